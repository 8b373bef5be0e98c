/*
 * Holds teacher search results in three lists, found by name, by label and by course, all sharing
 * TeacherBean. The lists start as empty ArrayLists, and each getter restores an empty one if
 * parsing set it to null. Callers can therefore iterate or append without null checks. Only the
 * meaning of name changes between the lists.
 */
package com.jalmetec.lionKing.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：按名字、按标签、按课程找到的老师
 */
public class SearchBean {

    /**
     * teacherList : [{"id":101,"name":"Emma Brown","nickname":"Emma","alltime":"326","imgpath":"http://media.example/seed/teacher101.png"}]
     * labelTeacherList : [{"id":101,"name":"发音标准,耐心细致,雅思备考","nickname":"Emma","alltime":"326","imgpath":"..."}]
     * courseTeacherList : [{"id":101,"name":"英式发音入门","nickname":"Emma","alltime":"326","imgpath":"..."}]
     */

    /**
     * The three lists are never null: they start empty, a key missing from the answer leaves them
     * empty, and the getters replace a null (an explicit JSON null) with a new empty list. They are
     * ArrayLists, so the next page can be appended to them.
     */
    private List<TeacherBean> teacherList = new ArrayList<TeacherBean>();
    private List<TeacherBean> labelTeacherList = new ArrayList<TeacherBean>();
    private List<TeacherBean> courseTeacherList = new ArrayList<TeacherBean>();

    /**
     * A no-argument constructor lets Gson run the field initializers, so absent keys leave empty
     * lists instead of null.
     */
    public SearchBean() {
    }

    public List<TeacherBean> getTeacherList() {
        // The replacement is stored back, so later calls return the same list and pages appended
        // to it accumulate.
        if (teacherList == null) {
            teacherList = new ArrayList<TeacherBean>();
        }
        return teacherList;
    }

    public List<TeacherBean> getLabelTeacherList() {
        if (labelTeacherList == null) {
            labelTeacherList = new ArrayList<TeacherBean>();
        }
        return labelTeacherList;
    }

    public List<TeacherBean> getCourseTeacherList() {
        if (courseTeacherList == null) {
            courseTeacherList = new ArrayList<TeacherBean>();
        }
        return courseTeacherList;
    }

    /**
     * Static so Gson can create it without an enclosing instance.
     */
    public static class TeacherBean {
        /**
         * The teacher's user id.
         */
        private int id;
        /**
         * In teacherList the teacher's full name. In labelTeacherList the teacher's labels and in
         * courseTeacherList the teacher's course titles, comma-separated, the matching ones first.
         */
        private String name;
        private String nickname;
        /**
         * Minutes online, as text.
         */
        private String alltime;
        private String imgpath;

        /**
         * id is an int, so it is 0 when the key is absent.
         */
        public int getId() {
            return id;
        }

        /**
         * For label or course matches, split the value on commas; in teacherList the whole string
         * is one name.
         */
        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Returned as text, for example "326". Integer.parseInt turns it into a number for
         * arithmetic but throws on null or on non-digits.
         */
        public String getAlltime() {
            return alltime;
        }

        public String getImgpath() {
            return imgpath;
        }
    }
}
