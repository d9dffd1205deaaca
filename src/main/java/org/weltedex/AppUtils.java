/*
 * Static helpers shared by the app: opening the store page, building view and share intents, and
 * reading and writing the "config" SharedPreferences. Others list recent and running apps, launch
 * another app, and query available memory. getRunningUserApps builds the memory cleaner's kill
 * list and uses getApplicationInfoOrNull and isExcludedPackage to drop system and excluded
 * processes. getRecentApps skips home and installer tasks. getAvailableMemory returns KB, and
 * formatMemory, formatKbAsMb, formatMb and formatKb turn sizes into short strings.
 */
package org.weltedex;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.weltedex.memory.AppEntry;
import org.weltedex.memory.MessageCallback;

public class AppUtils
{
	/**
	 * Parsed once, at class load, from the string form of the API level.
	 */
	public static final int SDK_VERSION = Integer.valueOf(Build.VERSION.SDK);
	public static final String MODEL = Build.MODEL;
	/**
	 * A single MemoryInfo is refilled by every getAvailableMemory call.
	 */
	private static ActivityManager.MemoryInfo memoryInfo;

	public static void rateApp(Context context)
	{
		// Tries the market: URI first. If no app handles it, the catch swaps in a web URL and
		// starts it only when an activity resolves; otherwise nothing happens.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		try
		{
			context.startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=zh_CN"));
			if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
			{
				context.startActivity(intent);
			}
		}
	}

	public static Intent createViewIntent(String httpUrl)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
	}

	/** 创建分享文本的Intent */
	public static Intent createShareIntent(String text)
	{
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		shareIntent.setType("text/*");
		return shareIntent;
	}

	// ////////////////SharedPreferences ////////////////
	public static void setConfigBoolean(Context context, final String key, final boolean value)
	{
		// Mode 0 is MODE_PRIVATE. All four config helpers use the same "config" file, so a key
		// written by one is read by the others.
		SharedPreferences preferences = context.getSharedPreferences("config", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	public static boolean getConfigBoolean(Context context, final String key, final boolean defValue)
	{
		SharedPreferences preferences = context.getSharedPreferences("config", 0);
		return preferences.getBoolean(key, defValue);
	}

	public static void setConfigInt(Context context, final String key, final int value)
	{
		SharedPreferences preferences = context.getSharedPreferences("config", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getConfigInt(Context context, final String key, final int defValue)
	{
		SharedPreferences preferences = context.getSharedPreferences("config", 0);
		return preferences.getInt(key, defValue);
	}
	
	private static boolean isExcludedPackage(Context context,String packageName)
	{
		// Compared against process names, so a process whose name differs from its package is not
		// matched here.
		return packageName.equals("com.android.settings") 
				|| packageName.equals("system")
				|| packageName.equals(context.getPackageName())
				|| packageName.equals("com.android.phone");
	}
	
	public static List<ResolveInfo> getRecentApps(Context context,int max)
	{
		// A zero or negative max falls back to a default of 40.
		if (max<=0)
			max = 40;
		List<ResolveInfo> list = new ArrayList<ResolveInfo>(max);
		@SuppressWarnings("deprecation")
		ActivityManager mAm = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		
		PackageManager pm = context.getPackageManager();
		// Asks for up to 64 recent tasks; max caps the returned list separately.
		List<ActivityManager.RecentTaskInfo> recentTasks = mAm.getRecentTasks(64, 0);
		boolean home;
		String packageName;
		for (ActivityManager.RecentTaskInfo info : recentTasks)
		{
			Intent baseIntent = info.baseIntent;
			String action = baseIntent.getAction();
			home = false;
			// Only a MAIN intent carrying CATEGORY_HOME counts as a home task. Null or blank
			// actions go straight to resolution.
			if (!isBlank(action))
			{
				if (action.equals(Intent.ACTION_MAIN))
				{
					// It's the "root" of an activity, see if it has the CATEGORY_HOME
					// flag.
					final Set<String> categories = baseIntent.getCategories();
					if (categories != null)
					{
						for (String category : categories)
						{
							if (category.equals(Intent.CATEGORY_HOME))
							{
								home = true;
								break;
							}
						}
					}
				}
			}
			if (home)
			{
				// HOME
				continue;
			}
			// NOT HOME
			final ResolveInfo resolveInfo = pm.resolveActivity(baseIntent, 0);
			
			if (resolveInfo != null)
			{
				packageName = resolveInfo.activityInfo.packageName;
				if (!packageName.equals("com.android.packageinstaller"))
				{
					// Entries are not deduplicated, so two tasks of one app give two entries.
					list.add(resolveInfo);
				}
			
			}
			// Checked after each task, so the result holds at most max entries.
			if (list.size()>=max)
			{
				break;
			}
		}
		return list;
	}
	
	public static List<AppEntry> getRunningUserApps(Context context)
	{
		List<AppEntry> list = new ArrayList<AppEntry>(20);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses())
		{
			// The process name is used as a package name. A name that is not a package finds no
			// ApplicationInfo and is skipped.
			String packageName = processInfo.processName;
			if (isExcludedPackage(context, packageName))
			{
				continue;
			}
			final ApplicationInfo appInfo = getApplicationInfoOrNull(pm, packageName, 0);
			if (appInfo != null)
			{
				
				// Keeps only apps without FLAG_SYSTEM.
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				{
					AppEntry entry = new AppEntry();
					entry.label = appInfo.loadLabel(pm);
					entry.icon = appInfo.loadIcon(pm);
					entry.processName = packageName;
					list.add(entry);
				}
			}
		}
		return list;
	}
	
	/**
	 * 没有返回为null
	 */
	public static ApplicationInfo getApplicationInfoOrNull(PackageManager pm, String packageName, int flags)
	{
		// Returns null instead of throwing when the package is not installed.
		ApplicationInfo ai = null;
		try
		{
			ai = pm.getApplicationInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e)
		{
		}
		return ai;
	}
	
	/**
	 * 启动其他App
	 */
	public static void launchApp(Context context, String toPackName,MessageCallback<String> callback)
	{
		try
		{
			// getLaunchIntentForPackage returns null when the package has no launcher activity.
			// The resulting exception leads to the catch, which tries a MAIN/LAUNCHER intent
			// limited to that package.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(toPackName);
			// NEW_TASK lets a non-activity context start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e)
		{
			Log.d("PhoneInfo", "startOtherApp：setPackage,ApplicationInfo.packname = " + toPackName + "+" + e.toString());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(toPackName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(intent);
			} catch (SecurityException securityException)
			{
				// Failures are reported only through onError; success is not reported.
				if (callback!=null)
					callback.onError("SecurityException");
			} catch (Exception e2)
			{
				if (callback!=null)
					callback.onError("Exception+"+e2.toString());
			}
		}

	}
	
	/**
	 * 返回可用内存，单位KB
	 */
	public static long getAvailableMemory(ActivityManager am)
	{
		if (memoryInfo == null)
			memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		long availMem = memoryInfo.availMem;
		// Converts bytes to KB by shifting 10: 1073741824 bytes gives 1048576.
		return availMem >> 10;
	}
	

	// ////////////////String//////////////////
	public static boolean isBlank(String text)
	{
		// Whitespace-only text also counts as blank.
		return (text == null || text.trim().equals(""));
	}
	
	// ////////////////格式化数字//////////////////

	public static final String formatKbAsMb(long kb)
	{
		// Shifts KB down by 10 and narrows to int before formatting.
		return formatMb((int) (kb >> 10));
	}
	
	public static final String formatMb(int mb)
	{
		// Keeps one truncated decimal digit: 2345 gives "2.3M" and 999 gives "0.9M".
		return new StringBuilder().append(mb / 1000).append(".").append((mb % 1000) / 100).append("M").toString();
	}
	
	public static final String formatKb(long kb)
	{
		// Same layout with a K suffix: 1500 gives "1.5K".
		return new StringBuilder().append(kb / 1000).append(".").append((kb % 1000) / 100)
				.append("K").toString();
	}
	
	public static final String formatMemory(long size)
	{
		// Sizes of 1048576 (1 << 20) or more use the M form; smaller sizes use the K form.
		if ((size >> 20) > 0) {
            return formatKbAsMb(size);
        } else {
            return formatKb(size);
        }
	}
	
	/**
	 * <p/>
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context,float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: density 2.0 and 10.3 dp give 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
