// Stand-in for the image selector's shared selection.
package io.github.lijunguan.imgselector;

import java.util.ArrayList;
import java.util.List;

public class ImageListContent {
    public static final List<String> SELECTED_IMAGES = new ArrayList<String>();
}
