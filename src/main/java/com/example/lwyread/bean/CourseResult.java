package com.example.lwyread.bean;

import java.util.List;

/** The course/list reply. */
public class CourseResult {
    private int code;
    private String error;
    private List<CourseItem> data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public List<CourseItem> getData() {
        return data;
    }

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
