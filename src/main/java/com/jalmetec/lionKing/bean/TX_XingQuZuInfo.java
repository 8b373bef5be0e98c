/*
 * Describes one group entry with an icon id, a name, an introduction text and a type name, all set
 * at construction and changeable through setters.
 */
package com.jalmetec.lionKing.bean;

public class TX_XingQuZuInfo {
    private int iconId;
    //种类
    private String typeName;
    //名字
    private String name;
    //简介
    private String introduc;

    /**
     * The arguments run name, introduc, typeName, an order that differs from the field order.
     * Since all three are Strings, swapped arguments still compile but land in the wrong fields.
     */
    public TX_XingQuZuInfo(int iconId, String name, String introduc, String typeName) {
        super();
        this.iconId = iconId;
        this.name = name;
        this.introduc = introduc;
        this.typeName = typeName;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getIntroduc() {
        return introduc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduc(String introduc) {
        this.introduc = introduc;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
