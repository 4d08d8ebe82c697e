/*
 * Looks up the agent record stored for a package name in the tagent table. It does this through a
 * lazily created singleton that owns one DatabaseHelper.
 */
package com.game.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.domain.AgentInfo;
import com.game.sdk.storage.DatabaseHelper;

public class PackageAgentDao 
{
	private static PackageAgentDao instance;
	
	private DatabaseHelper dbHelper;

	private PackageAgentDao(Context context) {

		dbHelper = new DatabaseHelper(context, null, 2);
	}
	
	public synchronized static PackageAgentDao getInstance(Context context) {
		if (instance == null) {
			instance = new PackageAgentDao(context);
		}
		return instance;
	}
	
	/**
	 * Returns null when no row matches. If several rows match, each replaces the previous one, so
	 * the last row read wins. Only the cursor is closed here.
	 */
	public AgentInfo queryAgent(String packageName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(
				"select * from tagent where packageName=?", new String[] { packageName });

		AgentInfo installInfo = null;
		while (cursor.moveToNext()) {
			
			installInfo = new AgentInfo();
			installInfo.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
			
			installInfo.setInstallCode(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("installCode"))));
			
			if (installInfo.getInstallCode() == null) {
				installInfo.setInstallCode(Integer.valueOf(1));
			}
			
			installInfo.setAgent(cursor.getString(cursor.getColumnIndex("agent")));
		}
		cursor.close();
		return installInfo;
	}
}
