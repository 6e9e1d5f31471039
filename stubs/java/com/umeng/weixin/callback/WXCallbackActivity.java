/*
 * Stand-in for Umeng's WeChat callback Activity (com.umeng.weixin.callback, not served): WeChat
 * never answers here, so the entry closes as soon as it is opened.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
