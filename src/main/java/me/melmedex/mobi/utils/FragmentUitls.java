/*
 * Switches the fragment shown in an Activity container through the support FragmentManager, in
 * three styles: plain replace, hide-and-show by tag, and add-or-show with a back-stack entry.
 * Fragments are found by tag, and each tag used is the target class's simple name, so one instance
 * per class is reused while it stays in the manager. forwardFragment also keeps a static map from
 * container id to the class name last shown there, which it reads to hide the previous fragment
 * before showing the next.
 */
package me.melmedex.mobi.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjFragment;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.app.BaseFragment;

public class FragmentUitls {

    /**
     * Maps "container_" plus a container id to the simple class name last shown there by
     * forwardFragment; being static, it outlives Activities and is shared by all callers.
     */
    static Map<String, String> fragmentContainer = new HashMap<>();

    /**
     * Replaces whatever sits in the container with the given fragment, with no tag and no
     * back-stack entry; the two overloads differ only in the Activity type.
     */
    public static void forward(QjActivity activity, int targetFram, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(targetFram, fragment).commit();

    }

    public static void forward(QJMainActivity activity, int targetFram, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(targetFram, fragment).commit();

    }

    /**
     *
     * @param activity
     * @param containerId
     * @param targetFragmentClz
     */
    public static <T extends Fragment> T forwardFragment(BaseActivity activity, int containerId, Class<T> targetFragmentClz, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // e.g. containerId 7 reads key container_7; on first use it is empty, so nothing is
        // hidden.
        String lastFragmentClzName = fragmentContainer.get("container_" + containerId);
         /* 隐藏掉当前的Fragment */
        FragmentTransaction ft = fm.beginTransaction();

        if (!StringUtils.isEmpty(lastFragmentClzName)) {
            Fragment lastFragment = fm.findFragmentByTag(lastFragmentClzName);
            if (lastFragment != null && !lastFragment.isHidden()) {
                ft.hide(lastFragment);
            }
        }

        // A fragment already in the manager under the class's simple name is reused and keeps its
        // old arguments; args only reach a newly created instance.
        Fragment targetFragment = fm.findFragmentByTag(targetFragmentClz.getSimpleName());
        if (targetFragment == null) {
            try {
                targetFragment = targetFragmentClz.newInstance();
                targetFragment.setArguments(args);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // New fragments are added with the same tag used in the lookup above, so the next call for
        // this class finds them and only shows them.
        if (!targetFragment.isAdded()) {
            ft.add(containerId, targetFragment, targetFragmentClz.getSimpleName());
        } else {
            ft.show(targetFragment);
        }

        // Recorded before commit so the next call for this container hides this fragment.
        fragmentContainer.put("container_" + containerId, targetFragmentClz.getSimpleName());

        /* 提交事务 */
        ft.commit();
        // The cast is unchecked at run time.
        return (T) targetFragment;
    }

    /**
     * 用新的Fragment替换容器中的Fragment
     *
     * @param activity
     * @param fromFragmentClass  原来的fragment的class，为空时直接添加新的fragment
     * @param toFragmentClass    新添加的fragment的class
     * @param targetId
     * @param args
     */
    public static Fragment turnToFragment(BaseActivity activity,
                                          Class<? extends Fragment> fromFragmentClass,
                                          Class<? extends QjFragment> toFragmentClass,
                                          int targetId,
                                          Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment toFragment = null;
        // Without a source class this delegates to the add-or-show overload, which keeps the
        // previous fragment in place instead of replacing it.
        if (fromFragmentClass == null) {
            toFragment = turnToFragment(activity, toFragmentClass, targetId, args);
        } else {
            String fromTag = fromFragmentClass.getSimpleName();
            String toTag = toFragmentClass.getSimpleName();

            fm.findFragmentByTag(fromTag);
            toFragment = fm.findFragmentByTag(toTag);

            // 此处很可能返回空值
            if (toFragment == null) {
                try {
                    toFragment = toFragmentClass.newInstance();
                    // A new fragment gets a Bundle even when args is null, so the putAll below has
                    // somewhere to write.
                    toFragment.setArguments(args != null ? args : new Bundle());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Non-empty args are merged into the fragment's existing arguments, so a reused
            // fragment gets the new values while keys absent from args keep their old ones.
            if (args != null && !args.isEmpty()) {
                toFragment.getArguments().putAll(args);
            }

            FragmentTransaction ft = fm.beginTransaction();

            // replace removes the fragments currently in targetId and adds this one; the
            // null-named back-stack entry lets Back restore the previous fragment.
            ft.replace(targetId, toFragment, toTag);
            ft.addToBackStack(null); //将Fragment对象放入栈中
            ft.commit();
        }
        return toFragment;
    }
    /**
     *
     * @param activity
     * @param toFragmentClass 新添加的fragment的class
     * @param targetId
     * @param args
     */
    public static Fragment turnToFragment(BaseActivity activity, Class<? extends QjFragment> toFragmentClass, int targetId, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String toTag = toFragmentClass.getSimpleName();
        Fragment toFragment = fm.findFragmentByTag(toTag);
        // 此处很可能返回空值
        if (toFragment == null) {
            try {
                toFragment = toFragmentClass.newInstance();
                toFragment.setArguments(args != null ? args : new Bundle());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (args != null && !args.isEmpty()) {
            toFragment.getArguments().putAll(args);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going Back fades as
        // well.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        // A fragment already added is only shown, so its views and state are kept rather than
        // being added again.
        if (!toFragment.isAdded()) {
            ft.add(targetId, toFragment, toTag);
            Log.e("FragmentUtils", "add");
        } else {
            ft.show(toFragment);
            Log.e("FragmentUtils", "show");
        }
        // The callback runs before the transaction is committed.
        onFragmentShow(activity,toFragment);

        // The back-stack entry is named by the tag; commitAllowingStateLoss lets this run after
        // the Activity saved its state, at the cost that the change may be lost if the Activity is
        // restored.
        ft.addToBackStack(toTag); //将Fragment对象放入栈中
        ft.commitAllowingStateLoss();
        return toFragment;
    }

    /**
     * Only BaseFragment subclasses get the callback; null and other fragments are skipped.
     */
    private static void onFragmentShow(BaseActivity activity,Fragment toFragment) {
        if (toFragment != null && toFragment instanceof BaseFragment) {
            ((BaseFragment) toFragment).onFragmentShow(activity);
        }
    }
}
