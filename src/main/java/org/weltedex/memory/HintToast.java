/*
 * A single overlay TextView, created on first use, is added to the window manager by show and
 * removed by a delayed hide task. makeText sets the text and duration; show then cancels any
 * pending hide, adds or re-adds the view and schedules hiding.
 */
package org.weltedex.memory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Single shared overlay that shows a text message for a limited time.
 */
public class HintToast
{
	/**
	 * Built once with the first context given; later contexts are ignored.
	 */
	private static HintToast instance;

	public final static HintToast getInstance(Context context)
	{
		if (instance == null)
			instance = new HintToast(context);
		return instance;
	}
	
	private final Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private TextView textView;
	/**
	 * Created on the thread that builds the instance, so hiding runs on that thread's looper.
	 */
	private Handler handler;
	private boolean showing;

	/**
	 * Static, so each makeText call sets the duration for every later show.
	 */
	private static int duration = 1200; // mills
	public static HintToast makeText(Context context, CharSequence text, int duration)
	{
		// Values outside 1200–5000 ms fall back to 1200; makeText only sets text, show() must
		// still be called.
		if (duration >= 1200 && duration <= 5000)
			HintToast.duration = duration;
		else
			HintToast.duration = 1200;
		HintToast toast = HintToast.getInstance(context);
		toast.setMessage(text);
		return toast;
	}

	public static HintToast makeTextRes(Context context, int resID, int duration)
	{
		return makeText(context, context.getText(resID), duration);
	}

	private HintToast(Context context)
	{
		this.context = context;
		this.handler = new Handler();
	}

	private void updateText(CharSequence text)
	{
		if (textView == null)
			textView = createTextView(context);
		// Blue background at alpha 224 of 255.
		textView.setBackgroundColor(Color.argb(224, 0, 153, 204));
		textView.setText(text);
	}

	private TextView createTextView(Context context)
	{
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setMaxLines(2);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// At density 1.5 this gives (int)(12.5) = 12 px.
		int padding = (int) (8 * metrics.density + 0.5f);// 为了四舍五入
		textView.setPadding(padding, padding, padding, padding);
		// Caps the width at 82% of the screen, e.g. 1080 px gives 885.
		textView.setMaxWidth((int) (metrics.widthPixels * .82f));
		return textView;
	}

	public void setMessage(CharSequence text)
	{

		updateText(text);
	}

	public void show()
	{
		// Cancels any pending hide, so a repeated show restarts the full duration.
		handler.removeCallbacks(hideTask);
		addToWindow();
		handler.postDelayed(hideTask, duration);
	}

	private void initLayoutParams(Context context)
	{
		// Built once and reused on every show; only the stored context is used.
		if (windowManager == null)
		{
			windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			// Not focusable and not touchable, so input goes to whatever lies underneath.
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			// The system toast animation is used for showing and hiding.
			layoutParams.windowAnimations = android.R.style.Animation_Toast;
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			layoutParams.gravity = Gravity.CENTER;
		}
	}

	private void addToWindow()
	{
		initLayoutParams(context);
		// An attached view cannot be added again, so it is removed first.
		if (showing)
			windowManager.removeViewImmediate(textView);
		showing = true;
		windowManager.addView(textView, layoutParams);
	}
	
	/**
	 * Posted by show and removed again before each new show.
	 */
	private Runnable hideTask = new HideTask(this);
	
	final void hide()
	{
		// Does nothing if the view was never created or is already hidden.
		if (textView != null)
		{
			// The showing flag prevents removing a view that is not attached.
			if (showing)
				windowManager.removeViewImmediate(textView);
			showing = false;
		}
	}
}
