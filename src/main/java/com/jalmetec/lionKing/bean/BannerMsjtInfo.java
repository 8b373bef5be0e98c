/*
 * Holds the detail answer for one famous-teacher lecture as a wrapper whose only field is a list
 * of course records. Each record carries the teacher, chat room, price, broadcast window, status
 * and picture. All members are plain get/set pairs with no checks, so values reach callers exactly
 * as parsed, and prices and times stay strings. The list may be null or empty, so anything that
 * reads the first element must check first.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 单个名师讲堂课程的详情 (findfamousteacherdetail 接口的返回, detailID 查询)
 *
 * detailList : [{"teacherid":"1","chatroom_id":"云信群ID","course_name":"课程名称","history_price":"100",
 *   "course_description":"简介","broadcast_begintime":"2017-05-01 10:00:00",
 *   "broadcast_endtime":"2017-05-01 12:00:00","nickname":"老师昵称","status":2,"imgpath":"老师头像URL"}]
 */
public class BannerMsjtInfo {

    /**
     * Null until it is set or parsed. A query by one detail id is documented to return one record,
     * but the type allows any count.
     */
    private List<BMsjtBean> detailList;

    public List<BMsjtBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BMsjtBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static nested, so it can be built without a BannerMsjtInfo instance; each setter overwrites
     * one field without validation.
     */
    public static class BMsjtBean {
        /**
         * The teacher id is kept as text, so compare it with equals, not as a number.
         */
        private String teacherid;
        /** 云信群ID */
        private String chatroom_id;
        private String course_name;
        /** 价格 (狮币), shown and sent back as it is */
        private String history_price;
        private String course_description;
        /** yyyy-MM-dd HH:mm:ss */
        private String broadcast_begintime;
        /** yyyy-MM-dd HH:mm:ss */
        private String broadcast_endtime;
        /** 老师昵称 */
        private String nickname;
        /** 1: 直播中, 2: 未开始, 3: 已结束 */
        private int status;
        /** 老师头像URL */
        private String imgpath;

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getHistory_price() {
            return history_price;
        }

        public void setHistory_price(String history_price) {
            this.history_price = history_price;
        }

        public String getCourse_description() {
            return course_description;
        }

        public void setCourse_description(String course_description) {
            this.course_description = course_description;
        }

        public String getBroadcast_begintime() {
            return broadcast_begintime;
        }

        public void setBroadcast_begintime(String broadcast_begintime) {
            this.broadcast_begintime = broadcast_begintime;
        }

        public String getBroadcast_endtime() {
            return broadcast_endtime;
        }

        public void setBroadcast_endtime(String broadcast_endtime) {
            this.broadcast_endtime = broadcast_endtime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * status is an int, so a missing key yields 0, which is none of the three documented
         * states 1 to 3.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}
