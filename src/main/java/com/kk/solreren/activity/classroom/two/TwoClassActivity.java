package com.kk.solreren.activity.classroom.two;

import com.kk.solreren.R;
import com.kk.solreren.activity.classroom.groupclass.GroupClassActivity;

/**
 * The classroom of a 1v2 lesson: a small class of two, opened like GroupClassActivity and named
 * so in its title.
 */
public class TwoClassActivity extends GroupClassActivity {

    @Override
    protected int classNameRes() {
        return R.string.small_class_2;
    }
}
