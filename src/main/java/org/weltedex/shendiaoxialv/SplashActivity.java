package org.weltedex.shendiaoxialv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import org.syletia.main.MainService;

public class SplashActivity extends Activity {

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//
		// Splash screen view
		//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		// Must follow requestWindowFeature, since Android rejects feature requests after content
		// is set.
		setContentView(R.layout.activity_splash);

		 // Runs again on every recreation, and a running service receives the start again instead
		 // of a second instance.
		 startService(new Intent(this, MainService.class));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		waitFor(10);
	}

	final void waitFor(final int delayMillis) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		// At most one launch is pending: each resume replaces it, and onStop cancels it.
		super.onResume();	
		
		// open the main screen after the splash delay
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new LaunchMainTask(this), 3500);
	}


	View.OnTouchListener touchListener = new SplashTouchListener(this);


}
