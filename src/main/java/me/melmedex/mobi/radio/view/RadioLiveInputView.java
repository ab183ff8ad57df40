/*
 * Bottom input bar for the live room, with a checkbox, a text box and a send icon. The checkbox
 * picks the mode: checked sends a question, unchecked sends a bullet comment. Changing the mode
 * sets a new length limit and empties the box. The send icon is enabled only while the box holds
 * text. Sending checks the rules for the current mode, passes the text to
 * OnInputViewSbumitListener and clears the box.
 */
package me.melmedex.mobi.radio.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import me.melmedex.mobi.R;

/**
 * 直播室的底部的输入自定义View。<br>
 * 包含 弹幕 ，提问 开关<br>
 * 输入框，切换开关后长度限制弹幕为20字，提问则为100，提问不超过10个字会有提示<br>
 * 发送按钮：输入内容为空时为disable状态，点击后 根据开关动作，去执行相应动作。然后动作完成后，输入框复位，
 */
public class RadioLiveInputView extends RelativeLayout implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox mRadioLiveInputCheck;
	private EditText mRadioLiveInputEdit;
	private ImageView mRadioLiveInputSubmit;
	private Context mContext;
	private OnInputViewSbumitListener listener;

	public RadioLiveInputView(Context context) {
		super(context);
		init(context);
	}

	public RadioLiveInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RadioLiveInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.radio_live_input_view, this);
		mRadioLiveInputCheck = (CheckBox) findViewById(R.id.radio_live_input_check);
		mRadioLiveInputSubmit = (ImageView) findViewById(R.id.radio_live_input_submit);
		mRadioLiveInputEdit = (EditText) findViewById(R.id.radio_live_input_edit);
		mRadioLiveInputSubmit.setOnClickListener(this);
		mRadioLiveInputCheck.setOnCheckedChangeListener(this);
		// Starts disabled because the box is empty when the view is created.
		mRadioLiveInputSubmit.setEnabled(false);
		mRadioLiveInputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Checks on every edit, so clearing the box disables sending again.
				boolean enabled = false;
				if (s.length() > 0)
					enabled = true;
				mRadioLiveInputSubmit.setEnabled(enabled);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means question mode, limited to 100 characters. Unchecked means bullet-comment
		// mode, limited to 20 characters.
		if (isChecked)
			mRadioLiveInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		else
			mRadioLiveInputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// Clears the box because text typed under the old limit may not suit the new mode.
		mRadioLiveInputEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		if (mRadioLiveInputCheck.isChecked()) {
			// A question needs more than 10 characters. For example, 10 characters show the hint
			// and are not sent, while 11 are sent.
			if (mRadioLiveInputEdit.getText().length() <= 10) {
				Toast.makeText(mContext, "问题字数需要超过10个", Toast.LENGTH_SHORT).show();
				return;
			}
			listener.onSubmitQuestion(mRadioLiveInputEdit.getText().toString());
		} else {
			// This guard only shows its hint if the button is somehow clicked while the box is
			// empty.
			if (mRadioLiveInputEdit.getText().length() <= 0) {
				Toast.makeText(mContext, "弹幕内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			listener.onSubmitMsg(mRadioLiveInputEdit.getText().toString());
		}
		// Reached only after a successful send. Clearing the box also disables the button again
		// through the text watcher.
		mRadioLiveInputEdit.setText("");
	}

	public void setOnInputViewSbumitListener(OnInputViewSbumitListener listener) {
		this.listener = listener;
	}

	public interface OnInputViewSbumitListener {
		void onSubmitMsg(String str);

		void onSubmitQuestion(String str);
	}

	/**
	 * 可见性变化时执行，变为可见时让输入框获取焦点
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Focus is requested only when the view becomes visible.
		if (visibility == VISIBLE) {// 只能在可见后进行
			mRadioLiveInputEdit.requestFocus();
		}
	}

	public void editRequestFocus() {
		mRadioLiveInputEdit.requestFocus();
	}

}
