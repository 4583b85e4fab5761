/** Stand-in for LitePal's DataSupport: rows kept in the app's SQLite database, a table per class, the subclass's fields as columns. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

	private static SQLiteDatabase database;
	private static Context databaseContext;

	/** Row id of this object once saved; 0 before. */
	private long rowId;

	/** Inserts this object, or updates its row when it was saved before. */
	public boolean save() {
		synchronized (DataSupport.class) {
			return saveRow();
		}
	}

	private boolean saveRow() {
		SQLiteDatabase db = database();
		String table = table(db, getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				Object value = field.get(this);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					values.put(field.getName(), ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(field.getName(), ((Number) value).longValue());
				} else {
					values.put(field.getName(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			return false;
		}
		if (rowId > 0) {
			return db.update(table, values, "_id = ?", new String[] { String.valueOf(rowId) }) > 0;
		}
		rowId = db.insert(table, null, values);
		return rowId > 0;
	}

	public static synchronized <T> List<T> findAll(Class<T> modelClass) {
		SQLiteDatabase db = database();
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.query(table(db, modelClass), null, null, null, null, null, "_id");
		try {
			List<Field> fields = columns(modelClass);
			Constructor<T> constructor = modelClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T row = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(row, read(cursor, index, field.getType()));
					}
				}
				((DataSupport) row).rowId = cursor.getLong(cursor.getColumnIndex("_id"));
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot read " + modelClass.getName(), e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** The current application's database, opened on first use. */
	private static SQLiteDatabase database() {
		Context context = LitePalApplication.getContext();
		if (database == null || databaseContext != context) {
			// This stub fixes the file name, while LitePal takes the database name and version
			// from litepal.xml.
			database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
			databaseContext = context;
		}
		return database;
	}

	/** Creates the class's table when missing and returns its name. */
	private static String table(SQLiteDatabase db, Class<?> type) {
		String table = type.getSimpleName().toLowerCase();
		// Unlike LitePal, which names the key column id and adds new columns on a version upgrade,
		// this stub keys rows by _id and never alters an existing table, so a field added later
		// makes insert return -1 and save return false.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			Class<?> t = field.getType();
			String sqlType = t == String.class ? "TEXT"
					: t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "INTEGER";
			sql.append(", \"").append(field.getName()).append("\" ").append(sqlType);
		}
		db.execSQL(sql.append(")").toString());
		return table;
	}

	/**
	 * LitePal also stores Date and char fields, but this stub leaves them out, so they are neither
	 * saved nor read back.
	 */
	private static final List<Class<?>> STORED_TYPES = Arrays.<Class<?>>asList(String.class, boolean.class, Boolean.class,
			int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class,
			float.class, Float.class, double.class, Double.class);

	/** The stored fields: instance fields of String, number and boolean type declared below DataSupport. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				Class<?> t = field.getType();
				boolean stored = STORED_TYPES.contains(t);
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic() && stored) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getLong(index) != 0;
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		}
		if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getDouble(index);
	}
}
