package com.solreren.framework.model;

import com.solreren.framework.model.event.SuperBean;

/**
 * Base of every response bean. FuncTag calls answer with tagCode, restful calls with code;
 * "00000000" is success. KKTalkeeHttpCallback reads the codes with fastjson, which sets them
 * through the setters.
 */
public class BaseBean extends SuperBean {

    public static final String SUCCESS = "00000000";

    private String tagCode;
    private String code;

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean tagCodeSuccess() {
        return SUCCESS.equals(tagCode);
    }

    public boolean codeSuccess() {
        return SUCCESS.equals(code);
    }
}
