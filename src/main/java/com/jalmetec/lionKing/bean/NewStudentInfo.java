package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * Accessors come before the fields they use, which Java allows in any order. code is a String
 * here, while MyBlogInfo keeps it as an int, so compare it as text.
 */
public class NewStudentInfo {
    /**
     * @return the pageInfo
     */
    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    /**
     * @param pageInfo
     *            the pageInfo to set
     */
    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * @return the resMessage
     */
    public String getResMessage() {
        return resMessage;
    }

    /**
     * @param resMessage
     *            the resMessage to set
     */
    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the success
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * @param success
     *            the success to set
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * pageInfo stays null when the response has no page object. Check it before reading any paging
     * flag.
     */
    private PageInfoEntity pageInfo;

    private String resMessage;

    private String code;

    private boolean success;

    /**
     * These are the paging flags of the response. Each boolean defaults to false and each int to 0
     * when absent, so a missing flag reads as false and a missing count as 0.
     */
    public static class PageInfoEntity {
        /**
         * @param isLast the isLast to set
         */
        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }

        /**
         * @param hasPrevious the hasPrevious to set
         */
        public void setHasPrevious(boolean hasPrevious) {
            this.hasPrevious = hasPrevious;
        }

        /**
         * @param hasNext the hasNext to set
         */
        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        /**
         * @param number the number to set
         */
        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * @param isFirst the isFirst to set
         */
        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }

        /**
         * @param totalPages the totalPages to set
         */
        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * @return the isLast
         */
        public boolean getIsLast() {
            return isLast;
        }

        /**
         * @return the hasPrevious
         */
        public boolean getHasPrevious() {
            return hasPrevious;
        }

        /**
         * @return the hasNext
         */
        public boolean getHasNext() {
            return hasNext;
        }

        /**
         * @return the number
         */
        public int getNumber() {
            return number;
        }

        /**
         * @return the isFirst
         */
        public boolean getIsFirst() {
            return isFirst;
        }

        /**
         * @return the totalPages
         */
        public int getTotalPages() {
            return totalPages;
        }

        private boolean isLast;

        private boolean hasPrevious;

        private boolean hasNext;

        /**
         * number is the page position sent with the response. This class does not fix whether it
         * counts from 0 or 1.
         */
        private int number;

        private boolean isFirst;

        private int totalPages;

    }

    /**
     * contentList
     */
    private List<NewStudentEntity> contentList;

    /**
     * This is null when the response has no contentList key.
     */
    public void setContentList(List<NewStudentEntity> contentList) {
        this.contentList = contentList;
    }

    public List<NewStudentEntity> getContentList() {
        return contentList;
    }

    /**
     * One student row. status is an int here, while Newlistbean keeps its status as a String.
     */
    public static class NewStudentEntity {
        /**
         * @param id
         *            the id to set
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * @param nickname
         *            the nickname to set
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * @param imgpath
         *            the imgpath to set
         */
        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        /**
         * @param nationality
         *            the nationality to set
         */
        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        /**
         * @param city
         *            the city to set
         */
        public void setCity(String city) {
            this.city = city;
        }

        /**
         * @param introduceAudio
         *            the introduceAudio to set
         */
        public void setIntroduceAudio(String introduceAudio) {
            this.introduceAudio = introduceAudio;
        }

        /**
         * @param status
         *            the status to set
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * @return the id
         */
        public int getId() {
            return id;
        }

        /**
         * @return the nickname
         */
        public String getNickname() {
            return nickname;
        }

        /**
         * @return the imgpath
         */
        public String getImgpath() {
            return imgpath;
        }

        /**
         * @return the nationality
         */
        public String getNationality() {
            return nationality;
        }

        /**
         * @return the city
         */
        public String getCity() {
            return city;
        }

        /**
         * @return the introduceAudio
         */
        public String getIntroduceAudio() {
            return introduceAudio;
        }

        /**
         * @return the status
         */
        public int getStatus() {
            return status;
        }

        private int id;

        private String nickname;

        private String imgpath;

        private String nationality;

        private String city;

        /**
         * introduceAudio is kept as the raw string from the response.
         */
        private String introduceAudio;

        private int status;

    }
}
