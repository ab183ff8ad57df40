package me.melmedex.mobi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
* 友盟用来接收微博回调事件的Activity
*/
public class WBShareActivity extends WBShareCallBackActivity {}
