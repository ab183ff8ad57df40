/*
 * Provides a message input bar with a text field and a submit button that is enabled only while
 * the field has text. A switch chooses between a paid bullet message (danmu) and plain chat, and
 * changes the hint to match. Submitting first requires login; otherwise a confirm dialog appears
 * whose OK button broadcasts a need-login notification. A danmu first calls the server and is
 * handed to the listener with isDanmu true only on success, while plain chat goes straight to the
 * listener with false.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;

public class RadioLiveInputView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context mContext;

    private SwitchButton mRadioLiveInputCheck;
    private ImageView mRadioLiveInputSubmit;
    private EditText mRadioLiveInputEdit;

    /**
     * Must be set before the first submit.
     */
    private OnInputViewSbumitListener listener;

    public RadioLiveInputView(Context context) {
        super(context);
        init(context);
    }

    public RadioLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioLiveInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.radio_live_input_view, this);
        mRadioLiveInputCheck = (SwitchButton) findViewById(R.id.radio_live_input_check);
        mRadioLiveInputSubmit = (ImageView) findViewById(R.id.radio_live_input_submit);
        mRadioLiveInputEdit = (EditText) findViewById(R.id.radio_live_input_edit);

        mRadioLiveInputSubmit.setOnClickListener(this);
        mRadioLiveInputCheck.setOnCheckedChangeListener(this);

        // Starts disabled because the field starts empty. The TextWatcher below then keeps it in
        // step with the text length.
        mRadioLiveInputSubmit.setEnabled(false);
        mRadioLiveInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有内容时才可提交
                boolean isEnabled = s.length() > 0;
                mRadioLiveInputSubmit.setEnabled(isEnabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mRadioLiveInputEdit.setHint("发送弹幕消息，10心币/条");
        } else {
            mRadioLiveInputEdit.setHint("和大家说点什么");
        }
    }

    @Override
    public void onClick(View v) {
        if (!QJAccountUtil.checkAuth()){
            // The view must be created with an Activity context for this cast to succeed.
            ConfirmDialog.getInstance((Activity)mContext).show("请先登录", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOK(ConfirmDialog dialog, View v) {
                    super.onOK(dialog, v);
                    QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_NEED_LOGIN, null);
                }

                @Override
                public void onCancel(ConfirmDialog dialog, View v) {
                    super.onCancel(dialog, v);
                }
            });
            return;
        }
        final String msgContent = mRadioLiveInputEdit.getText().toString();
        if (StringUtils.isEmpty(msgContent)){
            Toast.makeText(mContext, "内容不能为空",Toast.LENGTH_SHORT).show();
        } else if (mRadioLiveInputCheck.isChecked()){
            Map<String, Object> params = new HashMap<>();
            // The request carries only the user id. The text reaches the listener, and the field
            // is cleared, only inside onSuccess.
            params.put("userid", QJAccountUtil.getUserId(getContext()));
            String url = SystemConfig.BASEURL + "/multimedia/danmu";
            Net.with(getContext()).fetch(url, params, new TypeToken<QjResult<RadioDetailV2>>() {
            }, new QJNetUICallback<QjResult<RadioDetailV2>>(getContext()) {
                @Override
                public void onSuccess(QjResult<RadioDetailV2> result) {
                    listener.onSubmitMsg(msgContent, true);
                    mRadioLiveInputEdit.setText("");
                }
            });
        }
        else{
            listener.onSubmitMsg(msgContent, false);
            mRadioLiveInputEdit.setText("");
        }
    }

    public void setOnInputViewSbumitListener(OnInputViewSbumitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Focus moves to the field whenever this view, or an ancestor whose change reaches it,
        // becomes VISIBLE.
        if (visibility == VISIBLE) {
            mRadioLiveInputEdit.requestFocus();
        }
    }

    public void editRequestFocus() {
        mRadioLiveInputEdit.requestFocus();
    }


    public interface OnInputViewSbumitListener {
        void onSubmitQuestion(String question);
        void onSubmitMsg(String msg, boolean isDanmu);
    }
}
