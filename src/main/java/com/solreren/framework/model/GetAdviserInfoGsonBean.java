package com.solreren.framework.model;

/** Answer of the class adviser's contact (FuncTag 20000107). */
public class GetAdviserInfoGsonBean extends BaseBean {
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }
}
