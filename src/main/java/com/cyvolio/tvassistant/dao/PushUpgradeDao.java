/*
 * Maps PushUpgrade objects to the SQLite table PUSH_UPGRADE through greenDAO's AbstractDao, keyed
 * by the text boxAppHashCode. createTable and dropTable are static schema helpers that take the
 * database directly. bindValues copies an entity into a prepared statement at indices 1 to 9. The
 * readEntity and readKey methods copy cursor columns back starting at a caller-given offset, and
 * Properties describes the same columns for building queries. The bind indices, cursor offsets and
 * property ordinals all follow one column order.
 */
package com.cyvolio.tvassistant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PUSH_UPGRADE.
 */
public class PushUpgradeDao extends AbstractDao<PushUpgrade, String> {

	public static final String TABLENAME = "PUSH_UPGRADE";

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false this is empty, so running the CREATE against a database that
		// already has the table fails in execSQL instead of being skipped.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// This column order fixes four things: the cursor offsets in readEntity, the bind indices
		// (position plus one), and the ordinals in PushUpgradeDao.Properties. All of them must
		// change together.
		db.execSQL("CREATE TABLE " + constraint + "'PUSH_UPGRADE' (" + //
				"'BOX_APP_HASH_CODE' TEXT PRIMARY KEY NOT NULL ," + // 0:
																	// boxAppHashCode
				"'WIFI_SSID' TEXT," + // 1: wifiSSID
				"'WIFI_MAC' TEXT," + // 2: wifiMac
				"'BOX_MAC' TEXT," + // 3: boxMac
				"'PACKAGE_NAME' TEXT," + // 4: packageName
				"'APP_NAME' TEXT," + // 5: appName
				"'APP_VERSION_CODE' INTEGER," + // 6: appVersionCode
				"'APP_VERSION_NAME' TEXT," + // 7: appVersionName
				"'TIME' INTEGER);"); // 8: time
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// As in createTable, without IF EXISTS dropping a missing table fails.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_UPGRADE'";
		db.execSQL(sql);
	}

	/**
	 * Builds the DAO without a session.
	 */
	public PushUpgradeDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Passes the owning DaoSession to the base class along with the config.
	 */
	public PushUpgradeDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, PushUpgrade entity) {
		// Needed because null fields are skipped below; without clearing, a reused statement would
		// keep the previous entity's value in that slot.
		stmt.clearBindings();

		String boxAppHashCode = entity.getBoxAppHashCode();
		if (boxAppHashCode != null) {
			// A null key leaves slot 1 unbound, which SQLite treats as NULL, so the insert fails
			// on the NOT NULL primary key.
			stmt.bindString(1, boxAppHashCode);
		}

		String wifiSSID = entity.getWifiSSID();
		if (wifiSSID != null) {
			stmt.bindString(2, wifiSSID);
		}

		String wifiMac = entity.getWifiMac();
		if (wifiMac != null) {
			stmt.bindString(3, wifiMac);
		}

		String boxMac = entity.getBoxMac();
		if (boxMac != null) {
			stmt.bindString(4, boxMac);
		}

		String packageName = entity.getPackageName();
		if (packageName != null) {
			stmt.bindString(5, packageName);
		}

		String appName = entity.getAppName();
		if (appName != null) {
			stmt.bindString(6, appName);
		}

		Integer appVersionCode = entity.getAppVersionCode();
		if (appVersionCode != null) {
			// The Integer is unboxed and widened to long for bindLong.
			stmt.bindLong(7, appVersionCode);
		}

		String appVersionName = entity.getAppVersionName();
		if (appVersionName != null) {
			stmt.bindString(8, appVersionName);
		}

		Long time = entity.getTime();
		if (time != null) {
			stmt.bindLong(9, time);
		}
	}

	@Override
	public String getKey(PushUpgrade entity) {
		// Returns null for a null entity instead of throwing.
		if (entity != null) {
			return entity.getBoxAppHashCode();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public PushUpgrade readEntity(Cursor cursor, int offset) {
		// The offset lets the entity's columns start mid-row; with offset 3, the key is read from
		// cursor column 3 and time from column 11.
		PushUpgrade entity = new PushUpgrade(
				// boxAppHashCode
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
				// wifiSSID
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				// wifiMac
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				// boxMac
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				// packageName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
				// appName
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				// appVersionCode
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
				// appVersionName
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
				// time
				cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, PushUpgrade entity, int offset) {
		entity.setBoxAppHashCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setWifiSSID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setWifiMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setBoxMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setAppName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		// The isNull test keeps a NULL column as a null field instead of a primitive number.
		entity.setAppVersionCode(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setAppVersionName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the first of the entity's columns, the key, without building an entity.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(PushUpgrade entity, long rowId) {
		// Ignores rowId because the key is the text column, not SQLite's rowid, so the entity's
		// own key is returned unchanged.
		return entity.getBoxAppHashCode();
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets the base class run update-type operations on stored entities.
		return true;
	}

	/**
	 * Each Property gives the ordinal, Java type, field name, primary-key flag and column name;
	 * ordinals match the cursor offsets in readEntity.
	 */
	public static class Properties {
			/**
			 * The only property flagged as the primary key.
			 */
			public final static Property BoxAppHashCode = new Property(0, String.class, "boxAppHashCode", true, "BOX_APP_HASH_CODE");
			public final static Property WifiSSID = new Property(1, String.class, "wifiSSID", false, "WIFI_SSID");
			public final static Property WifiMac = new Property(2, String.class, "wifiMac", false, "WIFI_MAC");
			public final static Property BoxMac = new Property(3, String.class, "boxMac", false, "BOX_MAC");
			public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
			public final static Property AppName = new Property(5, String.class, "appName", false, "APP_NAME");
			public final static Property AppVersionCode = new Property(6, Integer.class, "appVersionCode", false, "APP_VERSION_CODE");
			public final static Property AppVersionName = new Property(7, String.class, "appVersionName", false, "APP_VERSION_NAME");
			public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
		}
}
