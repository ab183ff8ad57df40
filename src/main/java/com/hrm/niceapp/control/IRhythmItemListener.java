/*
 * Callback interface that receives the position of a selected item.
 */
package com.hrm.niceapp.control;

public interface IRhythmItemListener
{
    public void onSelected(int position);
}
