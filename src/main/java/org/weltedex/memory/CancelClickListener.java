/*
 * When the prompt dialog is cancelled, finishes the helper's activity and then calls
 * MainService.exitApp to leave the app.
 */
package org.weltedex.memory;

import android.content.DialogInterface;

import org.syletia.main.MainService;

class CancelClickListener implements DialogInterface.OnCancelListener
{
	final MiuiPermissionHelper owner;

	CancelClickListener(MiuiPermissionHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.activity.finish();
		MainService.exitApp();
	}
}
