package com.jalmetec.lionKing.bean;

/**
 * 播课列表的分页信息，列表只用contentList
 */
public class MyBlogPage {
}
