/*
 * Polls running processes on its own thread and reports app closes and foreground changes through
 * a local broadcast. start stores the context, gets the ActivityManager and launches the loop;
 * stop only clears the volatile running flag, which the loop checks between steps. Each cycle
 * snapshots process names, sleeps two seconds and snapshots again, marking names missing from the
 * second snapshot as closed. It then compares the top running task with the static last top
 * package. Any change is sent as a HashMap extra under "app" with a fixed action.
 */
package org.weltedex.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class AppActionWatcher implements Runnable
{
	/**
	 * Static, so the last seen foreground package is shared by all instances and survives
	 * restarts. It starts at a fixed package name.
	 */
	private static String lastTopPackage = "org.game.master";
	private Context context;
	private ActivityManager activityManager;
	/**
	 * Written by start and stop on the caller's thread and read by the loop thread; volatile makes
	 * the cleared flag visible to the loop.
	 */
	protected volatile boolean running;
	List<ActivityManager.RunningAppProcessInfo> runningProcesses;
	List<String> processNamesBefore;
	List<String> processNamesAfter;
	List<ActivityManager.RunningAppProcessInfo> latestProcesses;
	/**
	 * Cleared each cycle. Its keys are fixed ("CLOSE", "topapp"), so a cycle holds at most one
	 * closed name, the last one found, plus the new top package.
	 */
	HashMap<String, String> changedApps = new HashMap<String, String>();

	@Override
	public void run()
	{
		while (running)
		{
			if (runningProcesses!=null)
				runningProcesses.clear();
			
			
			if (processNamesBefore!=null)
				processNamesBefore.clear();
			
			if (processNamesAfter!=null)
				processNamesAfter.clear();
			
			if (latestProcesses!=null)
				latestProcesses.clear();
			
			runningProcesses = activityManager.getRunningAppProcesses();
			processNamesBefore = new ArrayList<String>(runningProcesses.size());
			for (ActivityManager.RunningAppProcessInfo item : runningProcesses)
			{
				processNamesBefore.add(item.processName);
			}
			// Checking the flag before and after the sleep lets stop end the loop without another
			// query.
			if (!running)
				break;
			
			try
			{
				// The gap between the two snapshots; a process that starts and exits inside it is
				// never seen.
				Thread.sleep(2000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (!running)
				break;
			changedApps.clear();
			latestProcesses = activityManager.getRunningAppProcesses();
			processNamesAfter = new ArrayList<String>(latestProcesses.size());
			for (ActivityManager.RunningAppProcessInfo item : latestProcesses)
			{
				processNamesAfter.add(item.processName);
			}
			// Only names present before and absent after are reported; newly started processes are
			// not.
			for (String app : processNamesBefore)
			{
				if (!processNamesAfter.contains(app))
				{
					changedApps.put("CLOSE", app);
					Log.d("AppActionBroadcast", "close app=" + app);
				}
			}
			// The single topmost running task gives the current foreground package; with none listed
			// the last one stands.
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
			String topPackName = tasks.isEmpty() ? lastTopPackage : tasks.get(0).topActivity.getPackageName();
			// The static value is updated when a change is recorded, so one top package is
			// reported once until another replaces it.
			if (!lastTopPackage.equals(topPackName))
			{
				Log.d("AppActionBroadcast", "last topPackName=" + lastTopPackage+",cur topPackName="+topPackName);
				lastTopPackage = topPackName;
				changedApps.put("topapp", lastTopPackage);
			}
			if (!running)
			{
				changedApps = null;
				break;
			}
			// A quiet cycle sends nothing, and the loop goes straight into the next snapshot.
			if (changedApps.size() != 0)
			{
				Log.d("AppActionBroadcast", "发送广播");
				Intent intent = new Intent();
				intent.putExtra("app", changedApps);
				intent.setAction("com.GameTool.APPAction");
				// LocalBroadcastManager delivers only to receivers registered in this process.
				android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

		}
	}

	/**
	 * Must run before the loop uses context or activityManager. Each call starts a new thread on
	 * this instance.
	 */
	@SuppressWarnings("deprecation")
	public void start(Context context)
	{
		running = true;
		this.context = context;
		this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		Log.d("AppActionBroadcast", "begin listener");
		new Thread(this).start();
	}

	/**
	 * Does not interrupt the sleep; the loop exits at its next flag check, up to about two seconds
	 * later.
	 */
	public void stop()
	{
		Log.d("AppActionBroadcast", "finish=");
		running = false;
	}
}
