/*
 * Single shared cleaner that kills background processes of non-system user apps and reports how
 * much available memory grew. getInstance builds it once, capturing the ActivityManager, the first
 * recent app that is not this one, and two system-alert dialogs; later calls only swap the
 * context. clean records the baseline and starts CleanTask on a new thread. That task updates
 * killedCount, reads mode and callback, and posts to handler, whose CleanHandlerCallback drives
 * the dialogs in mode 1.
 */
package org.weltedex.memory;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.WindowManager;

import java.util.List;

import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.R;

@SuppressWarnings("deprecation")
public class MemoryCleaner
{
	/* 收集杀死的进程 */
	int killedCount = 0;
	/**
	 * Reloaded from a string resource on each clean; its % is replaced with killedCount.
	 */
	String killedText = "";
	Context context;
	
	/**
	 * Available memory in KB when clean started.
	 */
	private long baselineMemory;
	ActivityManager activityManager;
	ProgressDialog progressDialog;
	AlertDialog resultDialog;
	private String ownPackageName;
	/**
	 * Fixed at construction. When no recent app matched, it stays null and no process is skipped.
	 */
	private String otherPackageName; // 其他App的名字，比如用户刚刚退出哪个App
	/**
	 * Set in clean and cleared by CleanTask when the pass ends; while set, clean starts no new
	 * thread.
	 */
	boolean cleaning;
	private static MemoryCleaner instance;
	/**
	 * A value of 1 shows the progress and result dialogs; any other value runs silently with a
	 * fixed 20 ms delay.
	 */
	int mode;
	ResultCallback<String> callback;
	private Runnable cleanTask = new CleanTask(this);
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that first calls
	 * getInstance; that thread must have a Looper.
	 */
	Handler handler = new Handler(new CleanHandlerCallback(this));
	
	/**
	 * Lazily creates the singleton. A later context replaces only the stored context; the dialogs
	 * and ActivityManager keep the first one.
	 */
	public static MemoryCleaner getInstance(Context context)
	{
		if (instance==null)
			instance = new MemoryCleaner(context);
		else
			instance.setContext(context);
		return instance;
	}

	private MemoryCleaner(Context context)
	{
		this.context = context;
		
		if (ownPackageName==null)
			ownPackageName = this.context.getPackageName();
			
		if (activityManager==null)
			activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		
		// 最近的App中第一个不是自己的，没有时为null
		List<ResolveInfo> recentApps = AppUtils.getRecentApps(this.context,2);
		for (ResolveInfo info : recentApps)
		{
			if (!info.activityInfo.packageName.equals(ownPackageName))
			{
				otherPackageName = info.activityInfo.packageName;
				break;
			}
		}
		
		progressDialog = new ProgressDialog(this.context);
		// The system-alert window type lets the dialog show from a non-activity context; it needs
		// the overlay permission.
		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		progressDialog.setCancelable(true);
		
		resultDialog = new AlertDialog.Builder(this.context).create();
		resultDialog.setCancelable(true);
		resultDialog.setCanceledOnTouchOutside(true);
		resultDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	private void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * mode and callback are replaced even while a pass runs, so the running task reports to the
	 * latest callback.
	 */
	public void clean(int mode, ResultCallback<String> callback)
	{
		this.callback = callback;
		this.mode = mode;
		if (!cleaning)
		{
			cleaning = true;
			// The baseline is taken before the thread starts, so buildResultMessage measures from
			// this point.
			baselineMemory = AppUtils.getAvailableMemory(activityManager);
			killedText = context.getString(R.string.kill_back_thread);
			killedCount = 0;
			
			// The same CleanTask instance is reused for every pass.
			new Thread(cleanTask).start();
		}
	}
	
	/**
	 * True for any name other than the one captured at construction.
	 */
	boolean isOtherPackage(String appName)
	{
		return !appName.equals(otherPackageName);
	}
	
	/**
	 * Example: a baseline of 500000 KB and 530000 KB now give 30000 KB saved and three lines. No
	 * gain gives the single "perfect" string. KB values are shifted left by 10 before
	 * formatMemory.
	 */
	final String buildResultMessage()
	{
		long available = AppUtils.getAvailableMemory(activityManager);
		long memSaved = available - baselineMemory;
		if (memSaved<0)
			memSaved = 0;
		if (memSaved==0)
			return context.getString(R.string.hit_is_perfect);

		StringBuffer resultBuffer = new StringBuffer();
		resultBuffer.append(killedText.replace("%", String.valueOf(killedCount)));
		resultBuffer.append("\n");
		resultBuffer.append(context.getString(R.string.available_memory).replace("%", AppUtils.formatMemory(available<<10)));
		resultBuffer.append("\n");
		resultBuffer.append(context.getString(R.string.save_memory).replace("%", AppUtils.formatMemory((available-baselineMemory)<<10)));
		
		return resultBuffer.toString();
	}
}
