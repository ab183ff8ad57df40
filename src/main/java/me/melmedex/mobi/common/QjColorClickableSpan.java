/*
 * A clickable text span that draws in a fixed blue and opens a profile when tapped. The user id
 * must parse to a non-zero int, or the tap does nothing. If the id is the current account's, it
 * opens the account's own page, a consultant or a user page by getIsConsultant. Otherwise it opens
 * the counselor detail when isCounselor is "1", or the user detail, and when isAnonReplyTouser is
 * "1" it opens nothing at all.
 */
package me.melmedex.mobi.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

public class QjColorClickableSpan extends ClickableSpan {
    /**
     * 用户id
     */
    String userId;
    /**
     * Both flags count as set only when they equal "1"; any other value, including the "0"
     * default, means not set.
     */
    private String isCounselor="0";
    private String isAnonReplyTouser="0";

    /**
     * Gives a plain user span: not a counselor and not an anonymous reply.
     */
    public QjColorClickableSpan(String user) {
        this.userId = user;
        isCounselor = "0";
    }

    public QjColorClickableSpan(String user, String isCounselor) {
        super();
        this.userId = user;
        this.isCounselor = isCounselor;
    }
    public QjColorClickableSpan(String user, String isCounselor,String isAnonReplyTouser) {
        super();
        this.userId = user;
        this.isCounselor = isCounselor;
        this.isAnonReplyTouser=isAnonReplyTouser;
    }


    public String getUser() {
        return userId;
    }

    public void setUser(String user) {
        this.userId = user;
    }

    @Override
    public void onClick(View widget) {
        // A null id makes the tap a no-op.
        if (userId != null) {
            int parsedId = 0;
            try {
                // For example, "abc" or a number outside int range logs an error and returns, and
                // "0" returns silently.
                parsedId = Integer.valueOf(userId);
                if(parsedId==0)return;
            } catch (NumberFormatException e) {
                Log.e("QjColorClickSpan", "用户id错误");
                return;
            }
            // Compares the raw string, so "007" parses to 7 but does not match an account id of
            // "7", and it is treated as another user.
            if (QJAccountUtil.getAccount().getUserid().equals(userId)) {
                if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                    IntentHelper.getInstance(widget.getContext()).gotoActivity(MyConsultantDetailActivity.class);
                } else {
                    IntentHelper.getInstance(widget.getContext()).gotoActivity(MyUserDeatilActivity.class);
                }
            } else {
                //匿名回复取消用户详情跳转
                if(!isAnonReplyTouser.equals("1")){
                    Bundle bundle = new Bundle();
                    if (isCounselor.equals("1")) {
                        // The counselor id is sent as the parsed number in string form, so "007"
                        // becomes "7".
                        bundle.putString("counselorid", "" + parsedId);
                        IntentHelper.getInstance(widget.getContext()).gotoActivity(CounselorDetailActivity.class, bundle);
                    } else {
                        // The user detail screen gets the id as an int under its USER_ID key.
                        bundle.putInt(UserDetailNewActivity.USER_ID, parsedId);
                        IntentHelper.getInstance(widget.getContext()).gotoActivity(UserDetailNewActivity.class, bundle, true);
                    }
                }
            }
        }
    }

    /**
     * 改变字体颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are not applied; only this
        // color is set.
        ds.setColor(Color.parseColor("#425988"));
    }

}
