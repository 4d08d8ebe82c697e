/*
 * Opens "sdk_user.db" at the version the caller gives and creates two tables: userlogin for saved
 * accounts and tagent for package agents.
 */
package com.game.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's one database: saved accounts and the package's agent.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "sdk_user.db", factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists userlogin(username text, password text)");
		db.execSQL("create table if not exists tagent(packageName text, installCode integer, agent text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade re-runs the create-if-not-exists statements, so existing tables and their
		// rows stay, missing tables are added, and column changes are not applied.
		onCreate(db);
	}
}
