package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

/**
 * Stores 1 under "gj_camp" when its button is checked.
 */
class CampOffListener implements CompoundButton.OnCheckedChangeListener
{
	final PopManager owner;

	CampOffListener(PopManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			// Note that "off" writes 1, the opposite of what the name suggests.
			AppUtils.setConfigInt(owner.service, "gj_camp", 1);
		}
	}
	
}
