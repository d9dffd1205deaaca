/*
 * Confirm-button handler for the permission prompt; forwards to the helper's
 * openPermissionSettings, which also records that the prompt was shown.
 */
package org.weltedex.memory;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener
{
	final MiuiPermissionHelper owner;

	PositiveClickListener(MiuiPermissionHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.openPermissionSettings();
	}
}
