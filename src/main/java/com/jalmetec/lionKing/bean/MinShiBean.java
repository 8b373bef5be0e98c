/*
 * Holds one page of a list response: a success flag kept as a String, a page count, and a list of
 * CourseInfo records, each carrying one course's text, media addresses, times, price, counts and
 * ids. The field names repeat the keys in the sample JSON above, underscores included, so a mapper
 * that matches by name can fill them, and renaming a field would break that match. Only CourseInfo
 * implements Serializable, so a single record can go through Java serialization while the wrapper
 * cannot.
 */
package com.jalmetec.lionKing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名师列表
 */
public class MinShiBean {

    /**
     * success : true
     * totalPages : 2
     * infomation : [{"courseid":1,"courseimgurl":"http://... ...","subjectName":"日语","course_name":"高中二年级高考标准辅导高中二年级高","course_description":"如何辅导高中孩子学习如何辅导高中孩子学习如何辅导高中孩子学习","video_url":"视频链接","pull_url":"视频拉流地址","broadcast_begintime":"开课时间","broadcast_endtime":"结课时间","countStudent":10,"history_price":100.1,"nickname":"老师姓名","userimgpath":"老师头像URL地址","chatroom_id":"聊天室ID","channel_id":"视频频道ID","allTime":6,"leftTime":6,"status":1}]
     */

    private String success;
    /**
     * The total number of pages, as sent. It stays 0 when the key is absent, since an unset int
     * field is 0, and nothing here checks it against the size of infomation.
     */
    private int totalPages;
    /**
     * courseid : 1
     * courseimgurl : http://... ...
     * subjectName : 日语
     * course_name : 高中二年级高考标准辅导高中二年级高
     * course_description : 如何辅导高中孩子学习如何辅导高中孩子学习如何辅导高中孩子学习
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
     */

    private List<CourseInfo> infomation;

    /**
     * Returns the flag as text, so a check must compare strings, for example
     * "true".equals(getSuccess()). It is null when the key never arrived.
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
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean. It is null if nothing was set.
     */
    public List<CourseInfo> getInfomation() {
        return infomation;
    }

    public void setInfomation(List<CourseInfo> infomation) {
        this.infomation = infomation;
    }

    /**
     * Static nested, so it can be built without a MinShiBean instance. Every field has a getter
     * and a setter and no other logic, and absent keys leave ints and doubles at 0 and Strings at
     * null.
     */
    public static class CourseInfo implements Serializable{
        private int courseid;
        private String courseimgurl;
        private String subjectName;
        private String course_name;
        private String course_description;
        private String video_url;
        private String pull_url;
        private String broadcast_begintime;
        private String broadcast_endtime;
        private int countStudent;
        /**
         * A double, so a price such as 100.1 is stored as the nearest binary value and may print
         * with extra digits unless formatted.
         */
        private double history_price;
        private String nickname;
        private String userimgpath;
        private String chatroom_id;
        private String channel_id;
        /**
         * Both allTime and leftTime are doubles even though the sample sends whole numbers, so a
         * sent 6 is read back as 6.0.
         */
        private double allTime;
        private double leftTime;
        /**
         * Kept as a bare int; no values are defined or checked here.
         */
        private int status;
        /**
         * Has no key in the sample above, so it stays 0 when the response omits it. Its lower-case
         * spelling teacherid differs from teacherId in MingShiCourseInfo.
         */
        private int teacherid;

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

        public int getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(int teacherid) {
            this.teacherid = teacherid;
        }

        public double getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(double leftTime) {
            this.leftTime = leftTime;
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
         * The id field here is spelled courseid, all lower case, so a response that sends courseId
         * instead leaves this at 0.
         */
        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }
    }
}
