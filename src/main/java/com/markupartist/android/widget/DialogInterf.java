/*
 * Receives the chosen text and the mark of the list it came from.
 */
package com.markupartist.android.widget;

public interface DialogInterf {
	
	public void setTextString(String text, String mark);

}
