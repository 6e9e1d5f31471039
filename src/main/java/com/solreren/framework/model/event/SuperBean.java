/*
 * Empty Serializable base class that declares only serialVersionUID 1L.
 */
package com.solreren.framework.model.event;

import java.io.Serializable;

/**
 * 网络请求数据的model基类
 */
public class SuperBean implements Serializable {
    protected static final long serialVersionUID = 1L;
}
