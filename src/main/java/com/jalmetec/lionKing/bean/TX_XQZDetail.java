/*
 * Describes one group entry: an icon id, a group name and a member count, all fixed at
 * construction and changeable through setters.
 */
package com.jalmetec.lionKing.bean;

public class TX_XQZDetail {
    private int iconId;
    //组名
    private String groupName;
    //组人数
    private int num;

    /**
     * The only constructor, so all three values must be supplied. No no-arg form exists.
     */
    public TX_XQZDetail(int iconId, String groupName, int num) {
        super();
        this.iconId = iconId;
        this.groupName = groupName;
        this.num = num;
    }

    public int getIconId() {
        return iconId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getNum() {
        return num;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
