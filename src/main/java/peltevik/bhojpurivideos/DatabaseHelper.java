package peltevik.bhojpurivideos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the videos played (history) and the favourites. Both tables have the columns ID,
 * VIDEO_ID and TITLE, so column 1 of a row is the video id and column 2 its title.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "videos.db";
    static final String HISTORY = "history";
    static final String FAVOURITE = "favourite";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + HISTORY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, VIDEO_ID TEXT, TITLE TEXT)");
        db.execSQL("CREATE TABLE " + FAVOURITE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, VIDEO_ID TEXT UNIQUE, TITLE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a favourite; false when that video is already a favourite. */
    public boolean insertData(String videoId, String title) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor existing = db.query(FAVOURITE, null, "VIDEO_ID = ?", new String[]{videoId}, null, null, null)) {
            if (existing.getCount() > 0) {
                return false;
            }
        }
        return db.insert(FAVOURITE, null, row(videoId, title)) != -1;
    }

    /** Records a played video, newest last. */
    public boolean insertHistory(String videoId, String title) {
        return getWritableDatabase().insert(HISTORY, null, row(videoId, title)) != -1;
    }

    /** The played videos, most recent first. */
    public Cursor getAllHistory() {
        return getReadableDatabase().query(HISTORY, null, null, null, null, null, "ID DESC");
    }

    /** The favourites, in the order they were added. */
    public Cursor getAllFavourites() {
        return getReadableDatabase().query(FAVOURITE, null, null, null, null, null, "ID");
    }

    private static ContentValues row(String videoId, String title) {
        ContentValues values = new ContentValues();
        values.put("VIDEO_ID", videoId);
        values.put("TITLE", title);
        return values;
    }
}
