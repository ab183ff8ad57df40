package me.melmedex.mobi.moudle.takepic.bean;

/**
 * An album picture: the original file, its scaled copies for upload and its size as the JSON
 * object the server takes ({"width":"..","height":".."}).
 */
public class ImageItem {

    public String imagePath;
    public String thumbnailPath;
    public String upImagePath;
    public String dimension;
    public boolean hasSave;

    public void setDimension(int width, int height) {
        dimension = "{\"width\":\"" + width + "\",\"height\":\"" + height + "\"}";
    }
}
