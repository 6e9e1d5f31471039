package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/expList/get: the exp bubbles on an owner's bear. */
public class GrowthExpListBean extends BaseBean {
    private List<GrowthExpBean> expList;

    public List<GrowthExpBean> getExpList() {
        return expList;
    }
}
