/*
 * Callback interface with one method, onDismiss, that receives an untyped Object argument.
 */
package com.solreren.framework.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
