/*
 * Supplies a five-page welcome carousel to a ViewPager. Each page inflates the same layout and
 * shows a cover image chosen by position. Only the last page reveals the enter button. Pressing
 * that button opens QJMainActivity through IntentHelper and then notifies the registered
 * StatusObserver so the host can close itself. The pager attaches and detaches pages through
 * instantiateItem and destroyItem, and each page view serves as its own key object.
 */
package me.melmedex.mobi.moudle.welcome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;

public class WelPagerAdapter extends PagerAdapter {

    /**
     * Optional callback that stays null until setObserver is called; the enter click skips
     * notification while it is null.
     */
    StatusObserver observer;

    public interface StatusObserver {
        void onfinish();
    }

    public void setObserver(StatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public int getCount() {
        // Fixed at five to match switch cases 0 to 4 in instantiateItem; raising it without adding
        // a case leaves the extra page with whatever the layout itself declares.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison pairs each view
        // with its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated with a null parent; layout params are supplied later, when the view is added to
        // the container.
        View ret = LayoutInflater.from(container.getContext()).inflate(R.layout.welcone_pager_item, null);

        ImageView cover = (ImageView) ret.findViewById(R.id.cover);

        final Button enterBtn = (Button) ret.findViewById(R.id.enter_btn);
        final Button recommendBtn = (Button) ret.findViewById(R.id.recomment);

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main screen is started before the observer is notified, so the host only
                // finishes after navigation is under way.
                IntentHelper.getInstance(container.getContext()).gotoActivity(QJMainActivity.class);
                if (observer != null) {
                    observer.onfinish();
                }
            }
        });

        recommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Example: position 4 shows the fifth image and makes the enter button visible, while
        // positions 0 to 3 hide both buttons.
        switch (position) {
            case 0:
                cover.setImageResource(R.drawable.new_welcom_page1);
                enterBtn.setVisibility(View.GONE);
                recommendBtn.setVisibility(View.GONE);
                break;
            case 1:
                cover.setImageResource(R.drawable.new_welcom_page2);
                enterBtn.setVisibility(View.GONE);
                recommendBtn.setVisibility(View.GONE);
                break;
            case 2:
                cover.setImageResource(R.drawable.new_welcom_page3);
                enterBtn.setVisibility(View.GONE);
                recommendBtn.setVisibility(View.GONE);
                break;
            case 3:
                cover.setImageResource(R.drawable.new_welcom_page4);
                enterBtn.setVisibility(View.GONE);
                recommendBtn.setVisibility(View.GONE);
                break;
            case 4:
                cover.setImageResource(R.drawable.new_welcom_page5);
                enterBtn.setVisibility(View.VISIBLE);
                recommendBtn.setVisibility(View.GONE);
                break;
        }
        // ViewPager expects instantiateItem to attach the page itself; without this call the page
        // would never appear.
        container.addView(ret, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

}
