/*
 * Holds one usage record. It serves as a row read from or written to the statistics table, and
 * Gson turns it into JSON using the @SerializedName keys.
 */
package org.pridavio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	@SerializedName("DeviceModel")
	public String deviceModel;

	@SerializedName("SystemVersion")
	public String systemVersion;

	/**
	 * The key text is used exactly as written, so editing it changes the JSON field name.
	 */
	@SerializedName("DevcieLanguage")
	public String language;

	@SerializedName("IMEI")
	public String imei;

	@SerializedName("SoftVersion")
	public String softVersion;

	@SerializedName("SoftName")
	public String softName;

	@SerializedName("UseTime")
	public String useTime;

	@SerializedName("ChannelNo")
	public String channelNo;

}
