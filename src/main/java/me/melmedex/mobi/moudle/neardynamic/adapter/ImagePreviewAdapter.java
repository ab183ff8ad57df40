/*
 * Drives a RecyclerView grid of chosen image paths, followed by one add tile while fewer than nine
 * paths are held. getItemCount adds the extra slot below the limit. onBindViewHolder treats the
 * position equal to the list size as that tile and shows the add icon there. Other positions load
 * a thumbnail from the file, or a default image when the file is missing. Every item opens the
 * image selector, seeded with the current paths and capped at nine.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import io.github.lijunguan.imgselector.ImageItem;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.DraweeUtils;
import me.melmedex.mobi.utils.FileUtils;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder> {


    public static final String TAG = "ImagePreviewAdapter";

    /**
     * Cap on selected images; reaching it also removes the add tile.
     */
    private static final int MAX_FILE_SIZE = 9;

    private static final int REQUEST_CODE = 732;

    private Context context;

    public ImagePreviewAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<String> mResults = new ArrayList<>();


    public void setFilePaths(ArrayList<String> filePaths) {
        // Keeps the caller's list itself without notifying the adapter, so callers must refresh
        // the view after calling this.
        this.mResults = filePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_preview_item, parent, false);
        return new ViewHolder(view);
    }

    @TargetApi(21)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String fileUri;
        // Only the add tile sits at position size. For example, with 3 paths the count is 4 and
        // position 3 is the tile.
        if (position == mResults.size()) {
            Drawable drawable;
            // The themed two-argument getDrawable exists from Lollipop; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(R.drawable.image_add_icon, null);
            }
            else {
                drawable = context.getResources().getDrawable(R.drawable.image_add_icon);
            }
            if (drawable != null) {
                holder.mDrawee.setImageDrawable(drawable);
            }

            if (position == MAX_FILE_SIZE) {
                holder.mView.setVisibility(View.GONE);
            }

        }
        else {
            fileUri = mResults.get(position);
            Uri newURI;
            File file = new File(fileUri);
            // A path whose file was deleted still gets a cell, showing default_image instead.
            if (file.exists()) {
                newURI = Uri.fromFile(file);
            }
            else {
                newURI = FileUtils.getUriByResId(R.drawable.default_image);
            }
            DraweeUtils.showThumb(newURI, holder.mDrawee);

            if (mResults.size() < MAX_FILE_SIZE) {
            }
        }

        // Set on every bind, replacing any listener left on a recycled view, so tile and
        // thumbnails share the same action.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The launch bundle carries the current path list under this key.
                bundle.putStringArrayList("selector_initial_selected_list", mResults);

                ImageSelector.getInstance()
                        .setSelectModel(1)
                        .setMaxCount(MAX_FILE_SIZE) //最大数为9
                        .setGridColumns(3) //列数为3列
                        .setShowCamera(true)
                        .startSelect(context, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The tile is added only below the limit. For example, 4 paths give 5 items and 9 paths
        // give 9 items.
        int size = mResults.size();
        if (size < MAX_FILE_SIZE) {
            size++;
        }
        return size;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private SimpleDraweeView mDrawee;
        private ImageItem imageItem;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // The layout must contain a SimpleDraweeView with id preview_image, or the cast fails.
            mDrawee = (SimpleDraweeView) itemView.findViewById(R.id.preview_image);
        }
    }
}
