/*
 * Carries the podcast-detail answer: the success flag, the podcast, a page of comments and the
 * follow state. There are getters only and no setters or constructor.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 播课详情：播课、一页评论，以及当前用户是否关注
 */
public class BlogDetailInfo {
    private boolean success;
    private MyBlog podcastDetail;
    private List<ReviewBean> commentList;
    /** 1 已关注 */
    private int isFocus;

    public boolean isSuccess() {
        return success;
    }

    public MyBlog getPodcastDetail() {
        return podcastDetail;
    }

    public List<ReviewBean> getCommentList() {
        return commentList;
    }

    /**
     * Returns the raw int despite the is- prefix; compare it with 1, because a missing key gives
     * 0.
     */
    public int isFocus() {
        return isFocus;
    }

    @Override
    public String toString() {
        return "BlogDetailInfo{" +
                "success=" + success +
                ", podcastDetail=" + podcastDetail +
                ", commentList=" + commentList +
                ", isFocus=" + isFocus +
                '}';
    }
}
