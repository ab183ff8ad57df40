package org.rentatra.framework.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Holds the app's font, loaded once from the assets, and applies it to text views.
 */
public class FontHelper {
    private static final FontHelper INSTANCE = new FontHelper();
    private Typeface typeface;

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the font at assetPath, e.g. "fonts/x.ttf"; until then the default font is used.
     */
    public void setupTypeface(Context context, String assetPath) {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void applyFont(TextView textView) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
