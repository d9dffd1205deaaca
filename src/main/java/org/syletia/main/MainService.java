package org.syletia.main;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.pridavio.SdkFacade;
import org.weltedex.TimeoutOptions;
import org.weltedex.memory.AppActionWatcher;
import org.syletia.shell.ShellManager;

public class MainService extends Service implements TimeoutOptions {
	
	static MainService instance;
	
	public static final MainService getInstance(){
		return instance;
	}
	
	PopManager popManager;
	boolean showPopRequested;
	AppActionWatcher watcher = new AppActionWatcher();
	BroadcastReceiver topAppReceiver = new TopAppReceiver(this);
	BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void exitApp(){
		instance.stopSelf();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// removes the panels and ends the root shell, which would outlive the process
	public static void release(){
		instance.popManager.release();
		ShellManager.getInstance(instance.getApplicationContext()).exit();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		popManager = new PopManager(this);
		watcher.start(getApplicationContext());
		showPopRequested = false;
		
		LocalBroadcastManager m = LocalBroadcastManager.getInstance(getApplicationContext());
		IntentFilter filter = new IntentFilter("com.GameTool.APPAction");
		m.registerReceiver(topAppReceiver, filter);
		
		SdkFacade.reportStats(this);
		
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		SdkFacade.checkUpdate(this, "http://updates.example/update/sdxl_fz.txt", new UpdateCallback(this));
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String action = intent.getAction();
			if(null!=action && action.equals("mjz.view.showpop")){
				Log.d("xltest", "onStartCommand, Global.ACTION_SHOW_POP_MAIN");
				showPopRequested=true;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("xltest", "mainservice, onDestroy");
		if(null!=watcher){
			watcher.stop();
		}

		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(topAppReceiver);
		popManager.release();
		ShellManager.getInstance(getApplicationContext()).exit();
		unregisterReceiver(batteryReceiver);
	}
	
}
