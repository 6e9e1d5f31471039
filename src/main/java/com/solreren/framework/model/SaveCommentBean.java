package com.solreren.framework.model;

import com.google.gson.Gson;

/**
 * A lesson evaluation; its JSON text is the body of SAVE_CLASS_EVALUATE_LIST.
 */
public class SaveCommentBean {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
