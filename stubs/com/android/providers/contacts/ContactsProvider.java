/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the
 * Robolectric host lacks: it keeps the phone rows inserted into it (display_name, data1 as the
 * number, sort_key) in an in-memory table and answers queries with the asked columns, selection
 * and order. Tests register it with Robolectric.setupContentProvider.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table phone (_id integer primary key autoincrement, display_name text, data1 text, sort_key text)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert("phone", null, values)));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("phone", projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Update and delete below change no row and return 0, unlike the platform contacts provider,
	 * which edits matching rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
