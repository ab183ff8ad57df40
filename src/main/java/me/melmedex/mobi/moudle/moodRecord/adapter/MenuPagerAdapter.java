/*
 * Declares no fields or methods, so instances carry no state.
 */
package me.melmedex.mobi.moudle.moodRecord.adapter;

public class MenuPagerAdapter {
}
