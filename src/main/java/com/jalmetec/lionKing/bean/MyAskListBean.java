/*
 * Wraps a list of ArrayListEntity records, each with ask-side and answer-side fields: text, audio
 * and picture addresses, names, place, timestamps and a count. Several members are typed Object
 * rather than String, so their runtime type depends on whatever fills them, and readers must check
 * or cast before use. The nested class has only getters and setters, with no logic of its own.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class MyAskListBean {

    /**
     * The only field. It is null until setArrayList is called, and the getter returns this same
     * list rather than a copy.
     */
    private List<ArrayListEntity> arrayList;

    public void setArrayList(List<ArrayListEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public List<ArrayListEntity> getArrayList() {
        return arrayList;
    }

    /**
     * Static nested, so records can be built without a MyAskListBean instance.
     */
    public static class ArrayListEntity {
        /**
         * askpath===anspath
         * audio_url--anwser_audio
         * picture_url--anwser_picture
         * 问题的提问时间asktime 回答时间anstime
         */

        private Object askpath;
        /**
         * Numeric fields id and count stay 0 when not supplied.
         */
        private int id;
        private int count;
        /**
         * Object-typed, like askpath, ansname, askname, city and country. A caller that needs text
         * must call toString or cast, and calling toString on a null value here throws.
         */
        private Object anspath;
        private String anwser_text;
        private String anwser_audio;
        private String anwser_picture;
        private Object ansname;
        private Object askname;
        private Object city;
        private String description;
        private String audio_url;
        private String create_time;
        private String picture_url;
        private String title;
        private Object country;
        /**
         * Times are kept as plain strings with no parsing or format check, so comparing two of
         * them orders by text, not by time.
         */
        private String asktime;

        public String getAnstime() {
            return anstime;
        }

        public void setAnstime(String anstime) {
            this.anstime = anstime;
        }

        public String getAsktime() {
            return asktime;
        }

        public void setAsktime(String asktime) {
            this.asktime = asktime;
        }

        /**
         * The anstime field is declared after its accessors; Java allows this, and it behaves like
         * the other fields.
         */
        private String anstime;

        public void setAskpath(Object askpath) {
            this.askpath = askpath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnspath(Object anspath) {
            this.anspath = anspath;
        }

        public void setAnwser_text(String anwser_text) {
            this.anwser_text = anwser_text;
        }

        public void setAnwser_audio(String anwser_audio) {
            this.anwser_audio = anwser_audio;
        }

        public void setAnwser_picture(String anwser_picture) {
            this.anwser_picture = anwser_picture;
        }

        public void setAnsname(Object ansname) {
            this.ansname = ansname;
        }

        public void setAskname(Object askname) {
            this.askname = askname;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        /**
         * create_time is a separate field from asktime and anstime, and nothing here keeps the
         * three consistent.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public Object getAskpath() {
            return askpath;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public Object getAnspath() {
            return anspath;
        }

        public String getAnwser_text() {
            return anwser_text;
        }

        public String getAnwser_audio() {
            return anwser_audio;
        }

        public String getAnwser_picture() {
            return anwser_picture;
        }

        public Object getAnsname() {
            return ansname;
        }

        public Object getAskname() {
            return askname;
        }

        public Object getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getTitle() {
            return title;
        }

        public Object getCountry() {
            return country;
        }
    }
}
