/*
 * Holds the interest-group category list: the server's categories, each with its id and name plus
 * a mutable local selection flag.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 兴趣组分类列表 (groupCategory 接口的返回)
 *
 * contentList : [{"id":1,"name":"英语"}]
 */
public class InterestGroupTypeInfo {

    private List<InterestTypeInfo> contentList;

    public List<InterestTypeInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<InterestTypeInfo> contentList) {
        this.contentList = contentList;
    }

    /**
     * One category. id and name come from the server; selete is the local selection flag of the
     * category list and starts false.
     */
    public static class InterestTypeInfo {
        /**
         * id is an int, so a category whose id key is missing reads as 0.
         */
        private int id;
        private String name;
        /**
         * Not transient, so an answer that contains a selete key would set it, and writing the
         * object back out would include it.
         */
        private boolean selete = false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelete() {
            return selete;
        }

        public void setSelete(boolean selete) {
            this.selete = selete;
        }
    }
}
