/*
 * Holds the detail of one big lecture looked up by id. The lecture still arrives in a list, and
 * its fields repeat part of AllDJTInfo.DJTInfo, with status in place of status2 and no server id,
 * picture, size or duration.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 单个大讲堂的详情 (findbigcoursedetail 接口的返回, detailID 查询)
 *
 * detailList : [{"code":"云信群ID","name":"大讲堂名称","fee":"100","description":"简介",
 *   "begin_time":"2017-05-01 10:00:00","end_time":"2017-05-01 12:00:00","nickname":"老师昵称",
 *   "status":2,"imgpath":"老师头像URL"}]
 */
public class BannerDJTInfo {

    /**
     * The lecture is the first entry; the field stays null if nothing sets it, so a reader checks
     * for null and for an empty list before get(0).
     */
    private List<BdjtInfo> detailList;

    public List<BdjtInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BdjtInfo> detailList) {
        this.detailList = detailList;
    }

    /**
     * Not Serializable, unlike AllDJTInfo.DJTInfo, so it cannot be handed to another screen as a
     * Serializable Intent extra.
     */
    public static class BdjtInfo {
        /** 云信群ID */
        private String code;
        /**
         * Shown as the lecture's title.
         */
        private String name;
        /** 费用 (狮币), shown and sent back as it is */
        private String fee;
        private String description;
        /** yyyy-MM-dd HH:mm:ss */
        private String begin_time;
        /** yyyy-MM-dd HH:mm:ss */
        private String end_time;
        /** 老师昵称 */
        private String nickname;
        /** 1: 直播中, 2: 未开始, 3: 已结束 */
        private int status;
        /** 老师头像URL */
        private String imgpath;

        /**
         * The only identifier in this response, since the detail carries no server id.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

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
