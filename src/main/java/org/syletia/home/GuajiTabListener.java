/*
 * Replaces the tab content area with the guaji intro page when the left tab becomes checked.
 */
package org.syletia.home;

import android.widget.CompoundButton;

import org.weltedex.shendiaoxialv.R;

class GuajiTabListener implements CompoundButton.OnCheckedChangeListener{
	final TabFragment owner;

	GuajiTabListener(TabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also fires this callback, so only the transition to checked replaces the
		// content.
		if (isChecked) {
			owner.showFragmentInto(R.id.tab_replace,
				new GuajiIntroFragment(), false);
		}
	}
}
