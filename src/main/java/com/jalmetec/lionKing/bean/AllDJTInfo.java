/*
 * Holds one page of the joinable big-lecture list as the server returns it: a page count and the
 * lectures. Each lecture carries two identities, the server id and the 云信 team code, plus teacher,
 * timing, size, fee and status fields kept in the server's own form, times and fee as text.
 */
package com.jalmetec.lionKing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 所有可加入的大讲堂列表 (findMoreGroups 接口的返回)
 *
 * pageInfo : {"totalPages":2}
 * contentList : [{"id":1,"code":"云信群ID","name":"大讲堂名称","head_img":"a.png","nickname":"老师昵称",
 *   "imgpath":"老师头像URL","description":"简介","begin_time":"2017-05-01 10:00:00",
 *   "end_time":"2017-05-01 12:00:00","remainingTime":30,"size":10,"fee":"100","status2":2}]
 */
public class AllDJTInfo {

    /**
     * Only the total page count is kept; which page this response is must be known by the caller
     * that asked for it.
     */
    private PageInfo pageInfo;
    /**
     * Stays null if nothing sets it, so code reading it must handle null as well as an empty list.
     */
    private List<DJTInfo> contentList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<DJTInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<DJTInfo> contentList) {
        this.contentList = contentList;
    }

    /**
     * Serializable like DJTInfo, while the outer AllDJTInfo is not, so only the nested types can
     * be put in an Intent as Serializable extras.
     */
    public static class PageInfo implements Serializable {
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    /**
     * One big-lecture group. Serializable because the list screen hands it to the detail screen
     * in an Intent.
     */
    public static class DJTInfo implements Serializable {
        /** 大讲堂ID (服务器上的群组ID) */
        private int id;
        /** 云信群ID */
        private String code;
        /**
         * Shown as the lecture's title.
         */
        private String name;
        /** 大讲堂图片, 相对路径 */
        private String head_img;
        /** 老师昵称 */
        private String nickname;
        /** 老师头像URL */
        private String imgpath;
        private String description;
        /** yyyy-MM-dd HH:mm:ss */
        private String begin_time;
        /** yyyy-MM-dd HH:mm:ss */
        private String end_time;
        /** 时长, 分钟 */
        private int remainingTime;
        /** 群成员数 */
        private int size;
        /** 费用 (狮币), sent back as it is when paying */
        private String fee;
        /** 1: 直播中, 2: 未开始, 3: 已结束 */
        private int status2;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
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

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }
    }
}
