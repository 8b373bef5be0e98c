/*
 * Models a scheduling response parsed from JSON with Gson: a result message, a code, a success
 * flag, and two maps that group course slots under a date-string key. The static fromJson builds
 * the whole tree in one call and fills nested CourseInfo objects by matching JSON keys to field
 * names. A key must match a field name exactly for its value to land. Fields whose keys are absent
 * keep their defaults: null maps and a false success flag.
 */
package com.jalmetec.lionKing.bean;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * 已预约课的课程
 */

public class TeacherPageOrderClassCourseBean {

    /**
     * resMessage : success
     * code : 200
     * success : true
     * teacherAppointedList : {"2017-12-24":[{"courseId":63,"courseRelaId":63,"createTime":"2017-12-23 10:31:42","time":"10:00--10:30"}],"2017-12-22":[{"courseId":66,"courseRelaId":66,"createTime":"2017-12-23 10:31:42","time":"17:00--17:30"}]}
     * teacherToAppointList : {"2017-12-25":[],"2017-12-23":[{"courseId":65,"courseRelaId":65,"createTime":"2017-12-23 10:31:42","time":"19:00--19:30"}]}
     */

    private String resMessage;
    private String code;
    private boolean success;
    /**
     * Each key maps to that day's slot list, and a key may map to an empty list, as the sample
     * shows for one day. Nothing here sorts the keys, and the sample lists them out of calendar
     * order.
     */
    private Map<String, List<CourseInfo>> teacherAppointedList;
    private Map<String, List<CourseInfo>> teacherToAppointList;

    public Map<String, List<CourseInfo>> getTeacherAppointedList() {
        return teacherAppointedList;
    }

    public void setTeacherAppointedList(Map<String, List<CourseInfo>> teacherAppointedList) {
        this.teacherAppointedList = teacherAppointedList;
    }

    public Map<String, List<CourseInfo>> getTeacherToAppointList() {
        return teacherToAppointList;
    }

    public void setTeacherToAppointList(Map<String, List<CourseInfo>> teacherToAppointList) {
        this.teacherToAppointList = teacherToAppointList;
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
     * Creates a fresh Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException, and
     * a null input returns null.
     */
    public static TeacherPageOrderClassCourseBean fromJson(String json) {
        return new Gson().fromJson(json, TeacherPageOrderClassCourseBean.class);
    }

    public static class CourseInfo {
        /**
         * courseId : 63
         * courseRelaId : 63
         * createTime : 2017-12-23 10:31:42
         * time : 10:00--10:30
         */

        private int courseId;
        private int courseRelaId;
        private String createTime;
        private String time;
        /**
         * Not among the sample keys, so it stays null after parsing unless the JSON supplies it.
         */
        private String imgpath;
        /**
         * Starts false and is also absent from the sample, so after parsing it stays false unless
         * the JSON carries an isAvatar key or setAvatar is called.
         */
        boolean isAvatar = false;

        public boolean isAvatar() {
            return isAvatar;
        }

        public void setAvatar(boolean avatar) {
            isAvatar = avatar;
        }
        public int getCourseRelaId() {
            return courseRelaId;
        }

        public void setCourseRelaId(int courseRelaId) {
            this.courseRelaId = courseRelaId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }


        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
    }
}
