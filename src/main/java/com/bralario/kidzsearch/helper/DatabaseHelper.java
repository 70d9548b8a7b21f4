/*
 * Stores visited pages in one SQLite table, with one row per URL holding a title, a timestamp and
 * a favourite flag. Callers pass PointTable objects in and get lists of them back. insert and the
 * favourite toggles first look the URL up through getAllPointse_By_URL, then write by URL or by
 * row id. getDateTime writes timestamps as local "yyyy-MM-dd HH:mm:ss" text, so they can be
 * compared as text with SQLite's date('now','localtime', ...) results. Readers meant for display
 * reformat that text through parseDateTo_ddMMyyyy.
 */
package com.bralario.kidzsearch.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralario.kidzsearch.model.PointTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
	Context context;
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "kidzsearch_latest.db";

	// Table Names
	private static final String TABLE_STATUS = "status";

	// Common column names
	private static final String KEY_ID = "id";
	/**
	 * Holds the page URL taken from PointTable.getPoints; lookups and the insert-or-update path
	 * match rows on this column.
	 */
	private static final String KEY_URL = "favourite_status";
	private static final String	KEY_URL_TITLE = "urlTitle";
	private static final String KEY_CREATED_AT = "created_at";

	/**
	 * Favourite flag: "1" marks a favourite and a single space clears it; getFavouritelist selects
	 * only "1".
	 */
	private static final String KEY_FAVOURITE_URL = "favourite_url";

	// status table create statement
	private static final String CREATE_TABLE_STATUS = "CREATE TABLE "
			+ TABLE_STATUS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_URL + " TEXT,"
			+ KEY_URL_TITLE + " TEXT,"
			+ KEY_FAVOURITE_URL
			+ " TEXT,"
			+ KEY_CREATED_AT + "   DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";

	private static final String LOG = "DatabaseHelper";

	public DatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(CREATE_TABLE_STATUS);
	}

	/**
	 * Drops the table with every stored row before recreating it, so raising DATABASE_VERSION
	 * clears all history.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);

		// create new tables
		onCreate(db);
	}

	// ------------------------ "status" table methods ----------------//

	/*
	 * Creating a Point, or updating the existing row with the same url
	 */
	public long insert(PointTable point) {
		// A URL already stored is refreshed in place rather than added again: every row with that
		// URL gets the new title and the current time, and keeps the favourite flag of the first
		// match. In that branch the return value is the count of updated rows, not a row id.
		List<PointTable> allPointseByURL=this.getAllPointse_By_URL(point.getPoints());
		if(allPointseByURL.size()>0){
			SQLiteDatabase db = this.getWritableDatabase();
			PointTable ptable=allPointseByURL.get(0);

			ContentValues values = new ContentValues();
			values.put(KEY_URL, point.getPoints());
			values.put(KEY_URL_TITLE, point.getTitle());
			values.put(KEY_CREATED_AT, getDateTime());
			values.put(KEY_FAVOURITE_URL,ptable.getFavourite_url());

			return db.update(TABLE_STATUS, values, KEY_URL + " = ?",
					new String[] { point.getPoints() });
		}else{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_URL, point.getPoints());
		values.put(KEY_URL_TITLE, point.getTitle());
		values.put(KEY_CREATED_AT, getDateTime());
		// New rows take the caller's favourite flag, which is null unless the caller set it.
		values.put(KEY_FAVOURITE_URL,point.getFavourite_url());
		// insert row: the new row id, or -1 if the insert failed.
		return db.insertWithOnConflict(TABLE_STATUS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/*
	 * get all status rows with the given url
	 */
	public List<PointTable> getAllPointse_By_URL(String pointurl) {
		List<PointTable> allPoints = new ArrayList<PointTable>();
		String selectQuery = "SELECT  * FROM " + TABLE_STATUS + " WHERE "+KEY_URL+"=?";
		// Logs the query at error level on every call.
		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf turns a null URL into the text "null", so a null argument matches rows
		// whose URL is that literal text instead of failing.
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(pointurl) });

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				PointTable point = new PointTable();
				point.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				point.setPoints(c.getString(c.getColumnIndex(KEY_URL)));
				point.setTitle(c.getString(c.getColumnIndex(KEY_URL_TITLE)));
				point.setDate_main(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				point.setFavourite_url(c.getString(c.getColumnIndex(KEY_FAVOURITE_URL)));
				allPoints.add(point);
			} while (c.moveToNext());
		}
		c.close();
		return allPoints;
	}


	/*
	 * get the status row with the given id, if it was created at the current date and time
	 */
	public List<PointTable> getAllPointsFromTableOne_ById_And_Date(String id) {
		List<PointTable> allPoints = new ArrayList<PointTable>();
		// The timestamp is put into the SQL text and compared for equality down to the second, so
		// a row matches only if it was written in the same second as this query. Unlike the other
		// readers, this one does not copy the favourite flag into its results.
		String selectQuery = "SELECT  * FROM " + TABLE_STATUS + " WHERE "+KEY_ID+"=?"+" AND "+KEY_CREATED_AT+"="+"'"+getDateTime()+"'";
		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { id });

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				PointTable point = new PointTable();
				point.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				point.setPoints(c.getString(c.getColumnIndex(KEY_URL)));
				point.setTitle(c.getString(c.getColumnIndex(KEY_URL_TITLE)));
				point.setDate_main(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				allPoints.add(point);
			} while (c.moveToNext());
		}
		c.close();
		return allPoints;
	}

	/*
	 * getting all status of the last 30 days
	 */
	public List<PointTable> getAllPointsFromTableOne() {
		List<PointTable> allPoints = new ArrayList<PointTable>();
		// date(...) yields a date with no time part. Compared as text, every timestamp on the
		// cutoff day starts with that date and is longer, so it counts as newer and the whole
		// cutoff day is included. Newest rows come first.
		String selectQuery = "SELECT * from "+TABLE_STATUS+" WHERE "+KEY_CREATED_AT+" >= date('now','localtime', '-30 day') ORDER BY "+KEY_CREATED_AT +" DESC ";
		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				PointTable point = new PointTable();
				point.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				point.setPoints(c.getString(c.getColumnIndex(KEY_URL)));
				point.setTitle(c.getString(c.getColumnIndex(KEY_URL_TITLE)));
				point.setFavourite_url(c.getString(c.getColumnIndex(KEY_FAVOURITE_URL)));
				// Dates here are display text; update_data writes getDate_main back unchanged, so
				// passing it these objects would store that text in created_at.
				point.setDate_main(parseDateTo_ddMMyyyy(c.getString(c.getColumnIndex(KEY_CREATED_AT))));
				allPoints.add(point);
			} while (c.moveToNext());
		}
		c.close();
		return allPoints;
	}

	/*
	 * Delete All Values
	 */
	public void removeAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_STATUS, null, null);
		// Closes the helper's connection; the next getWritableDatabase or getReadableDatabase call
		// opens it again.
		db.close();

	}

	/*
	 * Updating a status
	 */
	public int updatePointTable(PointTable point) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Only the URL column changes; the title, time and flag stay as stored.
		values.put(KEY_URL, point.getPoints());

		// updating row
		return db.update(TABLE_STATUS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(point.getId()) });
	}

	/*
	 * Deleting a status
	 */
	public void deleteStatus(long pointid) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_STATUS, KEY_ID + " = ?",
				new String[] { String.valueOf(pointid) });
	}

	/**
	 * The same delete by id as deleteStatus, but taking the id as text.
	 */
	public void deleteFavouriteStatus(String pointid) {
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(TABLE_STATUS, KEY_ID + " = ?",
				new String[] { String.valueOf(pointid) });
	}

	// closing database
	public void closeDB() {
		// getReadableDatabase opens the database if it is not already open, so this call may open
		// a connection only to close it.
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * get datetime
	 * */
	public String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
	/**
	 * format datetime
	 */
	public String parseDateTo_ddMMyyyy(String time) {

		// Turns stored "yyyy-MM-dd HH:mm:ss" text into a month abbreviation, a two-digit day and a
		// four-digit year, dropping the time; month names follow the default locale. Text that
		// does not parse is returned unchanged after the stack trace is printed.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yyyy");

		String outputText = time;
		try {
			outputText = outputFormat.format(inputFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return outputText;
	}

	public void deletelastdata() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Compared as text with a bare date, only stamps from days before the cutoff day sort at
		// or below it. Rows from the cutoff day itself therefore stay, and
		// getAllPointsFromTableOne still lists them.
		db.execSQL(" DELETE FROM "+TABLE_STATUS+" WHERE "+KEY_CREATED_AT+" <= date('now','localtime', '-30 day')");
	}

	public int update_data(PointTable point) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Rewrites the id, time, URL and flag from the object and leaves the title alone; the id
		// is both written and used to pick the row.
		values.put(KEY_ID, point.getId());
		values.put(KEY_CREATED_AT, point.getDate_main());
		values.put(KEY_URL, point.getPoints());
		values.put(KEY_FAVOURITE_URL, point.getFavourite_url());
		// updating row
		return db.update(TABLE_STATUS, values, KEY_ID + "=?",
				new String[] { String.valueOf(point.getId()) });

	}

	public int update_favourite_by_url(String point) {
		// -1 means the URL is not stored. Otherwise the result is the update count for the first
		// matching row only, because the update selects that row by its id.
		int status_update = -1;
		List<PointTable> allPointseByURL=this.getAllPointse_By_URL(point);
		if(allPointseByURL.size()>0) {
			PointTable ptable = allPointseByURL.get(0);
			ptable.setFavourite_url("1");
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			// The stored timestamp is written back unchanged, since getAllPointse_By_URL does not
			// reformat it, so the row keeps its place in date ordering.
			values.put(KEY_CREATED_AT, ptable.getDate_main());
			values.put(KEY_URL, ptable.getPoints());
			values.put(KEY_FAVOURITE_URL, ptable.getFavourite_url());

			// updating row
			status_update = db.update(TABLE_STATUS, values, KEY_ID + "=?",
					new String[]{String.valueOf(ptable.getId())});
		}
		return status_update;
	}

	public int update_un_favourite_by_url(String point) {
		int status_update = -1;
		List<PointTable> allPointseByURL=this.getAllPointse_By_URL(point);
		if(allPointseByURL.size()>0) {
			PointTable ptable = allPointseByURL.get(0);
			// A single space rather than "1", so the row drops out of getFavouritelist but keeps
			// its URL and time.
			ptable.setFavourite_url(" ");
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_CREATED_AT, ptable.getDate_main());
			values.put(KEY_URL, ptable.getPoints());
			values.put(KEY_FAVOURITE_URL, ptable.getFavourite_url());

			// updating row
			status_update = db.update(TABLE_STATUS, values, KEY_ID + "=?",
					new String[]{String.valueOf(ptable.getId())});
		}
		return status_update;
	}

	public ArrayList<PointTable> getFavouritelist() {
		ArrayList<PointTable> allPoints = new ArrayList<PointTable>();
		allPoints.clear();

		// Any exception is printed and the rows read so far are returned, so a failure shows up as
		// a short or empty list.
		try {
			String selectQuery = "SELECT  *  FROM " + TABLE_STATUS
					+ " where " + KEY_FAVOURITE_URL + "=" + "'1'"
					+ " ORDER BY " + KEY_CREATED_AT + " DESC ";


			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
					PointTable point = new PointTable();
					point.setId(c.getInt(c.getColumnIndex(KEY_ID)));
					point.setPoints(c.getString(c.getColumnIndex(KEY_URL)));
					point.setTitle(c.getString(c.getColumnIndex(KEY_URL_TITLE)));
					point.setFavourite_url(c.getString(c.getColumnIndex(KEY_FAVOURITE_URL)));
					point.setDate_main(parseDateTo_ddMMyyyy(c.getString(c.getColumnIndex(KEY_CREATED_AT))));
					allPoints.add(point);
				} while (c.moveToNext());
			}
			c.close();
		}catch (Exception e){
			e.printStackTrace();
		}
		return allPoints;
	}

}
