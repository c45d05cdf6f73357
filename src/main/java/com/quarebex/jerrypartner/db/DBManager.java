/*
 * Gives access to a bundled SQLite area database: on first open it is copied from a raw resource
 * into app storage, and it is then queried for the districts under a city. Callers construct the
 * manager, call openDatabase() to copy the file if needed and open it, then call getArea(cityId).
 * getArea closes the connection when it finishes, so openDatabase() must run again before each
 * further query. The database and file fields are shared across these calls.
 */
package com.quarebex.jerrypartner.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.domain.Area;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private final int BUFFER_SIZE = 1024;
    public static final String DB_NAME = "area.db"; //保存的数据库文件名
    /**
     * With a data directory of "/data", this gives "/data/data/com.quarebex.jerrypartner".
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
            + "com.quarebex.jerrypartner";
    private SQLiteDatabase database;
    private Context context;

    public DBManager(Context context) {
        Log.e("cc", "DBManager");
        this.context = context;
    }

    /**
     * The copy runs only when the target file is absent, so any existing file is opened as it is.
     * FileNotFoundException and IOException return null; any other exception is logged and the
     * open is tried again below.
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            Log.e("cc", "open and return");
            if(!(file = new File(dbfile)).exists()) {
                InputStream is = this.context.getResources().openRawResource(R.raw.area); //原始的数据库文件。放在了res/raw文件夹下，名字为：R.raw.area
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to
                // BUFFER_SIZE bytes is written and flushed.
                while ((count = is.read(buffer)) > 0) {
                    Log.d("xianzai", "" + count);
                    fos.write(buffer, 0, count);
                    Log.e("cc", "while");
                    fos.flush();
                }
                fos.close();
                is.close();
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
            Log.e("cc", "File not found");
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e("cc", "IO exception");
            file.delete(); // a half-copied file would otherwise be taken as the database on later starts
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            Log.e("cc", "exception " + e.toString());
        }
        // Reached only after an unexpected exception; it opens or creates the file however far the
        // copy got.
        database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        return database;
    }

    /**
     * Does nothing if openDatabase has never set a connection.
     */
    public void closeDatabase() {
        Log.e("cc", "closeDatabase()");
        if (database != null)
            this.database.close();
    }

    File file = null;

    /**
     * Returns a list headed by a synthetic entry with id 0, then one entry per row whose
     * areaFather equals cityId, skipping rows named '市辖区'. Column 1 is read as the id and column 2
     * as the name, so the table's column order matters. For example, a city with two matching
     * districts gives three entries.
     */
    public List<Area> getArea(int cityId) {

        List<Area> list = new ArrayList<Area>();
        Area all = new Area();
        all.setAreaid(0);
        all.setName("所有");
        list.add(all);
        String sql = "select * from jp_area where areaFather=" + cityId + " and areaName<>'市辖区'";
        Cursor cursor = database.rawQuery(sql, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and only the leading entry is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Area area = new Area();
            area.setAreaid(cursor.getInt(1));
            area.setName(cursor.getString(2));
            list.add(area);
            cursor.moveToNext();
            System.out.println(area.getName());
        }
        cursor.close();
        // Closes the shared connection, so a second getArea call needs openDatabase() first.
        database.close();
        return list;
    }


    public SQLiteDatabase getDatabase() {
        Log.e("cc", "getDatabase()");
        return database;
    }

    public void openDatabase() {
        Log.e("cc", "openDatabase()");
        // Stores whatever the private overload returns; a null here makes the next getArea call
        // throw NullPointerException.
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME); //数据库路径和名字
    }

    public final static String PACKAGE_NAME = "com.quarebex.jerrypartner";

}
