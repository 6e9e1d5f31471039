package com.solreren.framework.model;

/**
 * Answer of REFRESH_TOKEN: a new token for the stored user.
 */
public class RefreshTokenBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }
}
