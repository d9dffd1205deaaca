/*
 * Only a check writes; unchecking leaves the value, so in a radio pair the FirstCampListener's
 * write of 0 is what replaces it. The value goes into the config through PopManager's service.
 */
package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

/**
 * Stores 1 under "gj_camp" when its button is checked.
 */
class SecondCampListener implements CompoundButton.OnCheckedChangeListener
{
	final PopManager owner;

	SecondCampListener(PopManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			AppUtils.setConfigInt(owner.service, "gj_camp", 1);
		}
	}
	
}
