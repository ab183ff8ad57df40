/*
 * Shows strings from a list one at a time in a TextView that keeps sliding its text upward and
 * swaps in the next string on each cycle. setText(ArrayList) stores the list and sends message
 * 1001 to a Handler bound to the Looper of the thread that built the view. The handler shows a
 * string and starts an endlessly repeating upward translate animation whose repeat callback moves
 * on to the next string. The index persists across calls, so a new list resumes from the old
 * position and wraps once it runs past the end.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;

public class ScrollUpTextView extends TextView{

	private ArrayList<String> strings;
	/**
	 * Position of the next string to show; getTextForList advances it and resets it to 0 when it
	 * reaches the list size.
	 */
	private int index=0;
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1001){
				setText(getTextForList());

				// Moves the view from its own position to 1.2 times its own height upward, which
				// is past its top edge, after a 2500 ms start offset and over 500 ms.
				TranslateAnimation translate=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, -1.2f);
				translate.setStartOffset(2500);
				translate.setDuration(500);
				translate.setRepeatCount(Animation.INFINITE);
				// startAnimation replaces any animation already on the view, so calling setText
				// again restarts the cycle instead of stacking animations.
				textView.startAnimation(translate);
				translate.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// Each repeat jumps back to the start position, and the next string is set
						// at that moment.
						setText(getTextForList());
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
			}
			super.handleMessage(msg);
		}

	};


	private TextView textView;

	public ScrollUpTextView(Context context) {
		super(context);
		textView=this;
	}

	public ScrollUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView=this;
	}

	public ScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textView=this;
	}

	/**
	 * 返回依次循环的String
	 */
	private String getTextForList(){
		// Example with three strings and index 2: the third string is returned and index becomes
		// 3; on the next call 3 is not below the size, so index resets to 0, the first string is
		// returned and index becomes 1. A null or empty list yields a fallback message and leaves
		// index unchanged.
		String s="";
		if(strings!=null&&strings.size()>0){
			if(index<strings.size()){
				s=strings.get(index);
			}else {
				index=0;
				s=strings.get(index);
			}
			index++;
		}else{
			s="没有数据";
		}

		return s;
	}

	/**
	 * Overloads TextView.setText and keeps a reference to the list, so changes made to it later
	 * appear on the following cycles.
	 */
	public void setText(ArrayList<String> strings){
		this.strings=strings;
		handler.sendEmptyMessage(1001);

	}

}
