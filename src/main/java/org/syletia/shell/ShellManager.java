/*
 * Runs the root shell on a background thread that first checks for root, then keeps reading
 * output. Control methods write commands to the same shell. requestRoot must succeed before any
 * other call has effect, and setPid must come before extractScripts so the script gets the game's
 * pid.
 */
package org.syletia.shell;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.weltedex.memory.MessageCallback;

/**
 * The app's root shell: one su process kept open, commands written to it as lines, its output
 * read on a thread. Volume keys and the script's "lua N" lines come back as local broadcasts.
 * The pids of the script and of getevent are kept in the shell's variables LUA and KEYS.
 */
public class ShellManager implements Runnable, Handler.Callback {
	/**
	 * One shell per process, built on the application context so no activity is held.
	 */
	private static ShellManager instance;

	private final Context context;
	/**
	 * Main-looper handler, so the root result callback always runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private MessageCallback callback;
	private Process process;
	private Writer shellIn;
	private boolean rooted;
	/**
	 * Game pid passed to guaji.sh; 0 until setPid is called.
	 */
	private int pid;

	public static synchronized ShellManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShellManager(context.getApplicationContext());
		}
		return instance;
	}

	private ShellManager(Context context) {
		this.context = context;
	}

	public boolean isRooted() {
		return rooted;
	}

	/**
	 * 申请root，结果在主线程回调
	 */
	public void requestRoot(MessageCallback callback) {
		this.callback = callback;
		// Each call starts a new thread and a new su process.
		new Thread(this).start();
	}

	@Override
	public void run() {
		BufferedReader shellOut;
		String reply;
		try {
			// Error output is merged, so a shell error shows up as the reply line instead of being
			// lost.
			process = new ProcessBuilder("su").redirectErrorStream(true).start();
			shellIn = new OutputStreamWriter(process.getOutputStream());
			shellOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Uses write directly, because send refuses while rooted is still false.
			write("id");
			reply = shellOut.readLine();
		} catch (IOException e) {
			shellOut = null;
			reply = e.toString();
		}
		// Root only when the first reply line holds "uid=0"; a null reply (shell ended) or an
		// exception text both count as failure.
		rooted = reply != null && reply.contains("uid=0");
		// what 1 or 0 picks onSuccess or onError in handleMessage; String.valueOf turns a null
		// reply into "null".
		handler.obtainMessage(rooted ? 1 : 0, String.valueOf(reply)).sendToTarget();
		if (!rooted) {
			if (process != null) {
				process.destroy();
			}
			return;
		}
		// getevent runs in the background with its output on this same stream, so key lines reach
		// onLine; its pid is kept in KEYS for exit.
		send("getevent -ql & KEYS=$!");
		try {
			String line;
			// Blocks until the shell exits, for example after exit().
			while ((line = shellOut.readLine()) != null) {
				onLine(line);
			}
		} catch (IOException e) {
			Log.d("xltest", "shell closed: " + e);
		}
		rooted = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			callback.onSuccess(msg.obj);
		} else {
			callback.onError(msg.obj);
		}
		return true;
	}

	/**
	 * Turns one output line into a local broadcast. A volume key line ending in DOWN becomes
	 * "sb.action.key" ("volumeup"/"volumedown"), so key releases are ignored; "lua 2" or "lua -1"
	 * becomes "sb.action.lua" with state 2 or -1. The lua pattern must match the untrimmed line,
	 * so surrounding spaces make it a logged line instead.
	 */
	void onLine(String line) {
		String[] words = line.trim().split("\\s+");
		Intent intent;
		if (line.contains("KEY_VOLUME") && words[words.length - 1].equals("DOWN")) {
			intent = new Intent("sb.action.key");
			intent.putExtra("key", line.contains("KEY_VOLUMEUP") ? "volumeup" : "volumedown");
		} else if (line.matches("lua -?\\d+")) {
			intent = new Intent("sb.action.lua");
			intent.putExtra("state", Integer.parseInt(words[1]));
		} else {
			Log.d("xltest", "shell: " + line);
			return;
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void write(String command) throws IOException {
		shellIn.write(command + "\n");
		shellIn.flush();
	}

	/**
	 * Writes one command to the root shell; without one it does nothing.
	 */
	private synchronized void send(String command) {
		if (!rooted) {
			return;
		}
		try {
			write(command);
		} catch (IOException e) {
			Log.d("xltest", "shell write failed: " + e);
		}
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * 把assets里的脚本复制到files/scripts，然后以游戏的pid启动guaji.sh
	 */
	public void extractScripts() {
		if (!rooted) {
			return;
		}
		File dir = new File(context.getFilesDir(), "scripts");
		// Assets are copied over any older files on each call.
		dir.mkdirs();
		AssetManager assets = context.getAssets();
		byte[] buffer = new byte[4096];
		try {
			for (String name : assets.list("scripts")) {
				InputStream in = assets.open("scripts/" + name);
				OutputStream out = new FileOutputStream(new File(dir, name));
				int read;
				// Copies in 4096-byte chunks until read reports no more data.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.close();
			}
		} catch (IOException e) {
			Log.d("xltest", "extract scripts failed: " + e);
			return;
		}
		// Runs only if every file copied; the script runs in the background with its pid kept in
		// the shell variable LUA.
		send("sh " + dir + "/guaji.sh " + pid + " & LUA=$!");
	}

	public void pause() {
		// SIGSTOP freezes the script until resume sends SIGCONT.
		send("kill -STOP $LUA");
	}

	public void resume() {
		send("kill -CONT $LUA");
	}

	public void stop() {
		// SIGKILL also ends a stopped script
		send("kill -9 $LUA; LUA=");
	}

	/**
	 * The shell command takes the pid first and the period second, the reverse of this method's
	 * parameters.
	 */
	public void timeControl(int period, int pid) {
		send("timecontrol " + pid + " " + period);
	}

	public void exit() {
		// Kills the script and getevent, then ends su; the reader thread then sees the end of
		// output.
		send("kill -9 $LUA $KEYS; exit");
		rooted = false;
	}
}
