/*
 * Keeps remembered login accounts in the userlogin table. Username and password both pass through
 * DataCodec, and each stored password gets an '@' prefix. saveUser deletes the account's row
 * before inserting, so a re-save makes it the last row read. getLastUser returns that row and
 * getAllUsers lists it first. A per-key SharedPreferences file separately holds an integer login
 * flag.
 */
package com.game.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.domain.UserLogin;
import com.game.sdk.storage.DatabaseHelper;
import com.game.sdk.util.DataCodec;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDao {

	private String tag = "vendor";

	private static UserLoginDao instance;
	private DatabaseHelper dbHelper = null;

	private UserLoginDao(Context context) {

		dbHelper = new DatabaseHelper(context, null, 2);
	}

	/**
	 * Reads from the preferences file named by the key, returning 0 when no flag has been saved.
	 */
	public static int getLoginFlag(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		int loginFlag = prefs.getInt("loginFlag", 0);

		return loginFlag;

	}

	public static UserLoginDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserLoginDao(context);
		}
		return instance;
	}

	public static void setLoginFlag(Context context, String key, int loginFlag) {
		SharedPreferences.Editor spe = context.getSharedPreferences(key,
				Context.MODE_PRIVATE).edit();
		spe.putInt("loginFlag", loginFlag);
		// commit() writes synchronously, so the flag is stored before this returns.
		spe.commit();
	}

	// Users are returned newest first; stored passwords carry a one-character prefix
	public List getAllUsers() {

		// Returns an empty list for an empty table and null when the database is not open. Any
		// error while reading the last row is swallowed, and that row is then left out.
		String username;
		String password;
		List login = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from userlogin", null);
			login = new ArrayList();

			try {
				if (cursor.moveToLast()) {

					UserLogin loginInfo = new UserLogin();
					username = cursor.getString(cursor
							.getColumnIndex("username"));
					password = cursor.getString(cursor
							.getColumnIndex("password"));
					loginInfo.username = username;
					loginInfo.password = password;

					// Example: a stored "@abc" becomes "abc" before decoding, dropping the prefix
					// that saveUser adds.
					loginInfo.password = password.substring(1, loginInfo.password.length());
					loginInfo.username = DataCodec.decodeString(loginInfo.username);
					loginInfo.password = DataCodec.decodeString(loginInfo.password);

					login.add(loginInfo);

				}
			} catch (Exception e) {
			}

			// Walks back from the second-to-last row to the first, so the list ends with the
			// earliest row.
			while (cursor.moveToPrevious()) {

				UserLogin loginInfo = new UserLogin();
				username = cursor.getString(cursor.getColumnIndex("username"));
				password = cursor.getString(cursor.getColumnIndex("password"));

				loginInfo.username = username;

				loginInfo.password = password;
				loginInfo.password = loginInfo.password.substring(1, loginInfo.password.length());

				loginInfo.username = DataCodec.decodeString(loginInfo.username);
				loginInfo.password = DataCodec.decodeString(loginInfo.password);

				login.add(loginInfo);
			}

			cursor.close();
		}

		db.close();

		return login;
	}

	public void saveUser(String ac, String pw) {
		String username = DataCodec.encodeString(ac);
		String password = DataCodec.encodeString(pw);
		// Deleting first leaves one row for this account on re-save, and that row becomes the most
		// recently inserted.
		deleteUser(ac);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			// The '@' char joined to a String yields a String, which gives the one-character
			// prefix that the readers strip.
			db.execSQL("insert into userlogin(username,password) values(?,?)",
					new Object[] { username, '@' + password });
		}

		db.close();
	}

	public boolean hasUser(String ac) {

		// Matches on the encoded name, the same form that saveUser writes.
		String account = DataCodec.encodeString(ac);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean hasLoginUser = false;

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from userlogin where username=?",
					new String[] { account });

			hasLoginUser = cursor.moveToNext();

			cursor.close();
		}

		db.close();
		return hasLoginUser;
	}

	/**
	 * Returns an empty UserLogin, not null, when the table has no rows, so callers should check
	 * its fields.
	 */
	public UserLogin getLastUser() {

		String username;
		String password;

		UserLogin userInfo = new UserLogin();
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from  userlogin", null);

			if (cursor.moveToLast()) {
				username = cursor.getString(cursor.getColumnIndex("username"));
				password = cursor.getString(cursor.getColumnIndex("password"));

				userInfo.username = username;
				userInfo.password = password;

				userInfo.password = password.substring(1, userInfo.password.length());
				userInfo.username = DataCodec.decodeString(userInfo.username);
				userInfo.password = DataCodec.decodeString(userInfo.password);
			}

			cursor.close();
		}

		db.close();
		return userInfo;
	}

	public void deleteUser(String ac) {

		// Encodes the name the same way saveUser does, so the delete matches the stored row.
		String username = DataCodec.encodeString(ac);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.execSQL("delete from userlogin where username=?",
					new String[] { username });
		}

		db.close();
	}
}
