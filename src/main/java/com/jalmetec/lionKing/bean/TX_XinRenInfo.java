/*
 * Describes one person entry with an avatar id, a name, a location and an online flag that is
 * false unless given or set.
 */
package com.jalmetec.lionKing.bean;

public class TX_XinRenInfo {

    private int headPortraitId;
    private String name;
    private String location;
    /**
     * Stays false when the three-argument constructor is used.
     */
    private boolean online = false;

    /**
     * Leaves online at false. Use the four-argument form or setOnline to mark the entry online.
     */
    public TX_XinRenInfo(int headPortraitId, String name, String location) {
        super();
        this.headPortraitId = headPortraitId;
        this.name = name;
        this.location = location;
    }

    /**
     * Same as the three-argument constructor but also sets the online flag.
     */
    public TX_XinRenInfo(int headPortraitId, String name, String location,boolean online) {
        super();
        this.headPortraitId = headPortraitId;
        this.name = name;
        this.location = location;
        this.online = online;
    }

    public int getHeadPortraitId() {
        return headPortraitId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public void setHeadPortraitId(int headPortraitId) {
        this.headPortraitId = headPortraitId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
