package com.solreren.framework.model;

import java.util.ArrayList;

/** Answer of /app/activity/trades: the user's exchanged and won items of one delivery status. */
public class MyTradeListBean extends BaseBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picUrl;
        /** "change" for an exchange, "lottery" for a prize */
        private String activityType;
        private long orderTime;
        private String itemName;
        private String deliveryCompany;
        private String deliveryNum;

        public String getPicUrl() {
            return picUrl;
        }

        public String getActivityType() {
            return activityType;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getItemName() {
            return itemName;
        }

        public String getDeliveryCompany() {
            return deliveryCompany;
        }

        public String getDeliveryNum() {
            return deliveryNum;
        }
    }
}
