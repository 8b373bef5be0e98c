/*
 * Holds one detail response: a boolean success flag, a String code, a message and a list of
 * CourseweaveInfo records. Each record describes one courseware item with ids, category, title,
 * description, cover image address, link and source. Every member is a plain getter or setter.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 约课详情实体类
 */
public class OrderClassBCYuekeDetailBean {

    /**
     * success is a real boolean here, while code is a String, so a numeric code must be compared
     * as text.
     */
    private boolean success;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> courseweaveInfo;
    private String resMessage;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<OrderClassBCYuekeDetailBean.CourseweaveInfo> getCourseweaveInfo() {
        return courseweaveInfo;
    }

    public void setCourseweaveInfo(List<OrderClassBCYuekeDetailBean.CourseweaveInfo> courseweaveInfo) {
        this.courseweaveInfo = courseweaveInfo;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * An inner class, not static, so every instance is tied to an enclosing
     * OrderClassBCYuekeDetailBean, and code outside must write outer.new CourseweaveInfo() to
     * create one.
     */
    public class CourseweaveInfo {
        /*
         *categoryId	(科目分类ID)
              categoryName	(科目分类名称)
              coursewareId	(课件ID)
              courseware_url(课件链接)
              picture_url	(课件封面图片链接)
              res_description	(课件描述)
              res_title	(课件标题)
              resSource 课件来源
         */

        private String categoryId;
        /**
         * categoryId is a String while coursewareId is an int, so the two ids are compared
         * differently: one as text, the other numerically, and coursewareId stays 0 when absent.
         */
        private String categoryName;
        private int coursewareId;
        private String res_title;
        private String res_description;
        private String picture_url;
        private String courseware_url;
        /**
         * resSource is stored as given; no values are defined or checked here.
         */
        private String resSource;

        public String getResSource() {
            return resSource;
        }

        public void setResSource(String resSource) {
            this.resSource = resSource;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(int coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getRes_title() {
            return res_title;
        }

        public void setRes_title(String res_title) {
            this.res_title = res_title;
        }

        public String getRes_description() {
            return res_description;
        }

        public void setRes_description(String res_description) {
            this.res_description = res_description;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getCourseware_url() {
            return courseware_url;
        }

        public void setCourseware_url(String courseware_url) {
            this.courseware_url = courseware_url;
        }
    }
}
