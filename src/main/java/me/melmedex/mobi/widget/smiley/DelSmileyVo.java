/*
 * Holds the shared file name used for the smiley delete entry.
 */
package me.melmedex.mobi.widget.smiley;

public class DelSmileyVo {
	public static String FILENAME = "smiley_delete";

}
