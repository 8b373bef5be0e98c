/*
 * Holds the answer for booking from a teacher's page: the teacher's name and single-lesson price,
 * and the coursewares the student may pick. Each courseware also carries a local selection flag
 * that the screen toggles, so one list serves both as parsed data and as the picker's state.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 老师主页约课：所选课时的老师和可选课件
 */
public class TeacherPageKejianDetailBean {

    /**
     * courseInfo : {"nickname":"Emma","singlePrice":120.0}
     * coursewareInfo : [{"coursewareId":"1015","coursewareName":"连读与弱读"}]
     */

    /**
     * Both are null when their key is absent.
     */
    private CourseInfo courseInfo;
    private List<CoursewareInfo> coursewareInfo;

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public List<CoursewareInfo> getCoursewareInfo() {
        return coursewareInfo;
    }

    /**
     * Static so Gson can create it without an enclosing instance.
     */
    public static class CourseInfo {
        private String nickname;
        /**
         * Kept as float, so a price of 120.0 in the answer reads back as 120.0f.
         */
        private float singlePrice;

        public String getNickname() {
            return nickname;
        }

        public float getSinglePrice() {
            return singlePrice;
        }
    }

    public static class CoursewareInfo {
        /**
         * Text, as the booking request sends it.
         */
        private String coursewareId;
        private String coursewareName;
        /**
         * Not in the answer. Starts false and is set locally through setSelected.
         */
        private boolean isSelected;

        public String getCoursewareId() {
            return coursewareId;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Only this item's flag changes; the others keep theirs, so a single choice needs the
         * caller to clear the rest.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
