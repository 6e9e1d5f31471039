package com.solreren.framework.model;

/** Answer of the teacher of a learning-centre lesson (FuncTag 70000030); empty when none. */
public class TeacherInfoBean extends BaseBean {
    private String teacherName;
    private String teacherPortrait;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }
}
