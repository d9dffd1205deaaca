package org.pridavio;

public class VersionInfo {
	@a.a.a.a.b(a = "VersionCode")
	public int versionCode;
	@a.a.a.a.b(a = "VersionName")
	public String versionName;
	@a.a.a.a.b(a = "Url")
	public String apkUrl;
	@a.a.a.a.b(a = "UpdateInfo")
	public String updateInfo;
	@a.a.a.a.b(a = "Force")
	public int forceUpdate;

	@Override
	public String toString() {
		return new StringBuffer().append("versionCode=").append(versionCode).append(
				"foreUpdate=").append(forceUpdate).append(
				"versionName=").append(versionName).append("updateInfo=").append(
				updateInfo).append("apkUrl=").append(apkUrl).toString();
	}
}
