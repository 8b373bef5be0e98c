/*
 * Holds one page of a list response in the same shape as MinShiBean: a String success flag, a page
 * count, and a list of MSCourseInfo records. The record fields match MinShiBean.CourseInfo except
 * for spelling: here the ids are teacherId and courseId in camel case. A name-based mapper
 * therefore fills each type only from its own key spelling, and the two types cannot stand in for
 * each other. Only the nested record is Serializable; the wrapper is not.
 */
package com.jalmetec.lionKing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名师课列表
 */
public class MingShiCourseInfo {

    /**
     * success : true
     * totalPages : 1
     * infomation : [{"courseimgurl":"http://... ...","subjectName":"日语","course_name":"高中二年级高考标准辅导高中二年级高","course_description":"如何辅导高中孩子学习如何辅导高中孩子学习如何辅导高中孩子学习","teacherId":1,"video_url":"视频链接","pull_url":"视频拉流地址","broadcast_begintime":"开课时间","broadcast_endtime":"结课时间","countStudent":10,"history_price":100.1,"nickname":"老师姓名","userimgpath":"老师头像URL地址","chatroom_id":"聊天室ID","channel_id":"视频频道ID","allTime":6,"leftTime":6,"status":1,"courseId":1}]
     */

    private String success;
    /**
     * Page count as sent. It stays 0 if the key is absent, and nothing here checks it against the
     * list.
     */
    private int totalPages;
    /**
     * courseimgurl : http://... ...
     * subjectName : 日语
     * course_name : 高中二年级高考标准辅导高中二年级高
     * course_description : 如何辅导高中孩子学习如何辅导高中孩子学习如何辅导高中孩子学习
     * teacherId : 1
     * video_url : 视频链接
     * pull_url : 视频拉流地址
     * broadcast_begintime : 开课时间
     * broadcast_endtime : 结课时间
     * countStudent : 10
     * history_price : 100.1
     * nickname : 老师姓名
     * userimgpath : 老师头像URL地址
     * chatroom_id : 聊天室ID
     * channel_id : 视频频道ID
     * allTime : 6
     * leftTime : 6
     * status : 1
     * courseId : 1
     */

    private List<MSCourseInfo> infomation;
    /**
     * Returns the flag as text, or null if it never arrived, so callers compare strings rather
     * than test a boolean.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns the held list itself, so edits through it change this bean's contents. It is null
     * until set.
     */
    public List<MSCourseInfo> getInfomation() {
        return infomation;
    }

    public void setInfomation(List<MSCourseInfo> infomation) {
        this.infomation = infomation;
    }

    /**
     * Static nested and Serializable, so a record can be created on its own and passed through
     * Java serialization apart from its wrapper. Each member is a plain getter or setter, and
     * absent keys leave numbers at 0 and Strings at null.
     */
    public static class MSCourseInfo implements Serializable {
        private String courseimgurl;
        private String subjectName;
        private String course_name;
        private String course_description;
        /**
         * Camel-case teacherId, matching the key in the sample above, so a response that spells it
         * teacherid leaves this at 0.
         */
        private int teacherId;
        private String video_url;
        private String pull_url;
        private String broadcast_begintime;
        private String broadcast_endtime;
        private int countStudent;
        /**
         * Stored as a double, so 100.1 becomes the nearest binary value and can show extra digits
         * when printed unformatted.
         */
        private double history_price;
        private String nickname;
        private String userimgpath;
        private String chatroom_id;
        private String channel_id;
        /**
         * Both allTime and leftTime are doubles, so whole numbers in the sample such as 6 come
         * back as 6.0.
         */
        private double allTime;
        private double leftTime;
        private int status;
        /**
         * Spelled courseId here and courseid in MinShiBean.CourseInfo, so code that reads ids from
         * both types must call getCourseId or getCourseid to match the type.
         */
        private int courseId;

        public String getBroadcast_begintime() {
            return broadcast_begintime;
        }

        public void setBroadcast_begintime(String broadcast_begintime) {
            this.broadcast_begintime = broadcast_begintime;
        }

        public String getCourseimgurl() {
            return courseimgurl;
        }

        public void setCourseimgurl(String courseimgurl) {
            this.courseimgurl = courseimgurl;
        }

        /**
         * Status is a bare int with no values defined or checked in this class.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBroadcast_endtime() {
            return broadcast_endtime;
        }

        public void setBroadcast_endtime(String broadcast_endtime) {
            this.broadcast_endtime = broadcast_endtime;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public double getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(double leftTime) {
            this.leftTime = leftTime;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getCountStudent() {
            return countStudent;
        }

        public void setCountStudent(int countStudent) {
            this.countStudent = countStudent;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPull_url() {
            return pull_url;
        }

        public void setPull_url(String pull_url) {
            this.pull_url = pull_url;
        }

        public double getAllTime() {
            return allTime;
        }

        public void setAllTime(double allTime) {
            this.allTime = allTime;
        }

        public double getHistory_price() {
            return history_price;
        }

        public void setHistory_price(double history_price) {
            this.history_price = history_price;
        }

        public String getUserimgpath() {
            return userimgpath;
        }

        public void setUserimgpath(String userimgpath) {
            this.userimgpath = userimgpath;
        }

        public String getCourse_description() {
            return course_description;
        }

        public void setCourse_description(String course_description) {
            this.course_description = course_description;
        }

        /**
         * Returns 0 when no teacherId key was present, which cannot be told apart from a real id
         * of 0.
         */
        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }
    }
}
