package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of GET_COURSE_WARE: the image addresses of a lesson's courseware pages, in order.
 */
public class GetCourseGsonBean extends BaseBean {
    private List<String> coursewareList;

    public List<String> getCoursewareList() {
        return coursewareList;
    }
}
