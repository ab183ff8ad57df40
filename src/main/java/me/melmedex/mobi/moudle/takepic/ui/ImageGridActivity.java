/*
 * Shows the album as a three-column grid of square thumbnails and lets the user mark pictures, up
 * to what is left of the "max" limit after the shared selection. Marks stay in a local list until
 * "完成" appends them to BimpTempHelper's chosen list, so backing out leaves the shared list as it
 * was. The screen's own cache loads each thumbnail and is cleared in onDestroy.
 */
package me.melmedex.mobi.moudle.takepic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;
import me.melmedex.mobi.moudle.takepic.helper.BitmapCache;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.utils.ToastUtil;

/**
 * Picks pictures from the album into the shared selection, up to "max" (9) in all. Without
 * "isDymic" the pictures go on to PublishedActivity for upload; with it the caller shows them.
 */
public class ImageGridActivity extends QjActivity {

    /**
     * Pictures marked on this screen only; they join the shared selection only when "完成" is
     * pressed.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private List<ImageItem> images;
    private BitmapCache cache;
    /**
     * How many more pictures may be marked; it is zero or below when the shared list already holds
     * max or more.
     */
    private int remaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default max of 9 and 3 already chosen, remaining is 6.
        remaining = getIntent().getIntExtra("max", 9) - BimpTempHelper.getInstance().getImageItemsChoosend().size();
        images = new ArrayList<>(AlbumHelper.getHelper().getImageItems(this));
        // Drops pictures equal to ones already chosen, so the grid offers only new ones.
        images.removeAll(BimpTempHelper.getInstance().getImageItemsChoosend());
        cache = new BitmapCache(this);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; only a new one gets the crop scale and the
                // square size.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                }
                ImageItem item = images.get(position);
                // Every bind sets a filter, so a recycled cell that showed a marked picture loses
                // its tint when it shows an unmarked one.
                image.setColorFilter(selected.contains(item) ? 0x8000A0E0 : Color.TRANSPARENT);
                cache.displayBmp(image, item.thumbnailPath, item.imagePath, new BitmapCache.ImageCallback() {
                    @Override
                    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
                        // Shows the bitmap only if it is non-null and the first extra argument
                        // equals the view's current tag; otherwise the cell keeps what it has.
                        if (bitmap != null && params[0].equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // remove returns true when the picture was marked, so tapping it again unmarks it;
                // otherwise it is marked if room is left.
                if (!selected.remove(item)) {
                    if (selected.size() >= remaining) {
                        // Math.max keeps the message from showing a negative count when remaining
                        // is below zero; with 6 left, the seventh tap shows 6.
                        ToastUtil.showToast(ImageGridActivity.this, "最多选择" + Math.max(remaining, 0) + "张图片");
                        return;
                    }
                    selected.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        setContentView(grid);
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("相册");
        setActionRightBtn("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends to the shared list, so pictures chosen earlier stay in front.
                BimpTempHelper.getInstance().getImageItemsChoosend().addAll(selected);
                if (!getIntent().getBooleanExtra("isDymic", false)) {
                    startActivity(new Intent(ImageGridActivity.this, PublishedActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        cache.clearCache();
        super.onDestroy();
    }
}
