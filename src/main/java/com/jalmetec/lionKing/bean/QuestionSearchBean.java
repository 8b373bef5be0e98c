/*
 * Wraps a list of ListEntity records, each a flat holder of strings and ints for one asked
 * question and its answer, including names, paths, text, audio and picture fields, place and
 * times. Nothing here parses or validates the data. Values come in through the setters and go out
 * through the getters unchanged.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class QuestionSearchBean {
    /**
     * Null until setList is called, so callers must check before iterating.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested class, so it can be created without a QuestionSearchBean instance.
     */
    public static class ListEntity {
        /**
         * Field names with underscores and their spelling, such as anwser_text, are kept as
         * written. Renaming a field or accessor changes the property name seen by anything that
         * maps by name.
         */
        private String askpath;
        /**
         * Both ints default to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int id;
        private int count;
        private String anspath;
        private String anwser_text;
        private String anwser_audio;
        private String anwser_picture;
        private String ansname;
        private String askname;
        private String city;
        private String description;
        private String audio_url;
        private String create_time;
        private String picture_url;
        private String title;
        private String country;
        /**
         * Together with asktime, this is the only pair whose getter and setter sit before the
         * rest.
         */
        private String anstime;

        public String getAnstime() {
            return anstime;
        }

        public void setAnstime(String anstime) {
            this.anstime = anstime;
        }

        /**
         * Reads asktime, which is declared further down. Java allows methods to use a field
         * declared later in the class.
         */
        public String getAsktime() {
            return asktime;
        }

        public void setAsktime(String asktime) {
            this.asktime = asktime;
        }

        /**
         * Declared after its accessors but otherwise an ordinary field, null until set.
         */
        private String asktime;

        public void setAskpath(String askpath) {
            this.askpath = askpath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnspath(String anspath) {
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

        public void setAnsname(String ansname) {
            this.ansname = ansname;
        }

        public void setAskname(String askname) {
            this.askname = askname;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAskpath() {
            return askpath;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public String getAnspath() {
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

        public String getAnsname() {
            return ansname;
        }

        public String getAskname() {
            return askname;
        }

        public String getCity() {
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

        public String getCountry() {
            return country;
        }
    }
}
