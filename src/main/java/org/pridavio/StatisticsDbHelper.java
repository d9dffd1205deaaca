/*
 * Owns the SQLite store that keeps statistics records from failed uploads. One lazily created
 * helper opens the database, and onCreate builds the tables from the CollectionColumns class list
 * by reflection. StatsCollector reads the pending rows back before an upload, and UploadTask
 * inserts a row when an upload fails and clears the table when one succeeds.
 */
package org.pridavio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.pridavio.util.DataBaseColumns;

class StatisticsDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "AGMaster.db";
	/**
	 * Created on the first getDatabase call and reused after that, so the Context from that first
	 * call is the one that opens the database.
	 */
	private static StatisticsDbHelper instance;
	private static final int DATABASE_VERSION = 4;

	private StatisticsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// An empty prefix selects the CREATE TABLE path in createTables.
		createTables(database, "");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static SQLiteDatabase getDatabase(Context context) {
		if (instance == null) {
			instance = new StatisticsDbHelper(context);
		}
		return instance.getWritableDatabase();
	}

	/**
	 * Reads every row into a DeviceInfo, filling only the four stored fields; a null column
	 * becomes the fallback placeholder string. Returns null, not an empty list, when there are no
	 * rows, and StatsCollector.report replaces that null with an empty list.
	 */
	static List<DeviceInfo> queryStatistics(Context context) {
		Cursor cursor = getDatabase(context).rawQuery("select * from statistics", new String[] {});
		if (cursor != null && cursor.getCount() > 0) {
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			while (cursor.moveToNext()) {
				DeviceInfo deviceInfo = new DeviceInfo();
				deviceInfo.useTime = cursor.getString(cursor.getColumnIndex("time"));
				deviceInfo.language = cursor.getString(cursor.getColumnIndex("language"));
				deviceInfo.softVersion = cursor.getString(cursor.getColumnIndex("version"));
				deviceInfo.imei = cursor.getString(cursor.getColumnIndex("device_no"));
				if (deviceInfo.imei == null) {
					deviceInfo.imei = "\u672a\u77e5";
				}
				if (deviceInfo.useTime == null) {
					deviceInfo.useTime = "\u672a\u77e5";
				}
				if (deviceInfo.softVersion == null) {
					deviceInfo.softVersion = "\u672a\u77e5";
				}
				if (deviceInfo.language == null) {
					deviceInfo.language = "\u672a\u77e5";
				}
				deviceInfos.add(deviceInfo);
			}
			cursor.close();
			return deviceInfos;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}

	static int deleteAll(Context context) {
		return getDatabase(context).delete("statistics", null, null);
	}

	/**
	 * Writes the four stored fields as one new row. SQLiteDatabase.insert returns -1 on failure,
	 * so any row id of 0 or more counts as success.
	 */
	static boolean insertStatistics(Context context, DeviceInfo deviceInfo) {
		SQLiteDatabase database = getDatabase(context);
		Cursor cursor = database.rawQuery("select * from statistics", new String[] {});
		cursor.moveToFirst();
		ContentValues values = new ContentValues();
		values.put("device_no", deviceInfo.imei);
		values.put("time", deviceInfo.useTime);
		values.put("language", deviceInfo.language);
		values.put("version", deviceInfo.softVersion);
		long r = database.insert("statistics", null, values);
		cursor.close();
		database.close();
		return r >= 0;
	}

	/**
	 * With a null or empty prefix, each table runs its own create statement. Otherwise the prefix
	 * is joined directly to the table name, so "drop table if exists " gives "drop table if exists
	 * statistics". If one table fails, the stack trace is printed and the loop moves on to the
	 * next table.
	 */
	public void createTables(SQLiteDatabase db, String upgradingSqlPrefix) {
		Class<DataBaseColumns>[] tables = DataBaseColumns.loadClasses(CollectionColumns.classNames);
		for (int i = 0; i < tables.length; ++i) {
			try {
				DataBaseColumns table = tables[i].newInstance();
				if (TextUtils.isEmpty(upgradingSqlPrefix)) {
					String sqlString = table.createTableSql();
					Log.d("xltest", "operateTable,sqlString=" + sqlString);
					db.execSQL(sqlString);
				} else {
					db.execSQL(upgradingSqlPrefix + table.getTableName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
