/*
 * Stand-in for Android's legacy android.net.http.AndroidHttpClient, which the android-all jar that
 * the app runs on here no longer holds. It has only the members that HttpUtil calls and sends each
 * request over java.net.HttpURLConnection, so the JVM's proxy settings apply to it.
 */
package android.net.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

public final class AndroidHttpClient {
	private final String userAgent;

	private AndroidHttpClient(String userAgent) {
		this.userAgent = userAgent;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
		connection.setRequestMethod(request.getMethod());
		connection.setRequestProperty("User-Agent", userAgent);
		int status = connection.getResponseCode();
		InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(body != null ? body : new ByteArrayInputStream(new byte[0]));
		entity.setContentLength(connection.getContentLengthLong());
		entity.setContentEncoding(connection.getContentEncoding());
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
		response.setEntity(entity);
		return response;
	}

	public void close() {
		// each request opens and ends its own connection: nothing is held between them
	}

	public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
		InputStream content = entity.getContent();
		Header encoding = entity.getContentEncoding();
		if (encoding != null && encoding.getValue().contains("gzip")) {
			return new GZIPInputStream(content);
		}
		return content;
	}
}
