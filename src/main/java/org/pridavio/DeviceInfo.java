package org.pridavio;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	@a.a.a.a.b(a = "DeviceModel")
	public String deviceModel;

	@a.a.a.a.b(a = "SystemVersion")
	public String systemVersion;

	@a.a.a.a.b(a = "DevcieLanguage")
	public String language;

	@a.a.a.a.b(a = "IMEI")
	public String imei;

	@a.a.a.a.b(a = "SoftVersion")
	public String softVersion;

	@a.a.a.a.b(a = "SoftName")
	public String softName;

	@a.a.a.a.b(a = "UseTime")
	public String useTime;

	@a.a.a.a.b(a = "ChannelNo")
	public String channelNo;

}
