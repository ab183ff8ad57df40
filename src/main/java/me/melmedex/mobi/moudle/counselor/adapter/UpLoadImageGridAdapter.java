/*
 * Feeds a grid of images chosen for upload, plus a trailing cell with an add-picture icon. The
 * chosen items come from the BimpTempHelper singleton. upImageDate reloads them and calls loading,
 * which on a worker thread decodes each image, stores the bitmap in the helper's bmp list, saves
 * it through FileUtils and records the saved path as upImagePath. After each image the worker
 * sends message 1 to handler, which calls notifyDataSetChanged on the adapter's creating thread.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.BitmapCache;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.takepic.util.FileUtils;

import org.rentatra.framework.utils.BitmapUtils;

/**
 * The lint warning is silenced because handler is an anonymous inner class holding a reference to
 * the adapter.
 */
@SuppressLint("HandlerLeak")
public class UpLoadImageGridAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;
    /**
     * 布局
     */
    private LayoutInflater inflater;
    /**
     * 已选择的数据集
     */
    List<ImageItem> dataChoosed;
    /**
     * 上传数据集
     */
    List<ImageItem> imageList;
    private int selectedPosition = -1;
    private boolean shape;
    BitmapCache cache;
    /**
     * Built with no looper argument, it is tied to the thread that constructs the adapter, which
     * must have a looper; the worker's messages are handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public UpLoadImageGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
        cache = new BitmapCache(context);
        // imageList starts as the same list object as dataChoosed; upImageDate later reassigns
        // only dataChoosed.
        imageList = dataChoosed;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    /**
     * 加载图片完成调用此方法更新适配器中的list,然后更新adapter
     */
    public void upImageDate() {
        dataChoosed = BimpTempHelper.getInstance().getImageItemsChoosend();
        loading();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Up to five chosen images give one extra cell for the add icon. For example, two images
        // give three cells, with the add icon at index 2. With six images the add cell is dropped.
        if (dataChoosed.size() == 6) {
            count = 6;
        } else {
            count = dataChoosed.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myablum_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.blum_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled view may have been hidden as the
        // add cell below.
        convertView.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.VISIBLE);
        if (position == dataChoosed.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_unfocused));
            holder.image.setVisibility(View.VISIBLE);
            Log.e("holder.image", "VISIBLE");
            // When the add cell falls at index 3, that is with exactly three chosen images, both
            // the icon and the whole cell view are hidden.
            if (position == 3) {
                Log.e("holder.image", "GONE");
                holder.image.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        } else {
            cache.displayBmp(holder.image, dataChoosed.get(position).thumbnailPath,
                    dataChoosed.get(position).imagePath, new BitmapCache.ImageCallback() {
                        @Override
                        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
                            // The bitmap is applied only when the callback's first param equals
                            // the ImageView's tag, so a load that finishes after the view was
                            // rebound to another image is dropped and logged.
                            if (imageView != null && bitmap != null) {
                                String url = (String) params[0];
                                if (url != null && url.equals((String) imageView.getTag())) {
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    Log.e("Image", "callback, bmp not match");
                                }
                            } else {
                                Log.e("Image", "callback, bmp null");
                            }
                        }
                    });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
    }

    public int getDataChoosed() {
        // Returns 0 only when imageList is null; otherwise it returns the size of dataChoosed.
        return imageList == null ? 0 : dataChoosed.size();
    }

    public List<ImageItem> getImageList() {
        if (dataChoosed.isEmpty()) {
            Log.e("List<ImageItem>", "no image");
        } else {
            for (int i = 0; i < dataChoosed.size(); i++) {
                Log.e("upImagePath", "" + imageList.get(i).upImagePath);
            }
        }
        return imageList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 处理图片
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the adapter makes a second loading run wait until the first has
                // finished, so two runs never clear and refill the temp folder and the bmp list at
                // once.
                synchronized (UpLoadImageGridAdapter.this) {
                // 清空临时文件夹
                FileUtils.deleteDir();
                Bitmap bm = null;
                // 清空大图temp
                BimpTempHelper.getInstance().bmp.clear();
                if (dataChoosed != null && dataChoosed.size() != 0) {
                    int i = 0;
                    while (i < dataChoosed.size()) {
                        try {
                            String path = dataChoosed.get(i).imagePath;
                            Log.e("path", "" + path);
                            // 得到图片
                            bm = BitmapUtils.decodeSampleFromFile(context, new File(path), 1000, 0);
                            // 大图临时保存
                            BimpTempHelper.getInstance().bmp.add(bm);
                            // The save name is the file name without its extension. For example,
                            // "/a/b/pic.jpg" gives "pic", and "/a.b/pic", whose last dot comes
                            // before the last slash, also gives "pic".
                            int dot = path.lastIndexOf(".");
                            String newStr = path.substring(path.lastIndexOf("/") + 1,
                                    dot > path.lastIndexOf("/") ? dot : path.length());
                            // 得到保存路径后的大图
                            String upImagePath = FileUtils.saveBitmap(bm, "" + newStr);
                            // 配置保存的list
                            imageList.get(i).upImagePath = upImagePath;
                            // The index advances before the refresh message, and one message is
                            // sent per image, so the grid redraws as each image is saved.
                            ++i;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // skip the failed image instead of retrying it forever
                            ++i;
                        }
                    }
                }
                }
            }
        }).start();
    }
}
