package org.syletia.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.weltedex.AppUtils;
import org.weltedex.TimeoutOptions;
import org.weltedex.memory.MemoryCleaner;
import org.weltedex.overlay.OverlayParams;
import org.weltedex.overlay.OverlayView;
import org.weltedex.shendiaoxialv.R;
import org.syletia.shell.RootHelper;
import org.syletia.shell.ShellManager;

public class PopManager implements TimeoutOptions{
	Context context;
	public PopManager(MainService service){
		this.service = service;
		context = service.getApplicationContext();
		WindowManager windowManager = (WindowManager)service.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater mInflater = LayoutInflater.from(service);
		mainPanel = new OverlayView(service, OverlayParams.createCenteredParams(windowManager), mInflater.inflate(R.layout.pop_main, null));
		bindMainPanel(mainPanel.getView());
		

		WindowManager.LayoutParams dragParams = OverlayParams.createTopParams(windowManager, false);

		final View dragContent = mInflater.inflate(R.layout.pop_drag, null);
		dragPanel = new OverlayView(service, dragParams, dragContent);
		boolean yindao = AppUtils.getConfigBoolean(service, "yindao_dr", true);
		int showD = yindao ? View.VISIBLE : View.GONE;
		dragContent.findViewById(R.id.yindao_drag).setVisibility(showD);
		setupGestures();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("sb.action.lua");
		filter.addAction("sb.action.key");
		manager.registerReceiver(keyReceiver, filter);
	}
	
	BroadcastReceiver keyReceiver = new PopReceiver(this);
	private OverlayView mainPanel;
	private OverlayView dragPanel;
	// preset speeds selected through the "jiasu" setting
	static final int[] speedSteps = {0, 2, 3, 5, 10};

	int runningPanel = -1;	
	
	TextView speedText;
	MainService service;
	
	public void hideMain(){
		Log.d("xltest", "popmanager,hidePopMain");
		mainPanel.hide();
		int kpat = AppUtils.getConfigInt(service, "kpat", 0);
		switch (kpat) {
		case 0:
			dragPanel.show();
			break;
		case 1:
			dragPanel.hide();
			break;
		case 2:
			dragPanel.hide();
			break;
		default:
			break;
		}	
	}
	
	
	public void pause(){
		int kpat = AppUtils.getConfigInt(service, "kpat", 0);
		if (kpat == 0) {
			boolean show = AppUtils.getConfigBoolean(service, "yindao_dr", true);
			if (show) {
				AppUtils.setConfigBoolean(service, "yindao_dr", false);
				dragPanel.getView().findViewById(R.id.yindao_drag).setVisibility(View.GONE);
			}
		}
		dragPanel.hide();
		mainPanel.show();
		ShellManager manager = ShellManager.getInstance(context);
		int pid = RootHelper.findTopAppPid(context);
		manager.setPid(pid);
		if(isRunning()){
			ShellManager.getInstance(context).pause();
		}
	}
	
	View[] panels;
	
	
	public void applySavedSpeed() {
		int idx_jiasu = AppUtils.getConfigInt(service, "jiasu", 0);
		if (idx_jiasu < 0 || idx_jiasu >= speedSteps.length) {
			idx_jiasu = 0;
		}
		Log.d("xltest", "showPopMain, idx_jiasu=" + idx_jiasu + ",value="+ speedSteps[idx_jiasu]);
		setSpeed(speedSteps[idx_jiasu]);
	}
	
	public void hideAll(){
		Log.d("xltest", "popmanager,hideAll");
		mainPanel.hide();
		dragPanel.hide();
	}
	
	public void release(){
		Log.d("xltest", "popmanager,onDestroy");
		mainPanel.hide();
		dragPanel.hide();
		
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		manager.unregisterReceiver(keyReceiver);
		
	}
	
	
	public void stopLua() {
		resetStart();
		ShellManager manager = ShellManager.getInstance(context);
		manager.stop();
	}
	
	void cleanMemory() {
		MemoryCleaner cleaner = MemoryCleaner.getInstance(service);
		cleaner.clean(1, new CleanResultLogger(this));
	}
	
	boolean isRunning(){
		return runningPanel>=0;
	}
	void resetStart(){
		View panel = panels[runningPanel];
		TextView btn = (TextView)panel.findViewById(R.id.btn_start_txt);
		btn.setText(R.string.start);
		runningPanel=-1;
	}
	
	private void setupGestures() {
		GestureDetector.SimpleOnGestureListener gl = new FlingListener(this);
		dragPanel.enableGestures(gl);
	}


	private void bindMainPanel(View view) {
		RadioButton btn_guaji = (RadioButton)view.findViewById(R.id.btn_guaji);
		RadioButton btn_jiasu = (RadioButton)view.findViewById(R.id.btn_jiasuqi);
		RadioButton btn_setting = (RadioButton)view.findViewById(R.id.btn_setting);
		
		view.findViewById(R.id.btn_minisize).setOnClickListener(new MinimizeClickListener(this));
		view.findViewById(R.id.btn_clear_memory).setOnClickListener(new ClearMemoryClickListener(this));
		
		View guaji = view.findViewById(R.id.panel_guaji);
		View jiasu = view.findViewById(R.id.panel_jiasu);
		View settings = view.findViewById(R.id.panel_setting);
		
		guaji.setVisibility(View.VISIBLE);
		jiasu.setVisibility(View.GONE);
		settings.setVisibility(View.GONE);
		
		panels = new View[1];
		panels[0] = guaji;
		
		btn_guaji.setOnCheckedChangeListener(new ShowFirstPanelListener(this, guaji, jiasu, settings));
		btn_jiasu.setOnCheckedChangeListener(new ShowSecondPanelListener(this, guaji, jiasu, settings));
		btn_setting.setOnCheckedChangeListener(new ShowThirdPanelListener(this, guaji, jiasu, settings));
		
		bindGuajiPanel(guaji);
		bindSpeedPanel(jiasu);
		bindSettingPanel(settings);
	}
	
	private void bindGuajiPanel(View view) {
		((RadioButton)view.findViewById(R.id.gj_radio_1_20)).setChecked(true);
		
		RadioButton gj_camp_1 = (RadioButton)view.findViewById(R.id.gj_camp_1);
		RadioButton gj_camp_2 = (RadioButton)view.findViewById(R.id.gj_camp_2);
		CheckBox gj_autostop = (CheckBox)view.findViewById(R.id.btn_gj_stop);
		CheckBox gj_compatible = (CheckBox)view.findViewById(R.id.btn_gj_compatible);
		
		View start= view.findViewById(R.id.btn_start);
		View stop= view.findViewById(R.id.btn_stop);
		
		int gj_camp = AppUtils.getConfigInt(service, "gj_camp", 0);
		if(gj_camp==0){
			gj_camp_1.setChecked(true);
		}else{
			gj_camp_2.setChecked(true);
		}
		gj_camp_1.setOnCheckedChangeListener(new FirstCampListener(this));
		gj_camp_2.setOnCheckedChangeListener(new SecondCampListener(this));
		
		boolean autostop = AppUtils.getConfigBoolean(service, "gj_auto_stop", false);
		boolean compatible = AppUtils.getConfigBoolean(service, "gj_compatible", false);
		gj_autostop.setChecked(autostop);
		gj_compatible.setChecked(compatible);
		
		gj_compatible.setOnCheckedChangeListener(new CompatibleToggleListener(this));
		gj_autostop.setOnCheckedChangeListener(new AutoStopToggleListener(this));
		
		start.setOnClickListener(new StartClickListener(this));
		stop.setOnClickListener(new StopClickListener(this));	
	}
	
	private void bindSettingPanel(View view) {
		
		view.findViewById(R.id.btn_back_main).setOnClickListener(new BackClickListener(this));
		bindSpinner(view);
	}

	void bindSpinner(View view) {
		int kpat = AppUtils.getConfigInt(service, "kpat", 0);
		Spinner spinner = (Spinner)view.findViewById(R.id.spinner_guaji);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(service, R.array.type_panel_show, R.layout.text_spinner);
		adapter.setDropDownViewResource(R.layout.text_spinner_dropdown);
		spinner.setAdapter(adapter);
		spinner.setSelection(kpat);
		
		spinner.setOnItemSelectedListener(new KpatSelectedListener(this));
	}

	void setSpeed(float speed) {
		String str = formatSpeed(speed);
		speedText.setText(str);
		applySpeed(speed);
	}
	
	private void bindSpeedPanel(View view) {
		TextView slow = (TextView)view.findViewById(R.id.btn_decrease);
		TextView fast = (TextView)view.findViewById(R.id.btn_increase);
		speedText = (TextView)view.findViewById(R.id.edit_speed);
		CheckBox ck_softadj = (CheckBox)view.findViewById(R.id.btn_soft_adjust);
		boolean soft_adj = AppUtils.getConfigBoolean(service, "softadjust", false);
		ck_softadj.setChecked(soft_adj);
		
		int idx_jiasu = AppUtils.getConfigInt(service, "jiasu", 0);
		if (idx_jiasu < 0 || idx_jiasu >= speedSteps.length) {
			idx_jiasu = 0;
		}
		speedText.setText(String.valueOf(speedSteps[idx_jiasu]));
		speedText.setOnClickListener(new ResetSpeedListener(this));
		ck_softadj.setOnCheckedChangeListener(new SoftAdjustListener(this));

		slow.setOnClickListener(new SpeedDecreaseListener(this));
		fast.setOnClickListener(new SpeedIncreaseListener(this));
	
	}
	
	// steps used by the speed buttons when soft adjust is off; the last one is shown as infinity
	static final float[] speedTable = new float[] { 0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F,
			0.7F, 0.8F, 0.9F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8.0F,
			9.0F, 10.0F, 20.0F, 30.0F, 40.0F, 50.0F, 60.0F, 70.0F, 80.0F,
			90.0F, 100.0F, 200.0F};
	
	String formatSpeed(float speed) {
		String text = String.valueOf(speed);
		float maxSpeed = speedTable[speedTable.length - 1];
		if (speed >= maxSpeed) {
			text = "∞";
		} else if (speed <= -maxSpeed) {
			text = ("-∞");
		}
		return text;
	}
	

	public void applySpeed(float speed) {
		// turns the speed factor into a timer period in milliseconds for the game process
		int period = 1000;
		if (speed > 0.0F) {
			period = (int)(1000 * (1.0F + speed));
		} else if (speed < 0.0F) {
			period = (int)(1000 / (1.0F + Math.abs(speed)));
		}
		ActivityManager am = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		int pid = 0;
		for(ActivityManager.RunningAppProcessInfo app : apps){
			if(app.processName.equals("com.wanmei.mini.condor.downjoy")){
				pid = app.pid;
				break;
			}
		}
		if (pid > 0) {
			ShellManager.getInstance(context).timeControl(period, pid);
		}
	}
	
	float stepSpeed(String speedString, boolean increase) {
		boolean isPlus = !speedString.contains("-");
		if (speedString.contains("∞")) {
			float maxSpeed = speedTable[speedTable.length - 1];
			int dir = isPlus?1:-1;
			float newSpeed = maxSpeed * dir;
			dir = increase?1:-1;
			return newSpeed + dir;
		}
		float speed = Float.valueOf(speedString);
		if (Math.abs(speed) < 30) {
			if(increase) speed += 0.1F;
			else speed-=0.1F;
		} else {
			if (increase) {
				speed += 1.0F;
			} else {
				speed -= 1.0F;
			}
		}
		return speed;
	}

	int findSpeedIndex(String speedString) {
		int idx = 0;
		if (speedString.contains("∞")) {
			idx = speedTable.length - 1;
		} else {
			float speed = Math.abs(Float.valueOf(speedString));
			for (int i = 0; i < speedTable.length; ++i) {
				if (speedTable[i] > speed) {
					idx = i - 1;
					break;
				}
			}
		}
		return idx;
	}
	
}
