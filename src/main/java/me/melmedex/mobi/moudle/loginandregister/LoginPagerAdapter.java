/*
 * Pages a list of image locations into a ViewPager, one zoomable photo page per entry.
 * instantiateItem inflates a page and loads its image in one of two ways: entries prefixed
 * "xljLocal:" are decoded right away from a file, and other entries go through Net.displayImage
 * with a progress bar. The page view is then added to the container and also returned as the key
 * object. destroyItem and isViewFromObject both rely on that key being the page view itself. A
 * long press on a photo passes its entry to the listener read at press time.
 */
package me.melmedex.mobi.moudle.loginandregister;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.melmedex.mobi.R;

import org.rentatra.framework.network.Net;

import uk.co.senab.photoview.PhotoView;

/**
 * 描述：设置图片的Adapter
 */
public class LoginPagerAdapter extends PagerAdapter {
    /**
     * Entries are read by position and getCount reports their size, so the adapter must be
     * notified when the list changes.
     */
    List<String> urls;

    /**
     * Optional; while it is null, long presses are still consumed but nothing is called.
     */
    onItemLongCilc longClickListener;

    public LoginPagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    public void setLongClickListener(onItemLongCilc longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(
                R.layout.activity_photosingle, null);
        PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_im);
        final ProgressBar bar = (ProgressBar) v.findViewById(R.id.photo_progress);
        String url = urls.get(position);
        // 本地图片以 "xljLocal:" 开头，其后为文件路径
        if (url.startsWith("xljLocal:")) {
            // Drops the 9-character "xljLocal:" prefix, so "xljLocal:/sdcard/a.jpg" becomes
            // "/sdcard/a.jpg".
            String localUrl = url.substring(9);
            try {
                // Decoded synchronously in instantiateItem; a missing file or read error is only
                // logged, and the photo gets no image.
                FileInputStream fis = new FileInputStream(localUrl);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    photoView.setImageBitmap(bitmap);
                } finally {
                    // Closed in finally so the stream is released even if decoding or
                    // setImageBitmap throws.
                    fis.close();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The progress bar is shown when loading starts and hidden on failure, completion or
            // cancel; pic_loading is the placeholder.
            Net.displayImage(urls.get(position), photoView, R.drawable.pic_loading,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            bar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            bar.setVisibility(View.GONE);
                        }

                    });

        }


        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(v, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    // position is captured when the page is created and looked up again in urls at
                    // press time.
                    longClickListener.onLongClick(v, urls.get(position));
                }
                // Returning true consumes the press even when no listener is set.
                return true;
            }
        });
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
