/*
 * Holds a parsed reply made of a message, a code, a success flag and a map from keys to lists of
 * SubTest records. The static json2OrderClassBTStudentsTbBean is the entry point. It walks the
 * top-level JSON keys and hands the "dataList" object to json2Map, which sends each kept array to
 * json2List, which builds one SubTest per element through json2SubTest. The parsed map is sorted
 * by key and replaces the default empty map.
 */
package com.jalmetec.lionKing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderClassBTStudentsTbBean {
	/**
	 * Starts as an empty HashMap, so a reply without "dataList", or one whose "dataList" fails to
	 * parse, still yields a non-null empty map.
	 */
	Map<String,List<SubTest>> dataList = new HashMap<String,List<SubTest>>();
	String resMessage;
	String code;
	boolean success;

	public Map<String, List<SubTest>> getDataList() {
		return dataList;
	}

	public void setDataList(Map<String, List<SubTest>> dataList) {
		this.dataList = dataList;
	}

	public String getResMessage() {
		return resMessage;
	}

	public void setResMessage(String resMessage) {
		this.resMessage = resMessage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	/**
	 * Reads only the four known keys and silently ignores any others. Fields whose keys are absent
	 * keep their defaults: null strings and false.
	 */
	public static OrderClassBTStudentsTbBean json2OrderClassBTStudentsTbBean(String json) throws JSONException {
		OrderClassBTStudentsTbBean orderClassBTStudentsTbBean = new OrderClassBTStudentsTbBean();
		// A malformed top-level string throws here, before the loop's catch, so it reaches the
		// caller as a JSONException.
		JSONObject jo = new JSONObject(json);
		Iterator<String> keys = jo.keys();
		while (keys.hasNext()) {
			// The catch sits inside the loop, so a bad value for one key is printed and skipped
			// while the remaining keys are still read. For example, a non-boolean "success" leaves
			// success false but still sets code.
			try {
				String key = keys.next();
				if(key.equals("dataList")){
					// Any JSONException thrown deeper in json2Map, json2List or json2SubTest lands
					// in the loop's catch, and the bean keeps its empty dataList.
					orderClassBTStudentsTbBean.setDataList(json2Map(jo.getJSONObject(key)));
				}else if(key.equals("resMessage")){
					orderClassBTStudentsTbBean.setResMessage(jo.getString(key));
				}else if(key.equals("code")){
					orderClassBTStudentsTbBean.setCode(jo.getString(key));
				}else if(key.equals("success")){
					orderClassBTStudentsTbBean.setSuccess(jo.getBoolean(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderClassBTStudentsTbBean;
	}

	public static Map<String,List<SubTest>> json2Map(JSONObject jo) throws JSONException {
		// A TreeMap orders the groups by natural String order, so iteration is ascending by key
		// (for example "a b" comes before "b a"), whatever order the JSON had.
		Map<String,List<SubTest>> dataList = new TreeMap<String,List<SubTest>>();
		Iterator<String> keys = jo.keys();
		while(keys.hasNext()){
			String key = keys.next();
			// Keeps only entries whose value is an array and whose key contains a space. For
			// example "x y" → [...] is kept, while "xy" → [...] and "x y" → {...} are dropped.
			if(jo.get(key) instanceof JSONArray){
				if(key.contains(" ")){
					dataList.put(key,json2List(jo.getJSONArray(key)));
				}
			}
		}
		return dataList;
	}

	/**
	 * Keeps array order. An element that is not a JSON object makes getJSONObject throw, which
	 * aborts the whole list.
	 */
	public static List<SubTest> json2List(JSONArray jsonArray)throws JSONException{
		List<SubTest> list = new ArrayList<SubTest>();
		for(int i=0;i<jsonArray.length();i++){
			list.add(json2SubTest(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Unrecognised keys are skipped, and missing keys leave the matching field null.
	 */
	public static SubTest json2SubTest(JSONObject jo) throws JSONException {
		SubTest subTest = new SubTest();
		Iterator<String> keys = jo.keys();
		while (keys.hasNext()) {
			String key=keys.next();
			if(key.equals("courseRelaId")){
				subTest.setCourseRelaId( jo.getString(key));
			}else if(key.equals("courseId")){
				subTest.setCourseId(jo.getString(key));
			}else if(key.equals("time")){
				subTest.setTime(jo.getString(key));
			}else if(key.equals("createTime")){
				subTest.setCreateTime(jo.getString(key));
			}else if(key.equals("imgpath")){
				subTest.setImgpath(jo.getString(key));
			}
		}
		return subTest;
	}
	/**
	 * One row of a dataList group. It is marked Serializable, though it declares no
	 * serialVersionUID.
	 */
	public static class SubTest implements Serializable{
		String courseId;
		String courseRelaId;
		String time;
		String createTime;
		String imgpath;

		public String getCourseId() {
			return courseId;
		}

		public void setCourseId(String courseId) {
			this.courseId = courseId;
		}

		public String getCourseRelaId() {
			return courseRelaId;
		}

		public void setCourseRelaId(String courseRelaId) {
			this.courseRelaId = courseRelaId;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getImgpath() {
			return imgpath;
		}

		public void setImgpath(String imgpath) {
			this.imgpath = imgpath;
		}
	}
}
