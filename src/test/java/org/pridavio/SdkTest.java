/*
 * Tests the app's update check and statistics upload against a local HTTP server. Java's HTTP
 * proxy settings point every plain HTTP request at it, whatever host is named. Each test sets the
 * update text or upload answer, drives the app, and checks the dialogs, toasts, requests counted
 * and stored rows.
 */
package org.pridavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.syletia.main.MainActivity;
import org.weltedex.shendiaoxialv.AppTestCase;
import org.weltedex.shendiaoxialv.R;

/** The update and statistics servers, in this process, reached as the app reaches them: by the proxy setting. */
public class SdkTest extends AppTestCase {
	private HttpServer server;
	/**
	 * Body for the update file; null makes the server answer 404.
	 */
	private volatile String update;
	/**
	 * Body answering each statistics upload; the tests use "0" and "1".
	 */
	private volatile String answer;
	private final AtomicInteger updateRequests = new AtomicInteger();
	/**
	 * Every upload body in arrival order; thread-safe because the server writes from its own
	 * threads.
	 */
	private final List<String> uploads = new CopyOnWriteArrayList<String>();

	@Before
	public void startServers() throws IOException {
		// Port 0 takes any free port; the real one is read back for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update/sdxl_fz.txt", exchange -> {
			updateRequests.incrementAndGet();
			reply(exchange, update);
		});
		server.createContext("/api/ClientUserVisit.ashx", exchange -> {
			uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(exchange, answer);
		});
		server.start();
		// Requests to the addresses in the app and tests go to this server through the proxy
		// properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServers() {
		// Cleared so later tests do not send HTTP through a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		// null gives 404 with length -1, meaning no body; "1" gives 200 with length 1; an empty
		// string gives 200 with no body.
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Update file JSON, e.g. version(2, 1) has VersionCode 2, VersionName "1.2" and Force 1.
	 */
	private static String version(int code, int force) {
		return "{\"VersionCode\":" + code + ",\"VersionName\":\"1." + code + "\",\"Url\":\"http://toolsite.example/app.apk\","
				+ "\"UpdateInfo\":\"新版本\",\"Force\":" + force + "}";
	}

	private static AlertDialog dialogTitled(String title) {
		// Waits, under the title as its name, until the latest dialog has that title.
		waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void toast(String text) {
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checkForUpdatesOnTheMoreScreen() {
		startService();
		// startService makes one automatic check; it is done when one request arrived and
		// UpdateChecker.updateTask is null again.
		waitFor("the automatic check", () -> updateRequests.get() == 1 && UpdateChecker.updateTask == null);
		MainActivity activity = openMain();
		activity.findViewById(R.id.btn_setting).performClick();
		ShadowLooper.idleMainLooper();
		((CompoundButton) activity.findViewById(R.id.tab_btn_right)).setChecked(true);
		ShadowLooper.idleMainLooper();
		// Code 2 is newer than the installed build, so the update dialog opens; code 1 below gets
		// the up-to-date toast.
		update = version(2, 0);
		activity.findViewById(R.id.btn_checkupdate).performClick();
		AlertDialog dialog = dialogTitled("版本更新！");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button opens the file's Url as a view intent.
		assertEquals("http://toolsite.example/app.apk", shadowOf(app).getNextStartedActivity().getDataString());
		update = version(1, 0);
		activity.findViewById(R.id.btn_checkupdate).performClick();
		toast("亲，已经是最新版本！");
		// A 404 gives the "no update" toast instead of an error.
		update = null;
		activity.findViewById(R.id.btn_checkupdate).performClick();
		toast("亲，暂无更新！");
		// Force 1 changes the title; the positive button also finishes the activity and kills the
		// process.
		update = version(2, 1);
		activity.findViewById(R.id.btn_checkupdate).performClick();
		dialogTitled("重大更新！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("http://toolsite.example/app.apk", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// With no active network the toast is shown at once and no request is made.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_checkupdate).performClick();
		assertEquals("亲，网络不能用，请检查网络！", ShadowToast.getTextOfLatestToast());
		// One automatic check plus four clicks: 1 + 4 = 5; the offline click adds none.
		assertEquals(5, updateRequests.get());
	}

	@Test
	public void automaticCheckRunsOnceIn12HoursAndForcedUpdateCanExit() {
		// A forced update at startup; the negative button kills the process.
		update = version(1, 1);
		answer = "1";
		startService();
		AlertDialog forced = dialogTitled("重大更新！");
		forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// Right after the startup check this call makes no request.
		SdkFacade.checkUpdate(app, "http://updates.example/update/sdxl_fz.txt", null);
		SharedPreferences sp = app.getSharedPreferences("sblibconfig", Context.MODE_PRIVATE);
		// A last check 11 hours ago is still inside the 12-hour window, so no task is started.
		sp.edit().putLong("update", System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS * 11).commit();
		SdkFacade.checkUpdate(app, "http://updates.example/update/sdxl_fz.txt", null);
		assertNull(UpdateChecker.updateTask);
		// At 12 hours the window has passed and a second request is made.
		sp.edit().putLong("update", System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS * 12).commit();
		update = version(1, 0);
		SdkFacade.checkUpdate(app, "http://updates.example/update/sdxl_fz.txt", null);
		waitFor("the second check", () -> updateRequests.get() == 2 && UpdateChecker.updateTask == null);
	}

	@Test
	public void statisticsAreKeptUntilTheServerTakesThem() {
		// "0" means the server did not take the upload, so the row stays in the table.
		answer = "0";
		SdkFacade.reportStats(app);
		waitFor("a kept row", () -> StatisticsDbHelper.queryStatistics(app) != null);
		SdkFacade.reportStats(app);
		waitFor("the second upload", () -> uploads.size() == 2);
		ShadowLooper.idleMainLooper();
		// The second upload sends one record and the table still holds one row afterwards.
		assertEquals(1, records(uploads.get(1)).size());
		assertEquals(1, StatisticsDbHelper.queryStatistics(app).size());
		// "1" means the server took the rows, so the table is cleared.
		answer = "1";
		SdkFacade.reportStats(app);
		waitFor("the cleared table", () -> StatisticsDbHelper.queryStatistics(app) == null);
		Map<String, Object> record = records(uploads.get(2)).get(0);
		for (String name : new String[] { "DeviceModel", "SystemVersion", "DevcieLanguage", "IMEI", "SoftVersion",
				"SoftName", "UseTime", "ChannelNo" }) {
			assertTrue(name, record.get(name) != null);
		}
		// Checked straight after the call, without waiting, that the upload count stays at 3.
		SdkFacade.reportStats(app);
		assertEquals(3, uploads.size());
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> records(String body) {
		// Upload body is "info=" followed by a JSON array; substring(5) strips the prefix.
		assertTrue(body.startsWith("info="));
		return new Gson().fromJson(body.substring(5), List.class);
	}
}
