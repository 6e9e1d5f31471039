package com.solreren.framework.model;

/**
 * One item of the teacher profile's strip: a photo (its URL as thumbnail) or a video (its URL
 * and thumbnail).
 */
public class TeacherInfoVO {
    private int type;
    private String url;
    private String thumbnail;

    public TeacherInfoVO(int type, String url, String thumbnail) {
        this.type = type;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public TeacherInfoVO(int type, String thumbnail) {
        this.type = type;
        this.thumbnail = thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
