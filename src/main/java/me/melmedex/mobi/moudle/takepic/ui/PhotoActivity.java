/*
 * Previews one entry of the shared chosen list by decoding its thumbnail straight from the file,
 * or the full picture when there is no thumbnail path. The "删除" button removes that entry from the
 * shared list and closes the screen, so any screen that reads the list afterwards sees it without
 * that picture.
 */
package me.melmedex.mobi.moudle.takepic.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;

/**
 * Shows the chosen picture at index "ID" and lets the user take it out of the selection.
 */
public class PhotoActivity extends QjActivity {

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra("ID", 0);
        List<ImageItem> chosen = BimpTempHelper.getInstance().getImageItemsChoosend();
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An index past the end leaves the screen blank instead of failing.
        if (index < chosen.size()) {
            ImageItem item = chosen.get(index);
            image.setImageBitmap(BitmapFactory.decodeFile(item.thumbnailPath != null ? item.thumbnailPath : item.imagePath));
        }
        setContentView(image);
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("预览");
        setActionRightBtn("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImageItem> chosen = BimpTempHelper.getInstance().getImageItemsChoosend();
                // Checked again because the list is shared and may have shrunk since onCreate.
                if (index < chosen.size()) {
                    chosen.remove(index);
                }
                finish();
            }
        });
    }
}
