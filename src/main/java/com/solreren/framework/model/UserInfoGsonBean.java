package com.solreren.framework.model;

/**
 * Answer of GET_USERINFO and CHANGE_USERINFO.
 */
public class UserInfoGsonBean extends BaseBean {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
