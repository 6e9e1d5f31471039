package com.solreren.framework.model;

/** Answer of the user's learning days (FuncTag 70000031). */
public class UserLearnDaysBean extends BaseBean {
    private int days;

    public int getDays() {
        return days;
    }
}
