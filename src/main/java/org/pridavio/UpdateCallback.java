package org.pridavio;

public interface UpdateCallback {
	public void onBegin();

	public void onResult(boolean success, int netType, VersionInfo version);
}
