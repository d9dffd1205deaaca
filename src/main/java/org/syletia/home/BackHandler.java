package org.syletia.home;

public interface BackHandler {
	public boolean handleBack();
}
