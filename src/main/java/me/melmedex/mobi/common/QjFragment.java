/*
 * A base fragment that hides the host activity's action bar in onCreate and again in every
 * onResume when displayActionBar returns false. It also sets the action bar avatar from the
 * current account, using the ForXlj variant when no avatar is stored. Both hide calls cast the
 * host to BaseActivity, so these fragments must sit in a BaseActivity.
 */
package me.melmedex.mobi.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.app.BaseFragment;

public abstract class QjFragment extends BaseFragment {
    /**
     * 设置actionbar的头像
     */
    public void setActionAvatarBtn(BaseActivity activity,
                                   View.OnClickListener listener) {
        // A null or empty avatar selects the ForXlj variant, which is passed an empty URL.
        String value = QJAccountUtil.getAccount().getAvatar();
        String avatarURL = "";
        if (value != null && !"".equals(value)) {
            avatarURL = value;
            super.setActionAvatarBtn(activity, avatarURL, listener);
        } else {
            super.setActionAvatarBtnForXlj(activity, avatarURL, listener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding again in onResume means the bar is hidden each time the fragment comes back, even
        // if something showed it in between.
        if (!displayActionBar()) {
            ((BaseActivity) getActivity()).getSupportActionBar().hide();
        }
        Utils.initExcption(getActivity());

    }

    /**
     * Subclasses return false to keep the action bar hidden.
     */
    protected boolean displayActionBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!displayActionBar()) {
            ((BaseActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
