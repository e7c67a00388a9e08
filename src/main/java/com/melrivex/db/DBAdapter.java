/*
 * Keeps SIP accounts in one SQLite table. DatabaseHelper creates the table the first time the
 * database is opened. open() must run before any other call, because every method goes through
 * mDb. toValues and getListAccounts map a SipProfile to and from the row's columns. toValues
 * writes neither id nor active, so an insert lets AUTOINCREMENT pick the id and an update leaves
 * the active flag as it was.
 */
package com.melrivex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.melrivex.api.SipProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the SIP accounts.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "com.melrivex.db";
	private static final int DATABASE_VERSION = 1;
	private static final String ACCOUNTS_TABLE = "accounts";
	private static final String FIELD_ID = "id";
	private static final String FIELD_ACTIVE = "active";
	/**
	 * Join text for proxies. getListAccounts splits on the escaped regex "\\|" because a bare |
	 * would be read as regex alternation. Example: {"p1","p2"} is stored as "p1|p2" and read back
	 * as two entries, but an entry that itself holds | comes back split in two.
	 */
	private static final String PROXIES_SEPARATOR = "|";

	private static final String CREATE_ACCOUNTS = "CREATE TABLE " + ACCOUNTS_TABLE + " ("
			+ FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FIELD_ACTIVE + " INTEGER DEFAULT 0, "
			+ "wizard TEXT, display_name TEXT, acc_id TEXT, reg_uri TEXT, proxies TEXT, realm TEXT, "
			+ "username TEXT, data TEXT, scheme TEXT, datatype INTEGER, reg_timeout INTEGER, transport INTEGER)";

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_ACCOUNTS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final DatabaseHelper mHelper;
	private SQLiteDatabase mDb;

	public DBAdapter(Context aContext) {
		mHelper = new DatabaseHelper(aContext);
	}

	public DBAdapter open() {
		mDb = mHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * Returns the new row id, or -1 when SQLite reports an error. account.id is not set from it,
	 * so a caller that needs the id must take it from the return value.
	 */
	public long insertAccount(SipProfile account) {
		return mDb.insert(ACCOUNTS_TABLE, null, toValues(account));
	}

	/**
	 * Matches the row by account.id. A profile that was never inserted (id -1) matches no row, and
	 * 0 is returned.
	 */
	public int updateAccount(SipProfile account) {
		return mDb.update(ACCOUNTS_TABLE, toValues(account), FIELD_ID + "=?",
				new String[] { String.valueOf(account.id) });
	}

	public int removeAllAccounts() {
		return mDb.delete(ACCOUNTS_TABLE, null, null);
	}

	/**
	 * Touches only the active column, which no other method here reads or writes apart from the
	 * table default of 0.
	 */
	public int setAccountActive(int accountId, boolean active) {
		ContentValues values = new ContentValues();
		values.put(FIELD_ACTIVE, active ? 1 : 0);
		return mDb.update(ACCOUNTS_TABLE, values, FIELD_ID + "=?",
				new String[] { String.valueOf(accountId) });
	}

	public List<SipProfile> getListAccounts() {
		List<SipProfile> accounts = new ArrayList<SipProfile>();
		// Orders by the increasing AUTOINCREMENT id, so accounts come back in insertion order. The
		// cursor is closed in finally even if a column lookup throws.
		Cursor c = mDb.query(ACCOUNTS_TABLE, null, null, null, null, null, FIELD_ID);
		try {
			while (c.moveToNext()) {
				SipProfile account = new SipProfile();
				account.id = c.getInt(c.getColumnIndexOrThrow(FIELD_ID));
				account.wizard = c.getString(c.getColumnIndexOrThrow("wizard"));
				account.display_name = c.getString(c.getColumnIndexOrThrow("display_name"));
				account.acc_id = c.getString(c.getColumnIndexOrThrow("acc_id"));
				account.reg_uri = c.getString(c.getColumnIndexOrThrow("reg_uri"));
				String proxies = c.getString(c.getColumnIndexOrThrow("proxies"));
				// A null column stays a null array, and an empty string gives an empty array
				// because TextUtils.split returns no entries for empty text.
				account.proxies = proxies == null ? null : TextUtils.split(proxies, "\\" + PROXIES_SEPARATOR);
				account.realm = c.getString(c.getColumnIndexOrThrow("realm"));
				account.username = c.getString(c.getColumnIndexOrThrow("username"));
				account.data = c.getString(c.getColumnIndexOrThrow("data"));
				account.scheme = c.getString(c.getColumnIndexOrThrow("scheme"));
				account.datatype = c.getInt(c.getColumnIndexOrThrow("datatype"));
				account.reg_timeout = c.getInt(c.getColumnIndexOrThrow("reg_timeout"));
				account.transport = c.getInt(c.getColumnIndexOrThrow("transport"));
				accounts.add(account);
			}
		} finally {
			c.close();
		}
		return accounts;
	}

	private static ContentValues toValues(SipProfile account) {
		ContentValues values = new ContentValues();
		values.put("wizard", account.wizard);
		values.put("display_name", account.display_name);
		values.put("acc_id", account.acc_id);
		values.put("reg_uri", account.reg_uri);
		values.put("proxies", account.proxies == null ? null : TextUtils.join(PROXIES_SEPARATOR, account.proxies));
		values.put("realm", account.realm);
		values.put("username", account.username);
		values.put("data", account.data);
		values.put("scheme", account.scheme);
		values.put("datatype", account.datatype);
		values.put("reg_timeout", account.reg_timeout);
		values.put("transport", account.transport);
		return values;
	}
}
