/*
 * Builds WindowManager layout parameters for transparent system-alert overlay windows, either
 * wrap-content and centred on screen, or pinned to the top centre at half the display width. Both
 * use FLAG_NOT_TOUCH_MODAL, so touches outside the overlay reach the windows behind it.
 */
package org.weltedex.overlay;

import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class OverlayParams {
	public static final LayoutParams createCenteredParams(WindowManager window){
		LayoutParams param = new LayoutParams();
		param.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		param.height= android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		param.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL;
		param.type = LayoutParams.TYPE_SYSTEM_ALERT;
		param.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
		param.format = PixelFormat.TRANSPARENT;
		return param;
		
	}
	
	public static final LayoutParams createTopParams(WindowManager window,boolean blockKeyButtons){
		LayoutParams param = new LayoutParams();
		// Integer halving of the display width, e.g. 1080 px gives 540 px and 1081 px also gives
		// 540.
		param.width = window.getDefaultDisplay().getWidth() /2;
		param.height= android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		param.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
		param.type = LayoutParams.TYPE_SYSTEM_ALERT;
		// Without FLAG_NOT_FOCUSABLE the overlay can take input focus, so key presses go to it
		// rather than the app behind.
		if(blockKeyButtons)
			param.flags =  LayoutParams.FLAG_NOT_TOUCH_MODAL ;
		else
			param.flags =  LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.TRANSPARENT;
		
		
		return param;
		
	}
}
