/*
 * Worker body for one cleaning pass of MemoryCleaner. It lists running user apps, kills each one
 * whose name passes isOtherPackage while counting it, and sleeps between kills. In mode 1 it posts
 * progress text (what 2) and finally a done message (what 4). At the end it calls the stored
 * callback once, clears it and resets the cleaning flag.
 */
package org.weltedex.memory;

import android.os.Message;

import java.util.List;

import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.R;

class CleanTask implements Runnable
{
	final MemoryCleaner owner;

	CleanTask(MemoryCleaner owner)
	{
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run()
	{
		if (owner.mode==1)
			owner.handler.sendEmptyMessage(2);
		List<AppEntry> killList = AppUtils.getRunningUserApps(owner.context);
		
		final StringBuffer resultBuffer = new StringBuffer();
		String header = owner.context.getText(R.string.memory_clearing) + "\n";
		
		// Spreads about 8 seconds over the list: 4 apps give 2000, clamped to 1000 ms; 100 apps
		// give 80 ms; 1000 give 8, raised to 10. An empty list skips the division.
		int stopTime = killList.isEmpty() ? 8000 : 8000 / killList.size();
		int delayTime;
		if (owner.mode==1)
		{
			if (stopTime>1000)
				delayTime = 1000;
			else if (stopTime>=10)
				delayTime = stopTime;
			else
				delayTime = 10;
		}
		else {
			// 静默，快速
			delayTime = 20;
		}
		for (AppEntry entry : killList)
		{
			if (owner.isOtherPackage(entry.processName))
			{
				owner.killedCount++;
				// Requires the KILL_BACKGROUND_PROCESSES permission.
				owner.activityManager.killBackgroundProcesses(entry.processName);
				if (owner.mode==1)
				{
					// The buffer is reset each time, so each message is the header plus the
					// current count.
					resultBuffer.delete(0, resultBuffer.length());
					resultBuffer.append(header);
					resultBuffer.append(owner.killedText.replace("%", String.valueOf(owner.killedCount)));
					
					Message.obtain(owner.handler, 2,resultBuffer.toString()).sendToTarget();
				}
				try
				{
					Thread.sleep(delayTime);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
			}

		}
		System.gc();
		// The callback runs on this worker thread, before cleaning is cleared.
		if (owner.callback!=null)
		{
			owner.callback.onResult(owner.buildResultMessage());
			owner.callback = null;
		}
		owner.cleaning = false;
		if (owner.mode==1)
			owner.handler.sendEmptyMessage(4);

		
	}
}
