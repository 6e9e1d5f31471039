package com.solreren.framework.model;

/**
 * Kinds of lessons (a lesson's publishType, a period's periodType).
 */
public enum LessonType {
    /** a regular 1v1 lesson */
    NORMAL(1),
    /** a public (open or auxiliary) lesson */
    PUBLISH(2),
    /** a device test lesson */
    DEBUG(3),
    /** a trial lesson */
    AUDITION(4),
    /** a regular small-class lesson */
    GROUP_CLASS_NORMAL(6);

    private final int tag;

    LessonType(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
