package org.pridavio.util;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Map;

public abstract class DataBaseColumns implements BaseColumns {
	protected abstract Map<String, String> getColumns();

	public abstract String getTableName();

	public String createTableSql() {
		return buildCreateTable(getTableName(), getColumns());
	}

	public static final Class<DataBaseColumns>[] loadClasses(String[] classStrings) {
		ArrayList<Class> clses = new ArrayList<Class>();
		for (int i = 0; i < classStrings.length; i++) {
			Class cls = null;
			try {
				cls = Class.forName(classStrings[i]);
				clses.add(cls);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return clses.toArray(new Class[0]);
	}

	/**
	 * 创建数据库表的statement
	 */
	private static final String buildCreateTable(String tableName, Map<String, String> columns) {
		String keys[] = columns.keySet().toArray(new String[0]);
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(tableName).append("( ");
		int len = keys.length;
		for (int i = 0; i < len; i++) {
			String type = columns.get(keys[i]);
			sql.append(keys[i]).append(" ");
			sql.append(type);
			if (i < len - 1)
				sql.append(",");
		}
		sql.append(")");
		return sql.toString();
	}
}
