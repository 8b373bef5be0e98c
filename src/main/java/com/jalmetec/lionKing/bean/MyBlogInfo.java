/*
 * Wraps one list response: page info, a list of MyBlog posts, a message, a numeric code and a
 * boolean success flag, all public and also reachable through getters and setters.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class MyBlogInfo {
	public MyBlogPage pageInfo;

	public List<MyBlog> contentList;

	/**
	 * resMessage
	 */
	public String resMessage;

	/**
	 * code
	 */
	public int code;

	/**
	 * success
	 */
	public boolean success;

	

	public MyBlogPage getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(MyBlogPage pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<MyBlog> getContentList() {
		return contentList;
	}

	public void setContentList(List<MyBlog> contentList) {
		    this.contentList = contentList;
	}


	public String getResMessage() {
		return resMessage;
	}

	public void setResMessage(String resMessage) {
		   this.resMessage = resMessage;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		           this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		    this.success = success;
	}

	/**
	 * Concatenates the toString of pageInfo and of contentList. For a standard list this prints
	 * each MyBlog through MyBlog.toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "MyBlogInfo{" +
				"pageInfo=" + pageInfo +
				", contentList=" + contentList +
				", resMessage='" + resMessage + '\'' +
				", code=" + code +
				", success=" + success +
				'}';
	}
}
