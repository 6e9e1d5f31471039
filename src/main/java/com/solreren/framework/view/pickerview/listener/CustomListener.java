/*
 * Callback interface with one method, customLayout, that receives a View.
 */
package com.solreren.framework.view.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
