/*
 * Radio-style listener: when its button becomes checked, it shows the third panel and hides the
 * other two. It then passes the now-visible third panel to the owner's bindSpinner, and does this
 * each time the button is checked. When the button is unchecked nothing happens.
 */
package org.syletia.main;

import android.view.View;
import android.widget.CompoundButton;

class ShowThirdPanelListener implements CompoundButton.OnCheckedChangeListener
{
	final PopManager owner;
	private final View firstPanel;
	private final View secondPanel;
	private final View thirdPanel;

	ShowThirdPanelListener(PopManager owner,View firstPanel,View secondPanel,View thirdPanel)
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
			secondPanel.setVisibility(View.GONE);
			thirdPanel.setVisibility(View.VISIBLE);
			owner.bindSpinner(thirdPanel);
		}
	}
	
}
