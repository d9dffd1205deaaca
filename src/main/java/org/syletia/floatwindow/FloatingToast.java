package org.syletia.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FloatingToast {
	// -1 keeps the view attached until it is hidden explicitly
	static private int hideDelay;
	static private FloatingToast instance = null;
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private final Context context;
	private View view;
	private Handler handler;
	private boolean shown;
	
	private Runnable hideRunnable = new HideRunnable(this);
	
	public static final FloatingToast getInstance(Context context){
		if(instance==null){
			instance = new FloatingToast(context);
		}
		return instance;
	}
	
	protected FloatingToast(Context context) {
		this.context = context;
		this.handler = new Handler();
	}

	private void initWindow(Context context){
		if (windowManager == null) {
			windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.windowAnimations = android.R.style.Animation_Toast;
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		}
	}
	
	private void attachView(){
		if(shown){
			windowManager.removeViewImmediate(view);
		}
		shown=true;
		windowManager.addView(view, layoutParams);
	}
	
	public void hide(){
		if(view!=null){
			if(shown){
				windowManager.removeViewImmediate(view);
			}
			shown=false;
		}
	}
	
	public void dismiss(){
		if(view!=null){
			if(shown){
				windowManager.removeViewImmediate(view);
			}
			shown=false;
			view=null;
		}
	}
	
	public void showTimed(){
		if(view!=null){
			handler.removeCallbacks(hideRunnable);
			attachView();
			if(-1!=hideDelay){
				handler.postDelayed(hideRunnable, hideDelay);
			}
		}
	}
	
	private void setView(View view,int posx,int posy) {
		initWindow(context);
		layoutParams.x=posx;
		layoutParams.y=posy;
		if(shown){
			shown=false;
			windowManager.removeViewImmediate(this.view);
		}
		this.view=view;
	}
	
	public View getView(){
		return view;
	}

	public static FloatingToast showView(Context context, View view, int posx, int posy, int flag) {
		Log.d("xltest", "posx="+posx+",posy="+posy);
		hideDelay = flag;
		if(flag<=0){
			hideDelay=-1;
		}
		FloatingToast toast = getInstance(context);
		toast.setView(view, posx, posy);
		return toast;
	}

	public static FloatingToast showLayout(Context context, int layoutId,int posx, int posy, int flag) {
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(layoutId, null);
		return showView(context, view, posx, posy, flag);
	}
}
