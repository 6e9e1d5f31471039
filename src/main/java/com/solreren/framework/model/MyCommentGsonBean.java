package com.solreren.framework.model;

/**
 * Answer of a comment on one lesson: the student's rating of the teacher (FuncTag 40000410) or
 * the teacher's comment on a 1v1 lesson (40000408). result is the comment itself as JSON text;
 * the teacher's comment also carries the lesson, its preview/review points and whether it has
 * review material.
 */
public class MyCommentGsonBean extends BaseBean {
    private String result;
    private int lessonId;
    private int rePoint;
    private int prPoint;
    private int hasMaterial;

    public String getResult() {
        return result;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getRePoint() {
        return rePoint;
    }

    public int getPrPoint() {
        return prPoint;
    }

    public int getHasMaterial() {
        return hasMaterial;
    }
}
