/*
 * Radio-style listener: when its button becomes checked, it shows the second of three panels and
 * sets the first and third to GONE. When the button is unchecked it does nothing, so the next
 * checked button's listener sets visibility.
 */
package org.syletia.main;

import android.view.View;
import android.widget.CompoundButton;

class ShowSecondPanelListener implements CompoundButton.OnCheckedChangeListener
{
	final PopManager owner;
	private final View firstPanel;
	private final View secondPanel;
	private final View thirdPanel;

	ShowSecondPanelListener(PopManager owner,View firstPanel,View secondPanel,View thirdPanel)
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
			firstPanel.setVisibility(View.GONE);
			secondPanel.setVisibility(View.VISIBLE);
			thirdPanel.setVisibility(View.GONE);
		}
	}
	
}
