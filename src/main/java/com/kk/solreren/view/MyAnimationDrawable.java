package com.kk.solreren.view;

/**
 * The frame player as the bubble and memory games name it: see the one in util.
 */
public class MyAnimationDrawable extends com.kk.solreren.util.MyAnimationDrawable {
}
