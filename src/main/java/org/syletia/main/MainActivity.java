/*
 * Main screen: shows HomeFragment in main_fragment, runs MiuiPermissionHelper's permission prompt
 * on every create, and lets the current BackHandler take the back key first.
 */
package org.syletia.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.syletia.home.BackHandler;
import org.syletia.home.HomeFragment;
import org.weltedex.memory.MiuiPermissionHelper;
import org.weltedex.shendiaoxialv.R;

public class MainActivity extends FragmentActivity {
	/**
	 * Set by whichever page is showing; null means back goes straight to the default handling.
	 */
	private BackHandler backHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After recreation the fragment manager restores HomeFragment itself; adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, new HomeFragment()).commit();
		}
		new MiuiPermissionHelper(this).checkPermissionPrompt();
	}

	public void setBackHandler(BackHandler handler) {
		backHandler = handler;
	}

	@Override
	public void onBackPressed() {
		// A handler returning true has consumed back; otherwise the activity's normal back runs.
		if (backHandler != null && backHandler.handleBack()) {
			return;
		}
		super.onBackPressed();
	}
}
