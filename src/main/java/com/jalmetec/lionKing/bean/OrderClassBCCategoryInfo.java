/*
 * Lists the courseware categories for booking by course, each with an id, a name and a checked
 * flag.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 课件的分类
 */
public class OrderClassBCCategoryInfo {
    private List<CategoryInfo> categoryInfo;

    public List<CategoryInfo> getCategoryInfo() {
        return categoryInfo;
    }

    /**
     * 一个分类，checked为当前选中
     */
    public static class CategoryInfo {
        private int id;
        private String categoryName;
        /**
         * transient keeps checked out of Gson parsing and serialization, so every category arrives
         * unchecked and the selection is never sent back.
         */
        private transient boolean checked;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
