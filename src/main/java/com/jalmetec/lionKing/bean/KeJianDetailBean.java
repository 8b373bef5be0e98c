/*
 * Holds a response with a message, a code, a success flag and a list of CourseInfo items, where
 * each item carries courseware fields plus a local selection flag.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class KeJianDetailBean {

    /**
     * courseweaveInfo : [{"coursewareName":"wordpdf","coursewareId":"did1","id":1,"resTitle":"WordPdf"},{"coursewareName":"测试.","coursewareId":"90107","id":2,"resTitle":"测试11"}]
     * resMessage : 申请成功
     * code : 0
     * success : true
     */

    private String resMessage;
    /**
     * code is a String even though the sample above shows 0 unquoted, so comparisons must use
     * string equality, for example "0".equals(getCode()).
     */
    private String code;
    /**
     * success and code are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private boolean success;
    private List<CourseInfo> courseweaveInfo;

    public List<CourseInfo> getCourseweaveInfo() {
        return courseweaveInfo;
    }

    public void setCourseweaveInfo(List<CourseInfo> courseweaveInfo) {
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static, so items can be built without an enclosing KeJianDetailBean instance.
     */
    public static class CourseInfo {
        /**
         * coursewareName : wordpdf
         * coursewareId : did1
         * id : 1
         * resTitle : WordPdf
         */

        private String coursewareName;
        private String coursewareId;
        private int id;
        private String resTitle;
        /**
         * isSelected is not among the keys in the sample item, so it starts false and changes only
         * through setSelected, holding state set by the code that uses the list.
         */
        private boolean isSelected;

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResTitle() {
            return resTitle;
        }

        public void setResTitle(String resTitle) {
            this.resTitle = resTitle;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
