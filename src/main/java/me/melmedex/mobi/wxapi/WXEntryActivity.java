/*
 * Empty subclass; every behavior comes from the social library's WXCallbackActivity.
 */
package me.melmedex.mobi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
