/*
 * Pairs a group name with a selected flag. The constructor sets both, and setters change either
 * later.
 */
package com.jalmetec.lionKing.bean;

public class TX_XingQuZu_Type {
    private boolean seleted = false;
    private String groupName;

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The only constructor, so a name and a selected state must both be supplied.
     */
    public TX_XingQuZu_Type(String groupName, boolean seleted) {
        super();
        this.groupName = groupName;
        this.seleted = seleted;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
