package module.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps two single-column text tables in a local SQLite file: one holds a flag value and the other
 * a rating id. Callers get the shared instance from getInstance and then call open, which stores a
 * writable handle in the database field. Every read and write method uses that field, so it must
 * run after open and before close. An upgrade to a new DB_VERSION drops and recreates both tables,
 * discarding the stored rows.
 */
public class DBHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "check.db";
	/**
	 * Raising this triggers onUpgrade on the next open, which wipes both tables.
	 */
	static final int DB_VERSION = 4;

	static final String TABLE_USER_DETAIL = "user_detail";
	static final String FLAG = "flag";

	static final String TABLE_UDID_DETAIL = "Udid_detail";
	static final String UDID = "udid";

	static final String DATABASE_USER = "create table " + TABLE_USER_DETAIL
			+ "(" + FLAG + " text" + ");";

	static final String UDID_USER = "create table " + TABLE_UDID_DETAIL + "("
			+ UDID + " text" + ");";

	// Variable to hold the database instance
	SQLiteDatabase database;

	/**
	 * Single shared instance created lazily by getInstance; open reads it, so getInstance must
	 * come first.
	 */
	static DBHelper dbHelper;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Empties both tables but keeps their schema.
	 */
	public boolean deleteAll() {
		database.delete(TABLE_USER_DETAIL, null, null);
		database.delete(TABLE_UDID_DETAIL, null, null);
		return true;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_USER);
		db.execSQL(UDID_USER);
	}

	/**
	 * Drops instead of migrating, then rebuilds both tables via onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_DETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UDID_DETAIL);
		onCreate(db);
	}

	// Add flag to User Details
	public boolean addFlag(String flag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(FLAG, flag);
		// Inserts without removing earlier rows, so repeated calls leave several flags, and
		// getFlag reads only the first.
		database.insert(TABLE_USER_DETAIL, null, contentValues);
		return true;
	}

	// Delete User Details
	public boolean deleteFlag() {
		String[] columns = { FLAG };
		Cursor cursor = database.query(TABLE_USER_DETAIL, columns, null, null,
				null, null, null);
		// The row count is checked first, so the delete runs only when rows exist; the cursor is
		// closed either way.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			database.delete(TABLE_USER_DETAIL, null, null);
		}
		if (cursor != null) {
			cursor.close();
		}
		return true;
	}

	// Get flag from User Details
	public String getFlag() {
		// Returned unchanged when the table is empty, so "0" means no flag stored.
		String flag = "0";
		String[] columns = { FLAG };
		Cursor cursor = database.query(TABLE_USER_DETAIL, columns, null, null,
				null, null, null);
		// On an empty result moveToFirst leaves the cursor after the last row, which the
		// isAfterLast check catches.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			flag = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return flag;
	}

	// Add Udid Details
	public boolean addRatingFlag(String udid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(UDID, udid);
		// Like addFlag, this appends a row; only the first row is read back.
		database.insert(TABLE_UDID_DETAIL, null, contentValues);
		return true;
	}

	// Delete Udid Details
	public boolean deleteRatingFlag() {
		database.delete(TABLE_UDID_DETAIL, null, null);
		return true;
	}

	// Get User Udid from Details
	public String getRatingFlag() {
		// Stays null when no udid has been stored.
		String udid = null;
		String[] columns = { UDID };
		Cursor cursor = database.query(TABLE_UDID_DETAIL, columns, null, null,
				null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			udid = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return udid;
	}

	/*
	 * Open the database connection.
	 */
	public void open() {
		// Open a database for reading and writing
		database = dbHelper.getWritableDatabase();
	}

	/*
	 * Close the database connection.
	 */
	@Override
	public void close() {
		// The check lets close run before open without failing.
		if (database != null) {
			database.close();
		}
	}

	public static DBHelper getInstance(Context context) {
		// Lazily creates the instance on the first call; later calls ignore their context and
		// return the same object.
		if (dbHelper == null) {
			dbHelper = new DBHelper(context, DB_NAME, null, DB_VERSION);
		}
		return dbHelper;
	}

}
