package com.solreren.framework.model;

/**
 * Answer of /teaching/lesson/dynamic: whether the student may enter a small class now; errorMsg
 * says why not.
 */
public class ClassDynamicGsonBean extends BaseBean {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
