/*
 * Binds the five view fields of CreatDynamicByMeActivity to views found in a layout source, and
 * clears them again. inject must run after the layout exists, and reset undoes the same fields
 * inject set.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;

/**
 * 声明被注解Bridge：me.melmedex.mobi.moudle.usercenter.ui.CreatDynamicByMeActivity，此类不要修改，因为注解其被框架使用
 */
public class CreatDynamicByMeActivity$$ViewInjector {

	 public static void inject(ButterKnife.Finder finder, final CreatDynamicByMeActivity target, Object source) {  
	        // View injection  
	        View view;  

	        // findRequiredView fails, naming the field in its message, when the id is absent from
	        // source. Each cast assumes the layout declares that widget type. Field names and ids
	        // differ in prefix, and binding goes by the id.
	        view = finder.findRequiredView(source, R.id.usernoScrollgridview , "field 'noScrollgridview'");  
	        target.noScrollgridview = (NoScrollGridView) view;  
	  
	        view = finder.findRequiredView(source, R.id.usercreatdynamic_edittext , "field 'activitiescreatdynamic_edittext'");  
	        target.activitiescreatdynamic_edittext = (EditText) view;  
	  
	        view = finder.findRequiredView(source, R.id.usercreatdynamic_address , "field 'activitiescreatdynamic_address'");  
	        target.activitiescreatdynamic_address = (TextView) view;  
	  
	        view = finder.findRequiredView(source, R.id.userdynamiccreat_checkbox , "field 'activitiesdynamiccreat_checkbox'");  
	        target.activitiesdynamiccreat_checkbox = (CheckBox) view;  
	  
	        view = finder.findRequiredView(source, R.id.usercreatdynamic_icon , "field 'usercreatdynamic_icon'");  
	        target.usercreatdynamic_icon = (ImageView) view;  


	    }  

	    /**
	     * Drops the view references so they can be released with the layout. After this, the
	     * activity's uses of these fields would hit null.
	     */
	    public static void reset(CreatDynamicByMeActivity target) {  
	        target.noScrollgridview = null;  
	        target.activitiescreatdynamic_edittext = null;  
	        target.activitiescreatdynamic_address = null;  
	        target.activitiesdynamiccreat_checkbox = null;  
	        target.usercreatdynamic_icon = null;  
	    }  
}
