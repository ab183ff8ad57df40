/*
 * Shows a single image with a title: onCreate inflates the layout, binds the views, then reads the
 * img_url and title extras and passes them to loadData, which starts loading the image with a
 * loading placeholder and sets the title text. Lifting a finger anywhere the activity receives the
 * touch closes it.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;

import org.rentatra.framework.network.Net;

public class AvatarShower extends Activity {

    @InjectView(R.id.img_viewer)
    ImageView imgViewer;
    @InjectView(R.id.img_title_txt)
    TextView imgTitleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_shower);
        // Must come after setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.inject(this);
        String imgUrl = getIntent().getStringExtra("img_url");
        String title = getIntent().getStringExtra("title");
        loadData(title, imgUrl);
    }

    private void loadData(String title, String url) {
        Net.displayImage(url, imgViewer, R.drawable.loading100);
        imgTitleTxt.setText(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                finish();

                break;
            default:
                break;
        }
        return true;
    }
}
