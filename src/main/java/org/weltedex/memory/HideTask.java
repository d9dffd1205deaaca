/*
 * Runnable that calls hide on its HintToast owner, for posting later.
 */
package org.weltedex.memory;

class HideTask implements Runnable
{
	final HintToast owner;

	HideTask(HintToast owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.hide();
	}
}
