package com.solreren.framework.model;

/**
 * Answer of LOGIN and REGISTER: the logged-in user with its token.
 */
public class RegisterGsonBean extends BaseBean {
    private UserInfoBean loginResult;
    private int status;

    public UserInfoBean getLoginResult() {
        return loginResult;
    }

    public int getStatus() {
        return status;
    }
}
