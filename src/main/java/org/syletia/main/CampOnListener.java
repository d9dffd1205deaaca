package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

/**
 * Stores 0 under "gj_camp" when its button is checked.
 */
class CampOnListener implements CompoundButton.OnCheckedChangeListener
{
	final PopManager owner;

	CampOnListener(PopManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			// Note that "on" writes 0; readers of this key must agree.
			AppUtils.setConfigInt(owner.service, "gj_camp", 0);
		}
	}
}
