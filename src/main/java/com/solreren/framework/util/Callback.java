/*
 * Single-method callback that receives its untyped arguments as a varargs array.
 */
package com.solreren.framework.util;

public interface Callback {
    void callback(Object... args);
}
