/*
 * Models a paged list response: a message, a code, a success flag, a PageInfoEntity describing the
 * page, and a list of GroupInfo entries for that page. The outer bean and both nested static
 * classes are plain holders. Setters store values as given and getters return them, so the paging
 * flags and counts are only as consistent as whoever fills them. Boolean getters use the get
 * prefix, for example getIsLast, rather than is.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class TypeGroupInfo {
             private PageInfoEntity pageInfo;
            private String resMessage;
            private String code;
            private boolean success;
            /**
             * Stored by reference and null until setContentList runs, so callers must treat an
             * empty list and a missing list as different cases.
             */
            private List<GroupInfo> contentList;


            public void setPageInfo(PageInfoEntity pageInfo) {
                this.pageInfo = pageInfo;
            }
            public void setResMessage(String resMessage) {
                this.resMessage = resMessage;
            }
            public void setCode(String code) {
                this.code = code;
            }
            public void setSuccess(boolean success) {
                this.success = success;
            }
            public void setContentList(List<GroupInfo> contentList) {
                this.contentList = contentList;
            }
            public PageInfoEntity getPageInfo() {
                return pageInfo;
            }

            public String getResMessage() {
                return resMessage;
            }

            public String getCode() {
                return code;
            }

            public boolean getSuccess() {
                return success;
            }

            public List<GroupInfo> getContentList() {
                return contentList;
            }


    /**
     * Holds paging state as independent fields. Nothing here derives hasNext, isLast, hasPrevious
     * or isFirst from number and totalPages. For example, number 2 with totalPages 2 still reports
     * isLast false unless setIsLast(true) was called.
     */
    public static class PageInfoEntity {
                    private boolean hasNext;
                    private boolean isLast;
                    private boolean hasPrevious;
                    /**
                     * Nothing here says whether number counts from 0 or 1, so a caller comparing
                     * it with totalPages must settle that first.
                     */
                    private int number;
                    private boolean isFirst;
                    private int totalPages;

                    public void setHasNext(boolean hasNext) {
                        this.hasNext = hasNext;
                    }
                    public void setIsLast(boolean isLast) {
                        this.isLast = isLast;
                    }
                    public void setHasPrevious(boolean hasPrevious) {
                        this.hasPrevious = hasPrevious;
                    }
                    public void setNumber(int number) {
                        this.number = number;
                    }
                    public void setIsFirst(boolean isFirst) {
                        this.isFirst = isFirst;
                    }
                    public void setTotalPages(int totalPages) {
                        this.totalPages = totalPages;
                    }
                    public boolean getIsLast() {
                        return isLast;
                    }
                    public boolean getHasPrevious() {
                        return hasPrevious;
                    }
                    public boolean getHasNext() {
                        return hasNext;
                    }

                    public int getNumber() {
                        return number;
                    }

                    public boolean getIsFirst() {
                        return isFirst;
                    }

                    public int getTotalPages() {
                        return totalPages;
                    }
                }

    /**
     * Holds one group entry with a string code, name, description and image path, plus an int id
     * and an int size; when never set, the ints hold 0 and the strings null.
     */
    public static class GroupInfo {
                    /**
                     * Separate from the outer TypeGroupInfo code field, so the two can hold
                     * different values.
                     */
                    private String code;
                    private String description;
                    private String name;
                    private int id;
                    private String head_img;
                    private int size;

                    public void setCode(String code) {
                        this.code = code;
                    }
                    public void setDescription(String description) {
                        this.description = description;
                    }
                    public void setName(String name) {
                        this.name = name;
                    }
                    public void setId(int id) {
                        this.id = id;
                    }
                    public void setHead_img(String head_img) {
                        this.head_img = head_img;
                    }
                    public void setSize(int size) {
                        this.size = size;
                    }
                    public String getCode() {
                        return code;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getHead_img() {
                        return head_img;
                    }

                    public int getSize() {
                        return size;
                    }
                }

}
