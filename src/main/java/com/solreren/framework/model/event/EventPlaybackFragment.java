package com.solreren.framework.model.event;

/**
 * Event for the past-lessons list: 3019 the lesson at index was reviewed, 3021 it was commented,
 * 3032 reload and offer the review of lessonId.
 */
public class EventPlaybackFragment extends SuperBean {
    private int code;
    private boolean success;
    private int index;
    private int lessonId;

    public EventPlaybackFragment(int code, boolean success, int index, int lessonId) {
        this.code = code;
        this.success = success;
        this.index = index;
        this.lessonId = lessonId;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getIndex() {
        return index;
    }

    public int getLessonId() {
        return lessonId;
    }
}
