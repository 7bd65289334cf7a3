package com.raldeno.bibleverse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper over a prebuilt SQLite file copied from assets. tamil_thought holds the quotes and their
 * flags; select_time holds the settings. Updates on select_time have no where clause, so every row
 * of it changes.
 */
public class DefinedDBHelper extends SQLiteOpenHelper {

	
	/**
	 * Static and reassigned by every constructor, to the databases folder beside the app's files
	 * directory.
	 */
	private static String DATABASE_PATH;
	/**
	 * 86,100,000 ms is 23 h 55 min, 300,000 ms under a day, so a fetch up to five minutes before
	 * the full day still counts as a new day.
	 */
	public static final long INTERVAL_DAY_QUOTE = 86100000;
	private static final int DATABASE_VERSION = 1;
	private final Context context;
	private SQLiteDatabase database;
	private static final String TABLE_NAME = "tamil_thought";
	private static final String TABLE_NAME_TIME = "select_time";
	private static final String DATABASE_NAME = "tamilthoughts";
	private static final String 
	COLUMN_ID = "ID",COLUMN_NAME = "Thoughts",
	COLUMN_AUTHOR_NAME = "Author",
	COLUMN_TIMEDIFF_IN_MILLIS = "TimeDiffInMillis",
	COLUMN_PAUSE_FLAG = "PauseFlag",
	COLUMN_SHOW_AUTHOR_FLAG = "ShowAuthor",
	COLUMN_AGREE_FLAG = "AgreeFlag",
	COLUMN_ISACTIVE = "IsActive",
	COLUMN_TIME_IN_MILLIS = "TimeInMillis",
	COLUMN_HASSHOWN = "HasShown", 
	COLUMN_NAME_TIME = "SelectTime";


	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DefinedDBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = ctx;
		DATABASE_PATH = context.getFilesDir().getParentFile().getPath()
				+ "/databases/";
	}

	/**
	 * The schema comes from the copied asset, so raising DATABASE_VERSION runs no migration.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public void create() throws IOException {

		// Existence must be checked first, because the open and close below leave an empty file
		// there.
		boolean dbExist = checkDataBase();

		// Opening through the helper creates the databases folder and an empty file, which
		// copyDataBase then overwrites.
		this.getWritableDatabase().close();

		if (dbExist) {
			//do nothing - database already exist
		} else {
			//Overwrite the empty database in the default system path with the bundled one.
			try {
				copyDataBase();

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {
			//database does't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 */
	private void copyDataBase() throws IOException {
		try {
			//Open your local db as the input stream
			InputStream myInput = context.getAssets().open(DATABASE_NAME);

			// Path to the just created empty db
			String outFileName = DATABASE_PATH + DATABASE_NAME;

			//Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, and a return of 0 would also end the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}catch (Exception e) {
			// A copy error is printed and passed on to create(); the half-written file goes, so
			// the next start copies again.
			e.printStackTrace();
			context.deleteDatabase(DATABASE_NAME);
			throw new IOException(e);
		}

	}

	/**
	 * Call this before any query method; they all use the database field, which stays null until
	 * then.
	 */
	public void open() throws SQLException {

		//Open the database	
		String myPath = DATABASE_PATH + DATABASE_NAME;
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// Closes the handle from open() as well as the helper's own handle.
		if (database != null) {
			database.close();
		}

		super.close();

	}

	/**
	 * Return a Cursor positioned at the quote with the given row id,
	 * or at the active quote when rowId is 0.
	 * @return Cursor positioned to matching quote, or null if there is none
	 * @throws SQLException
	 */

	public Cursor getQuote(long rowId) throws SQLException 
	{
		// rowId 0 means "the active quote"; if no quote is active, the method returns null.
		if(rowId==0)
		{
			rowId= getActiveQuoteID();
		}
		
		Cursor mCursor = null;

		if (rowId != 0) {
			mCursor = getQuoteFromId(rowId);
		}

		return mCursor;

	}
	
	/**
	 * Returns the ID of the first row with IsActive = 1, or 0 if there is none.
	 */
	public int getActiveQuoteID() {
		int quoteID=0;
		
		Cursor activeQuoteId =  database.query(true, TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_NAME }, COLUMN_ISACTIVE + " = " + 1, null, null, null, null, "1");
		if(activeQuoteId != null) {
			activeQuoteId.moveToFirst();
			if(activeQuoteId.getCount() > 0)
				quoteID = activeQuoteId.getInt(0);
			activeQuoteId.close();
		}
		return quoteID;
	}
	
	public Cursor getQuoteFromId(long id) throws SQLException {
		
		Cursor mCursor =
				
				database.query(true, TABLE_NAME, new String[] { COLUMN_ID,
						COLUMN_NAME,COLUMN_AUTHOR_NAME,COLUMN_SHOW_AUTHOR_FLAG}, COLUMN_ID + " = " + id, null,
						null, null, null, null);
		// The cursor points at the first row; when no ID matches it is empty, so callers must
		// check getCount.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	/**
	 * Returns the TimeInMillis stored in select_time, or 0 when the table is empty.
	 */
	public long getLastFetchTime() throws SQLException{
		long lastFetchTime=0;
			Cursor mCursor = database.query(true, TABLE_NAME_TIME, new String[] { COLUMN_TIME_IN_MILLIS }, null, null, null, null, null, null);
			if(mCursor != null) {
				mCursor.moveToFirst();
				if(mCursor.getCount() > 0)
					lastFetchTime = mCursor.getLong(0);
				mCursor.close();
			}
			return lastFetchTime;
	}
	
	public Cursor getYetToShownQuotes() throws SQLException {
		Cursor quoteFromIdCursor =null;
		int quoteId=0; 

		long lastFetchTime = getLastFetchTime();
		
		// A new quote is picked only when a fetch time exists and is older than
		// INTERVAL_DAY_QUOTE; a stored 0 never advances.
		if((System.currentTimeMillis()-lastFetchTime)>INTERVAL_DAY_QUOTE && lastFetchTime!=0){
			//Select the next quote not yet shown
			Cursor toBeShownCursor =database.query(true, TABLE_NAME, new String[] { COLUMN_ID,
					COLUMN_NAME }, COLUMN_HASSHOWN + " = " + 0, null, null, null, null, "1");
			if(toBeShownCursor!=null){
				toBeShownCursor.moveToFirst();
				if(toBeShownCursor.getCount() > 0){ 
					quoteId = toBeShownCursor.getInt(0);
					toBeShownCursor.close();
					// Restamping the fetch time makes the next pick wait another interval.
					// HasShown is set separately by updateShownFlags.
					updateLastFetchTime();
				}
				else //reset HasShown flags
				{
					// Every quote has been shown, so all HasShown flags are cleared and the pick
					// retried, whose result this call returns.
					ContentValues args = new ContentValues();
					args.put(COLUMN_HASSHOWN, 0);
					database.update(TABLE_NAME, args, null, null);
					toBeShownCursor.close();
					return getYetToShownQuotes();
				}
			}
			else //reset HasShown flags
			{
				ContentValues args = new ContentValues();
				args.put(COLUMN_HASSHOWN, 0);
				database.update(TABLE_NAME, args, null, null);
				return getYetToShownQuotes();
			}
		}
		else //Always show only current quote
		{
				quoteId=getActiveQuoteID();
				// Before the first fetch time is stamped, active ID 1 or 2 is mapped to quote 2
				// and stamps it; otherwise the active ID is returned as it is.
				if(lastFetchTime == 0 && (quoteId == 1 || quoteId == 2)){
					quoteId = 2;
					updateLastFetchTime();
				}
		}
		
		if(quoteId>0){
		quoteFromIdCursor = getQuoteFromId(quoteId);	
		}
		return quoteFromIdCursor;
	}
	
	private void updateLastFetchTime() {
		ContentValues args = new ContentValues();
		args.put(COLUMN_TIME_IN_MILLIS, System.currentTimeMillis());
		database.update(TABLE_NAME_TIME, args, null, null);
	}
	
	/**
	 * Writes the flag to every quote row, which keeps the single row read by getShowAuthor in step
	 * with the rest.
	 */
	public void updateShowAuthorFlag(int value){
		ContentValues args = new ContentValues();
		args.put(COLUMN_SHOW_AUTHOR_FLAG, value);
		database.update(TABLE_NAME, args, null, null);
	}
	
	public Cursor getSelectedTime() throws SQLException {
		return database.query(TABLE_NAME_TIME, new String[] { COLUMN_NAME_TIME,COLUMN_TIMEDIFF_IN_MILLIS},
				null, null, null, null, null);
	}
	
	public boolean updateSelectedTime(String selectTime,long timeDiffInMillis) {
		ContentValues args = new ContentValues();
        args.put(COLUMN_NAME_TIME, selectTime);
        return database.update(TABLE_NAME_TIME, args, null, null) > 0;
    }
	
	/**
	 * Leaves one active quote: clear IsActive everywhere, then mark this ID active and shown. In
	 * reverse order the first update would clear the new flag. An unknown ID returns false and
	 * leaves no quote active.
	 */
	public boolean updateShownFlags(int id) {
		ContentValues argsIsActive = new ContentValues();
		
		argsIsActive.put(COLUMN_ISACTIVE, 0);
		
		database.update(TABLE_NAME, argsIsActive, null, null);
		
		ContentValues args = new ContentValues();
		
		args.put(COLUMN_HASSHOWN, 1);
		args.put(COLUMN_ISACTIVE, 1);
		
        return database.update(TABLE_NAME, args, COLUMN_ID + " = " + id , null) > 0;
    }
	
	public Cursor getAllQuotes() {

        return database.query(TABLE_NAME, new String[] { COLUMN_ID,
        COLUMN_NAME }, null, null, null, null, null);
    }
	
	/**
	 * true gives the highest ID among shown quotes, false their count. MAX over no rows is NULL,
	 * which getInt reads as 0.
	 */
	public int getMaxQuoteID(Boolean getMax) {

		String selectField = "MAX("+COLUMN_ID+")";
		
		if(!getMax) 
			selectField ="COUNT("+COLUMN_ID+")";
		
		Cursor cursor = database.query(TABLE_NAME, new String[] { selectField },
				 COLUMN_HASSHOWN + " = 1" , null, null, null, null);

		int ID=0;
		
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount() > 0)
				ID = cursor.getInt(0);
			cursor.close();
		}
        return ID;
    }
	
	
public int getPauseFlag (){
	int pauseFlag = 0;
	Cursor pauseFlagCursor = database.query(TABLE_NAME_TIME, new String[] { COLUMN_PAUSE_FLAG }, null,
			null, null, null, null);
	
	if(pauseFlagCursor != null) {
		pauseFlagCursor.moveToFirst();
		if(pauseFlagCursor.getCount() > 0)
			pauseFlag = pauseFlagCursor.getInt(0);
		pauseFlagCursor.close();
	}
	
	return pauseFlag;
}

public int getShowAuthor (){
	int showAuthor = 0;
	Cursor authorFlagCursor = database.query(TABLE_NAME, new String[] { COLUMN_SHOW_AUTHOR_FLAG }, null,
			null, null, null, null,"1");
	
	if(authorFlagCursor != null) {
		authorFlagCursor.moveToFirst();
		if(authorFlagCursor.getCount() > 0)
			showAuthor = authorFlagCursor.getInt(0);
		authorFlagCursor.close();
	}
	
	return showAuthor;
}

public int getAgreeFlag (){
	int agreeFlag = 0;
	Cursor agreeFlagCursor = database.query(TABLE_NAME_TIME, new String[] { COLUMN_AGREE_FLAG }, null,
			null, null, null, null);

	if(agreeFlagCursor != null) {
		agreeFlagCursor.moveToFirst();
		if(agreeFlagCursor.getCount() > 0)
			agreeFlag = agreeFlagCursor.getInt(0);
		agreeFlagCursor.close();
	}

	return agreeFlag;
}

public void updatePauseFlag(int flag){
	ContentValues args = new ContentValues();
	args.put(COLUMN_PAUSE_FLAG, flag);
	database.update(TABLE_NAME_TIME, args, null, null);
	
}
public void updateAgreeFlag(){
	ContentValues args = new ContentValues();
	args.put(COLUMN_AGREE_FLAG, 1);
	database.update(TABLE_NAME_TIME, args, null, null);
}

}
