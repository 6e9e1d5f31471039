/*
 * Reuses the Umeng WXCallbackActivity unchanged, adding no behavior of its own.
 */
package com.kk.solreren.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
