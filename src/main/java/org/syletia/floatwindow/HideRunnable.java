package org.syletia.floatwindow;

class HideRunnable implements Runnable{
	
	final FloatingToast toast;

	HideRunnable(FloatingToast toast){
		this.toast = toast;
	}
	@Override
	public void run() {
		toast.hide();
	}

}
