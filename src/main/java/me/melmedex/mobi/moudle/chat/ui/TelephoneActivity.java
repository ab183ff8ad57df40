/*
 * Places an outgoing call as soon as the screen is created and reacts to the call listener
 * callbacks. onCreate sets the layout and binds the views, then init reads the target user from
 * the intent, registers the activity as a listener on the shared TaldelorService API and starts
 * the call. Only onConnected changes the UI, swapping the reject/receive row for the end button;
 * the other callbacks only log or do nothing. onDestroy removes the listener again when one was
 * registered.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorCallListener;
import com.taldelor.api.bean.TaldelorUser;
import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.taldelor.TaldelorService;
import me.melmedex.mobi.utils.SharePrefenceUitl;

/**
 * Call screen that places a call to the user passed in the "taldelorUser" extra and updates its views
 * from the call callbacks below.
 */
public class TelephoneActivity extends QjActivity implements TaldelorCallListener {

	
	
	@InjectView(R.id.user_avatar)
	RoundedImageView user_avatar;
	@InjectView(R.id.user_name)
	TextView user_name;
	@InjectView(R.id.phone_status)
	TextView phone_status;
	@InjectView(R.id.sounds_layout)
	LinearLayout sounds_layout;
	@InjectView(R.id.phone_mute)
	TextView phone_mute;
	@InjectView(R.id.sounds_mode)
	TextView sounds_mode;
	@InjectView(R.id.phone_layout)
	LinearLayout phone_layout;
	@InjectView(R.id.phone_reject)
	TextView phone_reject;
	@InjectView(R.id.phone_receive)
	TextView phone_receive;
	@InjectView(R.id.phone_end)
	TextView phone_end;
	
	
	/**
	 * Set to the activity itself in onCreate before init uses it to read preferences.
	 */
	Context context;
	String userid;
	TaldelorUser taldelorUser;
	/**
	 * Stays null when init finishes early, which is why onDestroy checks it before removing the
	 * listener.
	 */
	TaldelorAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephone);
		context = this;
		// Binding must follow setContentView, since the views are looked up in the inflated
		// layout, and must precede init so that call callbacks find the fields set.
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	protected void onDestroy() {
		if(api != null){
			api.removeCallListener(this);
		}
		super.onDestroy();
	}
	
	@Override
	protected void initActionBar() {}
	
	void init(){
		userid = (String) SharePrefenceUitl.getInstance(context).get("userid");
		taldelorUser = (TaldelorUser) getIntent().getSerializableExtra("taldelorUser");
		// With no "taldelorUser" extra there is nobody to call, so the screen closes before any
		// listener is added or call placed.
		if(taldelorUser == null){
			finish();
			return;
		}
		// Taken from a static field of TaldelorService, so this screen shares the API object held
		// there; if that field is null at this point, the next line throws.
		api = TaldelorService.api;
		api.addCallListener(this);
		api.callUser(taldelorUser, true);
		
		
	}
	
	@Override
	public void onReceiveCall(TaldelorUser user, boolean isVideo) {}

	@Override
	public void onCallEvent(TaldelorUser user, CallEvent event) {
		Log.e("TelephoneActivity", "onCallEvent:"+event);
	}
	
	@Override
	public void onConnected(TaldelorUser user) {
		Log.e("TelephoneActivity", "onConnected"+user.toString());
		// On connect the status shows a fixed text; nothing in this class advances it afterwards.
		phone_status.setText("00:01");
		phone_layout.setVisibility(View.GONE);
		phone_end.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onReceiveLocalVideo() {
		Log.e("TelephoneActivity", "onReceiveLocalVideo");
	}
	@Override
	public void onReceiveRemoteVideo() {
		Log.e("TelephoneActivity", "onReceiveRemoteVideo");
	}
	@Override
	public void onError(String error) {
		Log.e("TelephoneActivity", "onError");
	}
	
}
