package org.weltedex.memory;

/**
 * Hides the owning toast when posted after the display duration.
 */
class HideTask implements Runnable
{
	final FloatingToast owner;

	HideTask(FloatingToast owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.hide();
	}
}
