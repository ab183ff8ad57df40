/*
 * Holder of an id, an image string and a title, without methods.
 */
package me.melmedex.mobi.moudle.loginandregister.bean;

public class TestM {
    int id;
    String image;
    String title;
}
