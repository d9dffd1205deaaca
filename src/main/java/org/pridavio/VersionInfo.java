/*
 * Holds update metadata that Gson parses from the @SerializedName keys. forceUpdate is an int read
 * from the Force key, not a boolean.
 */
package org.pridavio;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
	@SerializedName("VersionCode")
	public int versionCode;
	@SerializedName("VersionName")
	public String versionName;
	@SerializedName("Url")
	public String apkUrl;
	@SerializedName("UpdateInfo")
	public String updateInfo;
	@SerializedName("Force")
	public int forceUpdate;

	@Override
	public String toString() {
		// The pairs are joined with no separators, giving output like
		// versionCode=5foreUpdate=0versionName=..., so the fields can't be split apart reliably.
		return new StringBuffer().append("versionCode=").append(versionCode).append(
				"foreUpdate=").append(forceUpdate).append(
				"versionName=").append(versionName).append("updateInfo=").append(
				updateInfo).append("apkUrl=").append(apkUrl).toString();
	}
}
