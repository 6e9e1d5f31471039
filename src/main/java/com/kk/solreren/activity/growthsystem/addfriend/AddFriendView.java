/*
 * Lets the pager adapter obtain each page's root view the same way for both pages.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.view.View;

public interface AddFriendView {
    View getView();
}
