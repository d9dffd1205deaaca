/*
 * Radio-style listener: when its button becomes checked, it shows the first of three panels and
 * sets the other two to GONE so they take no layout space. When the button is unchecked it does
 * nothing, so the newly checked button's listener decides what is shown.
 */
package org.syletia.main;

import android.view.View;
import android.widget.CompoundButton;

class ShowFirstPanelListener implements CompoundButton.OnCheckedChangeListener
{
	private final View firstPanel;
	private final View secondPanel;
	private final View thirdPanel;
	final PopManager owner;
	
	ShowFirstPanelListener(PopManager owner,View firstPanel,View secondPanel,View thirdPanel)
	{
		this.owner = owner;
		this.firstPanel = firstPanel;
		this.secondPanel = secondPanel;
		this.thirdPanel = thirdPanel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			firstPanel.setVisibility(View.VISIBLE);
			secondPanel.setVisibility(View.GONE);
			thirdPanel.setVisibility(View.GONE);
		}
	}
	
}
