package com.solreren.framework.model;

/**
 * The teacher's comment on a 1v1 lesson (MyCommentGsonBean's result): five skill stars, the
 * lesson summary and the teacher's advice.
 */
public class GetTeacherCommentVO {
    private int pronunciation;
    private int participation;
    private int comprehension;
    private int fluency;
    private int creativity;
    private String summary;
    private String suggestion;

    public int getPronunciation() {
        return pronunciation;
    }

    public int getParticipation() {
        return participation;
    }

    public int getComprehension() {
        return comprehension;
    }

    public int getFluency() {
        return fluency;
    }

    public int getCreativity() {
        return creativity;
    }

    public String getSummary() {
        return summary;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
