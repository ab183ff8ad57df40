/*
 * Builds the chat input bar in code: a row with a voice toggle, the text field, a hold-to-talk
 * button, a smiley toggle, an attachment toggle and send, then a hidden smiley grid and a hidden
 * attachment row. Each clickable text carries its send type as its tag. onClick either switches
 * panels or passes that type to the SendMsgCallBack, while the hold-to-talk button drives the
 * AudioRecorder straight from touch events. hidePanelAndSoftInput runs before any panel opens, so
 * opening one panel from the bar closes the other and the keyboard.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.common.SendMsgCallBack;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.Utils;

/**
 * The chat input bar: text with smileys, hold-to-talk voice, and a panel of attachments. It hands
 * each action to the SendMsgCallBack as a type: 1 text, 2 album picture, 3 voice (with the
 * recorder and the touch action, 1 on release), 4 camera, 5 gift, 6 location, 7 quick words.
 */
public class SendMsgView extends LinearLayout implements View.OnClickListener {

    public interface AttachmentPanelListener {
        void onShow();

        void onHide();
    }

    private final EditText edit;
    private final TextView voice, record, smiley, more, send, gift, onym;
    private final GridView smileyPanel;
    private final LinearLayout attachPanel;
    /**
     * One recorder serves the whole bar, so the callback receives this same instance with every
     * voice send.
     */
    private final AudioRecorder recorder = new AudioRecorder();
    private SendMsgCallBack callBack;
    private AttachmentPanelListener panelListener;

    public SendMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar);
        voice = button(bar, "语音", 0);
        edit = new EditText(context);
        edit.setHint("输入消息");
        // Width 0 with weight 1 lets the field take all the space the buttons leave. record gets
        // the same params, so it fills the field's place when voice mode swaps them.
        bar.addView(edit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        record = button(bar, "按住 说话", 0);
        record.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        record.setVisibility(GONE);
        smiley = button(bar, "表情", 0);
        more = button(bar, "+", 0);
        // send is tagged 1, but onClick handles it in its own branch that reads the text rather
        // than the tag.
        send = button(bar, "发送", 1);
        smileyPanel = new GridView(context);
        smileyPanel.setNumColumns(8);
        // The smiley keys are copied once into a list, so a grid position maps to the same key in
        // both getView and the click handler. Their order follows the map's key set.
        final ArrayList<String> keys = new ArrayList<>(CommonUtils.getEmojMap().keySet());
        smileyPanel.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                // Each cell shows the key wrapped in brackets, as rendered by CommonUtils.getIcon,
                // which is the same code the click inserts.
                cell.setText(CommonUtils.getIcon(getContext(), "[" + keys.get(position) + "]"));
                return cell;
            }
        });
        smileyPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the bracketed code at the cursor rather than appending it. Send later
                // passes the codes along as plain text inside the message.
                edit.getText().insert(edit.getSelectionStart(), "[" + keys.get(position) + "]");
            }
        });
        smileyPanel.setVisibility(GONE);
        addView(smileyPanel);
        attachPanel = new LinearLayout(context);
        attachPanel.setVisibility(GONE);
        addView(attachPanel);
        // The attachment buttons carry types 2, 4, 5, 6 and 7. gift and onym are kept in fields so
        // that hideGift and hideOnym can remove them.
        button(attachPanel, "图片", 2);
        button(attachPanel, "拍照", 4);
        gift = button(attachPanel, "礼物", 5);
        button(attachPanel, "位置", 6);
        onym = button(attachPanel, "常用语", 7);
        record.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is compared unmasked, so only plain down, up and cancel are acted on
                // and moves are ignored.
                int action = event.getAction();
                // Without a callback, touches are swallowed and nothing is recorded.
                if (callBack == null) {
                    return true;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    record.setText("松开 结束");
                    recorder.startRecording();
                    callBack.setAudioRecorderStatus(SendMsgCallBack.AUDIORECORDER_ING);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    record.setText("按住 说话");
                    // Only a recording that stopRecording reports as made is sent, but the status
                    // goes to stop either way.
                    boolean recorded = recorder.stopRecording();
                    callBack.setAudioRecorderStatus(SendMsgCallBack.AUDIORECORDER_STOP);
                    if (recorded) {
                        callBack.send(3, null, recorder, action);
                    }
                }
                return true;
            }
        });
    }

    /** A clickable text; type > 0 sends that type when clicked. */
    private TextView button(LinearLayout parent, String text, int type) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(20, 20, 20, 20);
        // The type is boxed as an Integer tag that onClick casts back. Type 0 marks the toggle
        // buttons, which onClick matches by identity instead.
        b.setTag(type);
        b.setOnClickListener(this);
        parent.addView(b);
        return b;
    }

    @Override
    public void onClick(View v) {
        if (v == voice) {
            // Voice mode is read from the record button's visibility; the toggle keeps no other
            // state.
            boolean toVoice = record.getVisibility() != VISIBLE;
            // Panels and keyboard are closed before the swap, so voice mode never shows with the
            // keyboard up.
            hidePanelAndSoftInput();
            record.setVisibility(toVoice ? VISIBLE : GONE);
            edit.setVisibility(toVoice ? GONE : VISIBLE);
            voice.setText(toVoice ? "键盘" : "语音");
        } else if (v == smiley) {
            // The wish to show is read before hidePanelAndSoftInput hides the grid. Reading it
            // afterwards would always find the panel hidden, and a second tap would reopen it
            // instead of closing it.
            boolean show = smileyPanel.getVisibility() != VISIBLE;
            hidePanelAndSoftInput();
            smileyPanel.setVisibility(show ? VISIBLE : GONE);
        } else if (v == more) {
            boolean show = attachPanel.getVisibility() != VISIBLE;
            hidePanelAndSoftInput();
            // A second tap on + only hides the panel, through hidePanelAndSoftInput, which also
            // calls onHide.
            if (show) {
                attachPanel.setVisibility(VISIBLE);
                if (panelListener != null) {
                    panelListener.onShow();
                }
            }
        } else if (v == send) {
            String text = edit.getText().toString();
            // Blank or whitespace-only text is not sent and stays in the field. Non-blank text is
            // sent untrimmed and then cleared.
            if (text.trim().length() > 0 && callBack != null) {
                callBack.send(1, text, null, 0);
                edit.setText("");
            }
        } else if (callBack != null) {
            hidePanelAndSoftInput();
            callBack.send((Integer) v.getTag(), null, null, 0);
        }
    }

    /** True while the user is typing or a panel is open. */
    @Override
    public boolean isFocused() {
        // This overrides View.isFocused, so anything asking whether the bar has focus gets this
        // broader answer.
        return edit.isFocused() || smileyPanel.getVisibility() == VISIBLE || attachPanel.getVisibility() == VISIBLE;
    }

    /**
     * Replaces the text and puts the cursor at its end.
     */
    public void setContext(String text) {
        edit.setText(text);
        edit.setSelection(edit.getText().length());
    }

    public EditText getSendMsgEditText() {
        return edit;
    }

    public void setSendMsgCallBack(SendMsgCallBack callBack) {
        this.callBack = callBack;
    }

    public void setAttachmentPanelListener(AttachmentPanelListener listener) {
        panelListener = listener;
    }

    public void hideGift() {
        gift.setVisibility(GONE);
    }

    public void hideOnym() {
        onym.setVisibility(GONE);
    }

    public void hideSmileyView() {
        smileyPanel.setVisibility(GONE);
    }

    /**
     * onHide fires only when the attachment panel was actually open, so listeners get one onHide
     * for each onShow.
     */
    public void hidePanelAndSoftInput() {
        hideSmileyView();
        if (attachPanel.getVisibility() == VISIBLE) {
            attachPanel.setVisibility(GONE);
            if (panelListener != null) {
                panelListener.onHide();
            }
        }
        edit.clearFocus();
        Utils.hideSoftInput(getContext(), edit);
    }

    /**
     * Leaves voice mode and opens the keyboard. It does not close the panels.
     */
    public void setEditTextFocus() {
        record.setVisibility(GONE);
        edit.setVisibility(VISIBLE);
        voice.setText("语音");
        Utils.showSoftInput(getContext(), edit);
    }

    /** Mentions the sender of msg in the text being written. */
    public void setAddUser(Message msg) {
        setEditTextFocus();
        // Appends at the end of the text whatever the cursor position; a nickname X gives @X
        // followed by a space.
        edit.getText().append("@" + msg.getSenderNickname() + " ");
    }
}
