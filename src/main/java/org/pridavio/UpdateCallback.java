/*
 * Listener that the host app implements; it is passed through SdkFacade to UpdateChecker and then
 * to the UpdateTask that UpdateChecker starts.
 */
package org.pridavio;

public interface UpdateCallback {
	public void onBegin();

	public void onResult(boolean forceUpdate, int status, VersionInfo version);
}
