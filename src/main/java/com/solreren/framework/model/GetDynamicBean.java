package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/dynamic/get: one page of what happened at a bear's home, newest first, and how many there are. */
public class GetDynamicBean extends BaseBean {
    private List<GrowthDynamicBean> dynamicList;
    private int count;

    public List<GrowthDynamicBean> getDynamicList() {
        return dynamicList;
    }

    public int getCount() {
        return count;
    }
}
