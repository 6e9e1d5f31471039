/*
 * Nests the goods list under data, as the answer does; getData and getExchangeList return the
 * parsed objects, null when the answer omits them.
 */
package com.solreren.framework.model;

import java.util.List;

/** Answer of the exchange goods list (/app/exchange/goods/list). */
public class GetExchangeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GrowthExchangeBean> exchangeList;

        public List<GrowthExchangeBean> getExchangeList() {
            return exchangeList;
        }
    }
}
