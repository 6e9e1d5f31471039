package com.solreren.framework.model;

/**
 * Answer of the FuncTag comment calls (the teacher's comment on a 1v1 lesson, the student's own
 * comment on a lesson): result is the comment itself as a JSON text; the 1v1 answer also carries
 * the lesson's unit, whether it has material and the student's preview and review stars.
 */
public class MyCommentGsonBean extends BaseBean {
    private String result;
    private int lessonId;
    private int hasMaterial;
    private int prPoint;
    private int rePoint;

    public String getResult() {
        return result;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getHasMaterial() {
        return hasMaterial;
    }

    public int getPrPoint() {
        return prPoint;
    }

    public int getRePoint() {
        return rePoint;
    }
}
