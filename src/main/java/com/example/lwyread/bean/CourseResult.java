/*
 * Models the course list reply that Gson decodes: the inherited code and error plus a list of
 * course items, read only through getters.
 */
package com.example.lwyread.bean;

import java.util.List;

/** The course/list reply: code and error as every reply, and the courses. */
public class CourseResult extends Active {
    /**
     * Gson fills this. It stays null when the reply has no data key.
     */
    private List<CourseItem> data;

    public List<CourseItem> getData() {
        return data;
    }

    /**
     * Gson fills each field from the JSON key of the same name. There are no setters.
     */
    public static class CourseItem {
        private int id;
        private String cid;
        private String name;
        private String status;
        private String img;
        private boolean ad;

        public int getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public boolean isAd() {
            return ad;
        }
    }
}
