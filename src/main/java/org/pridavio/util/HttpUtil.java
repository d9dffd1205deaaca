package org.pridavio.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.net.http.AndroidHttpClient;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.pridavio.DeviceInfo;
import org.pridavio.SdkFacade;

public class HttpUtil {

	public static int sendInfo(String url, List<DeviceInfo> infos) throws IOException {
		int result = 0;
		GsonBuilder gson = new GsonBuilder();
		gson.serializeNulls();

		String body = "info=" + gson.create().toJson(infos);
		byte[] data = body.getBytes();
		URL sb_url = new URL(url);
		HttpURLConnection uc = (HttpURLConnection) sb_url.openConnection();
		uc.setRequestMethod("POST");
		uc.setReadTimeout(1000 * 15);
		uc.setDoOutput(true);
		uc.setRequestProperty("Content-Length", String.valueOf(data.length));

		OutputStream opt = uc.getOutputStream();
		opt.write(data);
		opt.flush();
		opt.close();

		int responseCode = uc.getResponseCode();
		if (responseCode == 200) {// 服务器返回信息
			InputStream is = uc.getInputStream();
			StringBuilder builder = new StringBuilder();
			byte[] buffInfo = new byte[2048];
			int len = -1;
			try {
				len = is.read(buffInfo);
				if (len > 0) {
					builder.append(new String(buffInfo, 0, len));
				}
			} finally {
				closeQuietly(is);
			}
			result = StringUtil.parseInt(builder.toString(), 0);
		} else {
			SdkFacade.log("response code=" + responseCode);
		}
		return result;
	}

	public static <T> T httpGet(String url, final Map<String, String> params, final Class<T> cls) {
		try {
			HttpGet get = buildGetRequest(url, params);
			String ua = "Mozilla/5.0 (Linux; U; Android 2.2+/GameHacker 2.0; zh-cn)";
			AndroidHttpClient client = AndroidHttpClient.newInstance(ua);

			HttpResponse response = null;
			try {
				response = client.execute(get);
				int status = response.getStatusLine().getStatusCode();
				if (status != 200) {
					throw new IOException("server error! statusCode:" + status);
				}
				String content = readEntity(response.getEntity());
				return parseJson(content, cls);
			} finally {
				client.close();
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 根据url和参数构建一个{@link HttpGet}示例
	 */
	private static HttpGet buildGetRequest(String url, final Map<String, String> params) {
		HttpGet get = null;
		if (params == null || params.isEmpty()) {
			get = new HttpGet(url);
		} else {
			String par = "";
			for (Map.Entry<String, String> entry : params.entrySet()) {
				par += "&" + entry.getKey() + "=" + entry.getValue();
			}
			if (url.indexOf("?") == -1) {
				par = par.replaceFirst("&", "?");
				url = url + par;
			} else {
				url = url + par;
			}
			get = new HttpGet(url);
		}
		return get;
	}

	/**
	 * 读取请求的内容，并封装成String
	 * 
	 * @throws IOException
	 */
	private static String readEntity(HttpEntity entity) throws IOException {
		InputStream in = AndroidHttpClient.getUngzippedContent(entity);
		Reader reader = new InputStreamReader(in, Charset.defaultCharset());
		StringBuilder builder = new StringBuilder();
		char[] trunk = new char[1024];
		int read;
		try {
			while ((read = reader.read(trunk)) != -1) {
				builder.append(trunk, 0, read);
			}
		} finally {
			reader.close();
		}
		entity.consumeContent();
		return builder.toString();
	}

	private static <T> T parseJson(String json, Class<T> claz) {
		if (json == null) {
			return null;
		} else {
			GsonBuilder builder = new GsonBuilder();
			builder.serializeNulls();
			Gson gson = builder.create();
			if (claz.equals(Map.class)) {
				@SuppressWarnings("unchecked")
				Type type = new StringMapToken().getType();
				Map<String, String> map = gson.fromJson(json, type);
				return (T) map;
			} else if (claz.equals(String.class)) {
				return (T) json;
			} else {
				return gson.fromJson(json, claz);
			}
		}
	}

	private static void closeQuietly(Closeable... cls) {
		for (Closeable cl : cls) {
			if (cl == null)
				continue;
			try {
				cl.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 不包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
