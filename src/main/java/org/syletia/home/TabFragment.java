/*
 * Builds a two-tab screen whose labels, exit button and first page depend on the type argument.
 * The guaji and jiasu types share one pair of tabs; any other type gets setting and more tabs with
 * a visible exit button. The initial tab is checked and its page placed into tab_replace, after
 * which the tab listeners swap the page on each check.
 */
package org.syletia.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.weltedex.shendiaoxialv.R;

public class TabFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires a type argument, because type.equals below throws if it is absent.
		String type = getArguments().getString("type");
		View base = inflater.inflate(R.layout.fragment_tab, null);

		RadioButton btn_left = (RadioButton) base.findViewById(R.id.tab_btn_left);
		RadioButton btn_right = (RadioButton) base.findViewById(R.id.tab_btn_right);
		base.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		// Sets the listeners before setChecked below, so checking the initial tab also reaches
		// them.
		if (type.equals("guaji") || type.equals("jiasu")) {
			btn_left.setText(R.string.guaji);
			btn_right.setText(R.string.jiasu);

			btn_left.setOnCheckedChangeListener(new GuajiTabListener(this));
			btn_right.setOnCheckedChangeListener(new JiasuTabListener(this));
			base.findViewById(R.id.btn_exit).setVisibility(View.GONE);
		} else {
			btn_left.setText(R.string.setting);
			btn_right.setText(R.string.more);

			btn_left.setOnCheckedChangeListener(new SettingTabListener(this));
			btn_right.setOnCheckedChangeListener(new MoreTabListener(this));
			base.findViewById(R.id.btn_exit).setVisibility(View.VISIBLE);
			base.findViewById(R.id.btn_exit).setOnClickListener(new ExitButtonListener(this));
		}

		if (type.equals("guaji")) {
			btn_left.setChecked(true);
			showFragmentInto(R.id.tab_replace, new GuajiIntroFragment(), false);
		} else if (type.equals("jiasu")) {
			btn_right.setChecked(true);
			showFragmentInto(R.id.tab_replace, new JiasuIntroFragment(), false);
		} else if (type.equals("setting")) {
			btn_left.setChecked(true);
			showFragmentInto(R.id.tab_replace, new SettingFragment(), false);
		} else {
			btn_right.setChecked(true);
			showFragmentInto(R.id.tab_replace, new MoreFragment(), false);
		}
		return base;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
