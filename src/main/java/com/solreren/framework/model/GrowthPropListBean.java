package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/prop/get: the props (books) that feed the bear. */
public class GrowthPropListBean extends BaseBean {
    private List<GrowthPropBean> propList;

    public List<GrowthPropBean> getPropList() {
        return propList;
    }
}
