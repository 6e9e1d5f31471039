package com.solreren.framework.model;

/**
 * The config value "lessonStar": how many stars a lesson can award.
 */
public class GetConfigLessonStarBean {
    /** a regular lesson */
    private int common;
    /** an open (public) class */
    private int public_class;

    public int getCommon() {
        return common;
    }

    public int getPublic_class() {
        return public_class;
    }
}
