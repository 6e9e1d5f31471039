package com.solreren.framework.model;

/** The exchange goods list as the single-goal exchange screen reads it: the goal among them. */
public class GrowthGetExchangeBean extends GetExchangeBean {

    /** The good of this id in the list, or null. */
    public GrowthExchangeBean getGoods(int goodsId) {
        if (getData() != null && getData().getExchangeList() != null) {
            for (GrowthExchangeBean bean : getData().getExchangeList()) {
                if (bean.getGoodsId() == goodsId) {
                    return bean;
                }
            }
        }
        return null;
    }
}
