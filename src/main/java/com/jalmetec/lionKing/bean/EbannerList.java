/*
 * One carousel item: an int slot selector and a picture URL, with getters only. picture_url is
 * null when its key is missing, so image loading must accept null.
 */
package com.jalmetec.lionKing.bean;

/**
 * 首页轮播图的一项（LunBo_rootbean 的列表元素）
 */
public class EbannerList {

    /**
     * type : 1
     * picture_url : http://media.example/seed/banner1.jpg
     */

    /**
     * 1 按课程约课, 2 按时间约课, 3 博客圈, 4 商城: type n fills banner slot n - 1. An int; 0 when
     * the key is absent, which matches no slot.
     */
    private int type;
    private String picture_url;

    public int getType() {
        return type;
    }

    public String getPicture_url() {
        return picture_url;
    }
}
