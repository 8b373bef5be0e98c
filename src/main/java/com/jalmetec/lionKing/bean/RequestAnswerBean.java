/*
 * Carries an int type and a list of ArrayListEntity records, each holding a title, description,
 * audio and picture URLs, a count, an untyped path value and a name. Like the other beans, it only
 * stores and returns values.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

public class RequestAnswerBean {
    private int type;
    /**
     * Null until setArrayList is called. type defaults to 0.
     */
    private List<ArrayListEntity> arrayList;

    public void setType(int type) {
        this.type = type;
    }

    public void setArrayList(List<ArrayListEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public int getType() {
        return type;
    }

    public List<ArrayListEntity> getArrayList() {
        return arrayList;
    }

    /**
     * Static nested record. count defaults to 0 and the string fields default to null.
     */
    public static class ArrayListEntity {
        private String title;
        private String description;
        private String audio_url;
        private String picture_url;
        private int count;
        /**
         * Typed Object, so callers must check the runtime type before using it as text.
         */
        private Object anpath;
        private String ansname;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnpath(Object anpath) {
            this.anpath = anpath;
        }

        public void setAnsname(String ansname) {
            this.ansname = ansname;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public int getCount() {
            return count;
        }

        public Object getAnpath() {
            return anpath;
        }

        public String getAnsname() {
            return ansname;
        }
    }
}
