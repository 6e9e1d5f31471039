package com.solreren.framework.model;

/**
 * Answer of /app/orderLesson/canceledLessons: how many of the student's lessons were cancelled
 * and wait to be booked again.
 */
public class CancledLessonsGsonBean extends BaseBean {
    private int total;

    public int getTotal() {
        return total;
    }
}
