// Stand-in for Fresco's SimpleDraweeView (a RoundedImageView, as some screens cast it): shows
// the image at a URI ("res:///<id>" for a drawable, else through Universal Image Loader), keeps its
// aspect ratio and draws the hierarchy's border.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import com.makeramen.RoundedImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends RoundedImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float aspectRatio;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        border.setStyle(Paint.Style.STROKE);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /** Width / height; the height follows the measured width (0: as laid out). */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "res".equals(uri.getScheme())) {
            ImageLoader.getInstance().cancelDisplayTask(this);
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            ImageLoader.getInstance().displayImage(uri == null ? null : uri.toString(), this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RoundingParams params = hierarchy.getRoundingParams();
        if (params != null && params.getBorderWidth() > 0) {
            border.setColor(params.getBorderColor());
            border.setStrokeWidth(params.getBorderWidth());
            float half = params.getBorderWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, border);
        }
    }
}
