// Stand-in for the image selector's image item (the app only declares a field of this type).
package io.github.lijunguan.imgselector;

public class ImageItem {
}
