/*
 * Callback interface with one method, onItemSelected, that receives an integer index.
 */
package com.solreren.framework.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
