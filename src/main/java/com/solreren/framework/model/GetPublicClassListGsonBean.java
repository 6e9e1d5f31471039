package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of GET_PUBLIC_CLASS_LIST (40000212): one page of the assistant and public lessons open
 * for booking.
 */
public class GetPublicClassListGsonBean extends BaseBean {
    private List<PublicLessonListBean> publicLessonList;
    private int totalCount;

    public List<PublicLessonListBean> getPublicLessonList() {
        return publicLessonList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
