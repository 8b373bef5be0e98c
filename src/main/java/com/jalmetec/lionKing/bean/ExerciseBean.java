/*
 * Describes one page of the activity list: the total page count plus the activities on this page.
 * Each activity is an InfoBean, which is also the shape of the single-activity detail answer.
 * Every field has a getter only and nothing is converted, so fees and times reach screens as raw
 * text.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 活动列表的一页：总页数和活动
 */
public class ExerciseBean {
    /**
     * This is the number of pages in total, not the current page. A missing key gives 0, which a
     * caller must not read as one page.
     */
    private int totalpage;
    private List<InfoBean> information;

    public int getTotalpage() {
        return totalpage;
    }

    public List<InfoBean> getInformation() {
        return information;
    }

    /**
     * 一个活动，也是活动详情的返回
     */
    public static class InfoBean {
        /**
         * Every field is a String, including the ids, fee and times, so comparisons must use
         * equals and any parsing is left to the caller.
         */
        private String activityId;
        private String activityTheme;
        private String activityIntroduction;
        private String activityMaster;
        private String registrationFee;
        private String beginTime;
        private String endTime;
        private String activity_country;
        private String activity_city;
        private String phone;
        /**
         * imgUrls is a separate key from imgUrl and is passed on as one unparsed string.
         */
        private String imgUrl;
        private String imgUrls;
        /**
         * The fields from userid onward describe the user attached to the activity. They are
         * distinct from the activity's own activity_country and activity_city above.
         */
        private String userid;
        private String nickname;
        private String country;
        private String userImgpath;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityTheme() {
            return activityTheme;
        }

        public String getActivityIntroduction() {
            return activityIntroduction;
        }

        public String getActivityMaster() {
            return activityMaster;
        }

        public String getRegistrationFee() {
            return registrationFee;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getActivity_country() {
            return activity_country;
        }

        public String getActivity_city() {
            return activity_city;
        }

        public String getPhone() {
            return phone;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCountry() {
            return country;
        }

        public String getUserImgpath() {
            return userImgpath;
        }
    }
}
