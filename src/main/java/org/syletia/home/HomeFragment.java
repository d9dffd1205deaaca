/*
 * Builds the main screen: it inflates the layout, wires the buttons to onClick, sets up the
 * picture carousel and a centered overlay popup, and schedules a first-run guide. Pressing
 * start_fuzhu either launches the game at once or first asks ShellManager for root. RootCallback
 * and OtherAppCallback report failures by posting dialog runnables to the shared handler. Many
 * helper classes in this package hold this fragment as owner and read or write its package-private
 * fields directly, so bindViews must set those fields before any helper runs.
 */
package org.syletia.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import org.weltedex.AppUtils;
import org.weltedex.memory.MemoryCleaner;
import org.weltedex.overlay.OverlayParams;
import org.weltedex.overlay.OverlayView;
import org.weltedex.shendiaoxialv.R;
import org.syletia.floatwindow.FloatingToast;
import org.syletia.main.MainService;
import org.syletia.shell.ShellManager;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Download URL set in onCreateView and read by DownloadGameListener through
	 * GameFailedRunnable.
	 */
	String appUrl;
	/**
	 * Created with the fragment, so it runs posted work on the looper of the constructing thread;
	 * the guide, carousel and failure-dialog runnables all go through it.
	 */
	Handler handler = new Handler();
	/**
	 * True while a root request is outstanding. It is set just before requestRoot and cleared by
	 * RootCallback on either outcome, so a second tap meanwhile only shows a toast.
	 */
	boolean rootInProgress;
	/**
	 * Centered overlay built in onCreateView. ClosePopupListener hides it, and onDestroyView hides
	 * it again.
	 */
	OverlayView popup;
	View mainTv, rocket, bracketLeft, bracketRight;
	ImageView tvPic,rocketShadow,rocketFire;
	ImageView[] tvIndicators;
	/**
	 * Index of the carousel picture now shown, kept in 0..getTvCount()-1 by switchTo. It also
	 * selects the URL opened on a tap.
	 */
	int tvIndex = 0;
	/**
	 * Kept as fields so the same instances can be posted to handler and later removed from it by
	 * identity.
	 */
	Runnable guideRunnable = new GuideRunnable(this);
	Runnable autoSwitchRunnable = new AlphaAnimRunnable(this);
	public Runnable rootFailedRunnable = new RootFailedRunnable(this);
	public Runnable gameFailedRunnable = new GameFailedRunnable(this);
	private static final int[] tvImages={R.drawable.tv_pic1};
	/**
	 * tvUrls needs at least as many entries as tvImages, because getTvCount bounds tvIndex by
	 * tvImages and TvGestureListener uses that index into tvUrls.
	 */
	static final String [] tvUrls={"http://bbs.toolsite.example/thread-52949-1-1.html"};
	GestureDetector gestureDetector;
	/**
	 * Touches on tv_pic_clicker pass through tvTouchListener into gestureDetector, which reports
	 * gestures to tvGestureListener.
	 */
	View.OnTouchListener tvTouchListener=new TvTouchListener(this);
	GestureDetector.OnGestureListener tvGestureListener = new TvGestureListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Decodes the download URL from Base64 after dropping the first two characters of the
		// literal; a flags value of 0 is Base64.DEFAULT.
		appUrl = new String(Base64.decode("sbaHR0cDovL2Rvd24uc2J0b29scy5tZS9hZHMvb25saW5lL3NkeGxfT25saW5lXzExMy5hcGs=".substring(2), 0));

		View view = inflater.inflate(R.layout.fragment_main, null);
		bindViews(view);

		// Wraps a second inflated layout in an overlay window centered through the activity's
		// WindowManager; bindButtons then wires that layout's own buttons.
		popup=new OverlayView (
			getActivity(),
			OverlayParams.createCenteredParams(
				getActivity().getWindowManager()),
			inflater.inflate(R.layout.pop_loadg,null));

		bindButtons(popup.getView());
		// Resets the root guard each time the view is rebuilt.
		rootInProgress = false;

		// 首次进入时显示引导
		boolean show = AppUtils.getConfigBoolean(getActivity(),
			"yindao_st", true);
		// The guide flag defaults to true and GuideClickListener turns it off, so the guide
		// appears until the user taps it. The 500 ms delay gives the layout time to place
		// start_fuzhu.
		if (show) {
			handler.postDelayed(guideRunnable, 500);
		}
		Log.d("xltest","main onCreateView");
		// Shows a long toast warning that only one screen resolution is supported.
		Toast.makeText(getActivity(), "此版本仅支持1280x720全屏，其他分辨率可能存在问题！", Toast.LENGTH_LONG).show();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d("xltest","main onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		Log.d("xltest","main onDetach");
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		Log.d("xltest","main onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStop() {
		Log.d("xltest","main onStop");
		// Hides this activity's FloatingToast when the fragment stops, so an overlay does not
		// linger over other screens.
		FloatingToast.getInstance(getActivity()).hide();

		super.onStop();
	}

	private void bindButtons(View view){
		view.findViewById(R.id.btn_minisize).setOnClickListener(new ClosePopupListener(this));

		view.findViewById(R.id.btn_recommend).setOnClickListener(new PopupRecommendListener(this));

		// The miejiang button gets a listener that ignores clicks.
		view.findViewById(R.id.btn_miejiang).setOnClickListener(new NoopClickListener(this));
	}

	@Override
	public void onResume() {
		// Restarts the carousel timer and makes the four launch-animation views visible again,
		// because launchGame's animations may have hidden them; for example, TvUpAnimListener
		// hides mainTv.
		scheduleAutoSwitch();
		bracketRight.setVisibility(View.VISIBLE);
		bracketLeft.setVisibility(View.VISIBLE);
		mainTv.setVisibility(View.VISIBLE);
		rocket.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops any pending carousel switch while the fragment is paused; this pairs with
		// scheduleAutoSwitch in onResume.
		cancelAutoSwitch();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Checks popup first, because onDestroyView can run when onCreateView never reached the
		// popup's construction.
		if (popup != null) {
			popup.hide();
		}
		super.onDestroyView();
	}

	void bindViews(View view) {
		mainTv = view.findViewById(R.id.main_tv);
		rocket = view.findViewById(R.id.rocket);
		bracketLeft = view.findViewById(R.id.bracket_left);
		bracketRight = view.findViewById(R.id.bracket_right);
		rocketShadow=(ImageView)view.findViewById(R.id.rocket_shadow);
		rocketFire=(ImageView) view.findViewById(R.id.rocket_fire);

		rocketFire.setVisibility(View.VISIBLE);
		rocketShadow.setVisibility(View.INVISIBLE);

		// Starts the rocket flame as a frame animation; the cast requires the background resource
		// to be an AnimationDrawable.
		rocketFire.setBackgroundResource(R.drawable.oltool_rocket_fire);
		((AnimationDrawable) rocketFire.getBackground()).start();

		view.findViewById(R.id.auto_guaji).setOnClickListener(this);
		view.findViewById(R.id.game_jiasu).setOnClickListener(this);
		view.findViewById(R.id.start_fuzhu).setOnClickListener(this);

		view.findViewById(R.id.btn_index).setOnClickListener(this);
		view.findViewById(R.id.btn_support).setOnClickListener(this);
		view.findViewById(R.id.btn_setting).setOnClickListener(this);
		view.findViewById(R.id.rocket_beauty).setOnClickListener(this);

		// Must run after mainTv is bound, because setupTvSwitcher looks up tvPic inside it.
		setupTvSwitcher(view);
	}

	void setupTvSwitcher(View view) {
		tvPic=(ImageView)mainTv.findViewById(R.id.tv_pic);
		int count=getTvCount();
		gestureDetector = new GestureDetector(getActivity(),tvGestureListener);
		view.findViewById(R.id.tv_pic_clicker).setOnTouchListener(tvTouchListener);

		tvIndicators=new ImageView[count];
		for (int i=0;i<count;i++){
			// Indicator ids are computed as tv_select0 plus i, which relies on those view ids
			// being consecutive; with one image, only tv_select0 is used.
			tvIndicators[i]=(ImageView)view.findViewById(R.id.tv_select0+i);
			tvIndicators[i].setVisibility(View.VISIBLE);
			tvIndicators[i].setImageResource(R.drawable.tv_select_no);
		}
		// Marks the current picture's indicator after every indicator has been reset to
		// unselected.
		tvIndicators[tvIndex].setImageResource(R.drawable.tv_select_yes);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_setting:
				TabFragment tabSetting=new TabFragment();
				Bundle argsSetting=new Bundle();
				argsSetting.putString("type", "setting");
				tabSetting.setArguments(argsSetting);
				showFragment(tabSetting, true);
				break;
			case R.id.tv_pic_clicker:
				WebFragment webSwitch=new WebFragment();
				Bundle args=new Bundle();
				args.putString("type", "recommend");
				webSwitch.setArguments(args);
				showFragment(webSwitch, true);
				break;
			case R.id.auto_guaji:
				TabFragment guaji=new TabFragment();
				Bundle argsGuaji=new Bundle();
				argsGuaji.putString("type", "guaji");
				guaji.setArguments(argsGuaji);
				showFragment(guaji, true);
				break;
			case R.id.game_jiasu:
				TabFragment jiasu=new TabFragment();
				Bundle argsJiasu=new Bundle();
				argsJiasu.putString("type", "jiasu");
				jiasu.setArguments(argsJiasu);
				showFragment(jiasu, true);
				break;
			case R.id.start_fuzhu:
				// Blocks a second root request while one is still outstanding.
				if (rootInProgress) {
					Toast.makeText(getActivity(),
							R.string.hit_rooting, Toast.LENGTH_SHORT).show();
				} else {
					ShellManager shell = ShellManager
							.getInstance(MainService.getInstance());
					// A rooted shell launches the game at once; otherwise RootCallback calls
					// launchGame when root is granted.
					if (shell.isRooted()) {
						launchGame();
					} else {
						rootInProgress = true;
						shell.requestRoot(new RootCallback(this));
					}
				}
				break;
			case R.id.btn_support:
				AppUtils.rateApp(getActivity());
				break;
			case R.id.btn_index:
				WebFragment home=new WebFragment();
				Bundle argsHome=new Bundle();
				argsHome.putString("type","index");
				home.setArguments(argsHome);
				showFragment(home, true);
				break;
		}
	}

	void launchGame() {
		Intent i = new Intent(getActivity(), MainService.class);
		// Asks MainService to show its popup through this action string.
		i.setAction("mjz.view.showpop");
		getActivity().startService(i);

		// Starts a memory clean with argument 0; the callback only logs the result.
		MemoryCleaner.getInstance(MainService.getInstance()).clean(
			0, new BackgroundLogCallback(this));

		// Starts three animations together, for both brackets and the TV moving up. When the TV
		// animation ends, TvUpAnimListener hides the TV and starts the rocket animation.
		Animation bracketLeftAnim = AnimationUtils.loadAnimation(
				getActivity(), R.anim.oltool_bracket_left);
		bracketLeftAnim.setAnimationListener(new BracketLeftAnimListener(this));
		bracketLeft.startAnimation(bracketLeftAnim);

		Animation bracketRightAnim = AnimationUtils.loadAnimation(
				getActivity(), R.anim.oltool_bracket_right);
		bracketRightAnim.setAnimationListener(new BracketRightAnimListener(this));
		bracketRight.startAnimation(bracketRightAnim);

		Animation upAnim = AnimationUtils.loadAnimation(
				getActivity(), R.anim.oltool_tv_up);
		upAnim.setAnimationListener(new TvUpAnimListener(this));
		mainTv.startAnimation(upAnim);
	}

	void scheduleAutoSwitch() {
		// With a single image there is nothing to rotate, so no timer is posted; cancelAutoSwitch
		// applies the same test so the two calls stay paired.
		if (getTvCount() > 1) {
			handler.postDelayed(autoSwitchRunnable, 5000);
		}
	}
	void cancelAutoSwitch() {
		if (getTvCount() > 1) {
			handler.removeCallbacks(autoSwitchRunnable);
		}
	}
	void switchTo(int delta) {
		int count = getTvCount();
		// Adding count before the modulo keeps the result non-negative for a step of -1: with 3
		// images at index 0, (0 + 3 - 1) % 3 = 2.
		tvIndex = (tvIndex + count + delta) % count;

		// Picks the drawable by offsetting from tv_pic1, so the picture drawables must have
		// consecutive ids in index order.
		tvPic.setBackgroundResource(R.drawable.tv_pic1+tvIndex);
		// Re-arms the timer so rotation continues after each switch; TvGestureListener removes the
		// pending run first, so only one stays queued.
		handler.postDelayed(autoSwitchRunnable, 5000);

		for (int i=0;i<count;i++){
			tvIndicators[i].setImageResource(R.drawable.tv_select_no);
		}
		tvIndicators[tvIndex].setImageResource(R.drawable.tv_select_yes);
	}

	/**
	 * The carousel size comes only from tvImages.
	 */
	final int getTvCount(){
		return tvImages.length;
	}


	/**
	 * Launches another installed app by package name; if that fails, OtherAppCallback posts
	 * gameFailedRunnable.
	 */
	void startDownjoyApp() {
		String packname = "com.wanmei.mini.condor.downjoy";
		AppUtils.launchApp(getActivity(), packname, new OtherAppCallback(this));
	}
}
