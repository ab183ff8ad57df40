/*
 * Adds and removes a full-size placeholder image in a LinearLayout to mark empty content,
 * recognising it by the tag "nullView".
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.melmedex.mobi.R;

public class NoViewUtil {

    /*
     * 显示空的背景
     */
    public static void showNullBgView(Context context,LinearLayout view,Integer bgResId, View.OnClickListener listener){
        ImageView iv = new ImageView(context);
        iv.setImageResource(bgResId);
        // This tag is how hideNullBgView finds the placeholder later.
        iv.setTag("nullView");
        iv.setOnClickListener(listener);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        // Appended as the last child; hideNullBgView looks only there, so a child added after it
        // leaves the placeholder in place.
        view.addView(iv);
    }

    public static void showNullBgView(Context context,LinearLayout view, View.OnClickListener listener){
        showNullBgView(context, view, R.drawable.common_no_data_bg, listener);
    }

    /*
     * 隐藏空背景
     */
    public static void hideNullBgView(LinearLayout view){
        try {
            //如果最后一个view有tag，则删除
            if (view.getChildCount() > 0 && String.valueOf(view.getChildAt(view.getChildCount() - 1).getTag()).equals("nullView")) {
                view.removeViewAt(view.getChildCount() - 1);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }
}
