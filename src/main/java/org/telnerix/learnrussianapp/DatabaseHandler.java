/*
 * Stores favourite phrases as rows of one SQLite table holding an autoincrementing id and the
 * phrase name. Each method opens the database, runs one query, insert or delete, and closes it
 * again, so calls share no open handle. checkFav tests membership, addFav appends, deleteFav
 * removes by name, and getAllFavs returns the names in id order, which is the order they were
 * added.
 */
package org.telnerix.learnrussianapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites database: the English names of the favourite phrases, in the order they were
 * added. The context is only stored here, so it may be built before an activity is attached.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favourites";
    private static final String TABLE_FAVS = "favs";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising, so ordering by id in getAllFavs yields the order of
        // adding.
        db.execSQL("CREATE TABLE " + TABLE_FAVS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored favourite and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVS);
        onCreate(db);
    }

    public boolean checkFav(String name) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVS, new String[]{KEY_ID}, KEY_NAME + " = ?", new String[]{name},
                null, null, null);
        // This is true for one or more matching rows. The name column is not unique, so duplicates
        // also count.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return found;
    }

    public void addFav(favs fav) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, fav.getName());
        // There is no duplicate check here, so adding a name twice stores two rows.
        db.insert(TABLE_FAVS, null, values);
        db.close();
    }

    public void deleteFav(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this name, so duplicates go together.
        db.delete(TABLE_FAVS, KEY_NAME + " = ?", new String[]{name});
        db.close();
    }

    public List<favs> getAllFavs() {
        List<favs> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVS, new String[]{KEY_NAME}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            list.add(new favs(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
