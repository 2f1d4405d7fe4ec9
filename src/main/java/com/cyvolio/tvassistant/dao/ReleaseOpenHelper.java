/*
 * SQLite open helper that creates all DaoMaster tables on first open, and on any version change
 * drops every table and creates them again, discarding the stored rows.
 */
package com.cyvolio.tvassistant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {

	public ReleaseOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	/**
	 * oldVersion and newVersion are not examined, so every upgrade path takes the same
	 * drop-and-recreate route.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateTables(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// false issues plain CREATE TABLE, which throws if a table already exists. The upgrade
		// path drops the tables first so that this call succeeds.
		DaoMaster.createAllTables(db, false);
	}

	// Upgrades by dropping every table and creating the schema again
	private void updateTables(SQLiteDatabase db) {

		DaoMaster.dropAllTables(db, true);
		onCreate(db);
	}

	private void dropTables(SQLiteDatabase db, boolean ifExists) {
	}
}
