/*
 * Makes a span of text open the subject screen for its stored id when tapped. A click does nothing
 * if the id is null or does not parse as an int. Otherwise, if QJAccountUtil.checkAuth() passes,
 * the subject screen opens with the id under the "subjectid" key; if it fails, the login screen
 * opens instead.
 */
package me.melmedex.mobi.moudle.neardynamic.bean;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.neardynamic.ui.SubjectActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

public class SubjectClickableSpan extends ClickableSpan{
    String subjId;
    public SubjectClickableSpan(String subjId) {
        super();
        this.subjId = subjId;
    }

    public String getSubjId() {
        return subjId;
    }

    public void setSubjId(String subjId) {
        this.subjId = subjId;
    }
    @Override
    public void onClick(View widget) {
        if (subjId != null) {
            // 校验id是否为数字
            try {
                // The id is parsed only to check it. "42" passes, while "4a" or a number outside
                // the int range throws, and the click is dropped.
                Integer.valueOf(subjId).intValue();
            } catch (NumberFormatException e) {
                Log.e("ColorClickSpan", "用户id错误");
                return;
            }
            if (QJAccountUtil.checkAuth()) {
                Bundle bun = new Bundle();
                bun.putString("subjectid", subjId);
                IntentHelper.getInstance(widget.getContext()).gotoActivity(SubjectActivity.class, bun);
            } else {
                IntentHelper.getInstance(widget.getContext()).gotoActivity(LoginActivity.class);
            }

        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // With no super call, the span sets only this color and not ClickableSpan's default link
        // color and underline.
        ds.setColor(Color.parseColor("#ffb114"));
    }
}
