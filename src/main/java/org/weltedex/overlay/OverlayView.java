/*
 * Wraps a caller-supplied view so it can be shown as a floating window through the system
 * WindowManager with the given layout params. The view's visibility serves as the attached flag:
 * GONE means not added and VISIBLE means added, so show and hide act only from the matching state,
 * and a repeated call is skipped unless something else changes the visibility. enableGestures
 * routes the view's touches through onTouch into a GestureDetector.
 */
package org.weltedex.overlay;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class OverlayView implements View.OnTouchListener{
	protected WindowManager windowManager;	
	private WindowManager.LayoutParams layoutParams;
	private View view;
	private Context context;
	GestureDetector gestureDetector;
	public OverlayView(Context context, WindowManager.LayoutParams params,View view){
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = params;
		this.view = view;
		// Starting GONE is what lets the first show() add the view.
		this.view.setVisibility(View.GONE);
	}
	
	public final void show(){
		if(view.getVisibility() == View.GONE){		
			
			view.setVisibility(View.VISIBLE);		
			windowManager.addView(view,layoutParams );
			
		}
	}
	
	public final void hide(){
		
		if(view.getVisibility() == View.VISIBLE){
			
			view.setVisibility(View.GONE);
			
			windowManager.removeView(view);
		}
	}
	
	public View getView(){
		return view;
	}
	
	public GestureDetector enableGestures(GestureDetector.SimpleOnGestureListener listener){
		this.gestureDetector = new GestureDetector(context, listener);
		this.view.setOnTouchListener(this);
		return this.gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stays false until enableGestures has created the detector, leaving the touch unconsumed.
		boolean result = false;
		if(gestureDetector != null){
            result = gestureDetector.onTouchEvent(event);
        	
        }
		return result;
	}
}
