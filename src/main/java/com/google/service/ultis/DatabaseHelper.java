/*
 * Manages a prebuilt SQLite database that ships as an asset named by Constant.sqlname.
 * createDataBase copies the asset into the app's databases directory when no file is there yet.
 * openDataBase must then open it read-write into myDataBase, which every query, insert and read
 * method uses. The insert and Get methods close myDataBase when they succeed, so openDataBase has
 * to be called again before the next operation. Adding or removing a favorite also updates a
 * per-id flag in Prefs and shows a Toast.
 */
package com.google.service.ultis;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Directory of the database file with a trailing "/", set in the constructor; DB_PATH +
     * DB_NAME is the full file path.
     */
    String DB_PATH = null;
    private static String DB_NAME = Constant.sqlname;
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    public DatabaseHelper(Context context) {

        // Version 10 is the helper's schema version. When the helper opens a file whose stored
        // version is lower, it calls onUpgrade.
        super(context, DB_NAME, null, 10);
        this.myContext = context;
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Creates the databases directory and file first, so FileOutputStream has somewhere to
            // write; the copy then overwrites the file. A failed copy is printed and its file
            // removed, so the next call copies again.
            this.getReadableDatabase();
            try {
                this.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                new File(DB_PATH + DB_NAME).delete();
            }
        }

    }

    public boolean checkDataBase() {
        boolean checkDB = false;

        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            // Checks existence only; createDataBase removes the file of a failed copy.
            checkDB = dbfile.exists();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return checkDB;
    }

    private void copyDataBase() throws IOException {

        // Reads the asset whose name equals DB_NAME. If it is missing, open throws IOException
        // before any output file is created.
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        // Copies 10 bytes per read until read returns 0 or -1. An exception mid-copy leaves a
        // partial output file, and both streams are closed either way.
        try {
            byte[] buffer = new byte[10];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }


            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }

    }

    /**
     * Opens the copied file directly, without the helper. Failures are printed and swallowed,
     * leaving myDataBase as it was: null on first use, or the previous, possibly closed, instance.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;

        try {
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // On a version increase, the asset is copied over the existing file, which replaces any
        // rows written since the last copy.
        if (newVersion > oldVersion) {
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null instead of throwing when the SQL fails or myDataBase is null or closed. The
     * caller owns the returned cursor and must close it.
     */
    public Cursor query(String sql) {
        try{
            return myDataBase.rawQuery(sql, null);

        }catch (Exception e){
            return null;
        }

    }
    /**
     * No exception handling here: SQL errors and a null or closed myDataBase reach the caller.
     */
    public void ExecuteData(String sql){

        myDataBase.execSQL(sql);


    }
    /**
     * The id is bound as a parameter. The Prefs flag is reset and the success Toast shown only if
     * execSQL succeeds. Unlike the insert methods, this leaves myDataBase open.
     */
    public void DeleteFavorite(Context context, String id){
        try{

            String selectQuery = "Delete from myfavorite where id=?";
            myDataBase.execSQL(selectQuery, new Object[]{id});
            new Prefs(context).setBoolean("add_faovrite"+id, false);

            Toast.makeText(context, "Remove Favorite Success", Toast.LENGTH_SHORT).show();

        }catch (Exception e){
            Toast.makeText(context, "Fail to Remove Favorite ", Toast.LENGTH_SHORT).show();
        }
    }


    public void InsertFavorite(Context context, String id, String title, String description, String rate, String link, String poster, String banner, String quality, int addtime){

        // The statement names no columns, so the nine values must follow the table's column order.
        String strSQL = "Insert into myfavorite values(?,?,?,?,?,?,?,?,?)";

        try {
            // Values are bound in the order id, title, description, banner, poster, link, rate,
            // quality, addtime. addtime is stored as its decimal string, for example 1700 becomes
            // "1700".
            myDataBase.execSQL(strSQL, new Object[]{id, title, description, banner, poster, link, rate, quality, String.valueOf(addtime)});
            Toast.makeText(context, "Add Favorite Success", Toast.LENGTH_SHORT).show();
            // Set after the row is written and before close, so a failed insert leaves the flag
            // unchanged.
            new Prefs(context).setBoolean("add_faovrite"+id, true);
            myDataBase.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Fail to Add Favorite ", Toast.LENGTH_SHORT).show();

        }
    }


    public void InsertHistory(Context context, String id, String title, String description, String rate, String link, String poster, String banner, String quality, int addtime){

        String strSQL = "Insert into history values(?,?,?,?,?,?,?,?,?)";

        try {
            // Same column order as InsertFavorite. Failures are only printed, with no Toast, and
            // leave myDataBase open.
            myDataBase.execSQL(strSQL, new Object[]{id, title, description, banner, poster, link, rate, quality, String.valueOf(addtime)});
            myDataBase.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads every favorite, newest addtime first, and maps columns 0 to 7 by position. An empty
     * table gives an empty list. Any failure, including a closed or null myDataBase, returns null.
     */
    public ArrayList<MoviesModel> GetFavorite(){

        try{
            ArrayList<MoviesModel> moviesModels = new ArrayList<>();
            MoviesModel moviesModel;

            Cursor cursor= myDataBase.rawQuery("SELECT * FROM myfavorite order by addtime desc", null);
            if (cursor.moveToFirst())
            {
                do{
                    moviesModel = new MoviesModel();
                    moviesModel.setId(cursor.getString(0));
                    moviesModel.setTitle(cursor.getString(1));
                    moviesModel.setDescription(cursor.getString(2));
                    moviesModel.setRate(cursor.getString(3));
                    moviesModel.setLink(cursor.getString(4));
                    moviesModel.setPoster(cursor.getString(5));
                    moviesModel.setBanner(cursor.getString(6));
                    moviesModel.setQuality(cursor.getString(7));

                    moviesModels.add(moviesModel);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            myDataBase.close();

            return moviesModels;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }


    public ArrayList<MoviesModel> GetFavorite(int limit){

        try{
            ArrayList<MoviesModel> moviesModels = new ArrayList<>();
            MoviesModel moviesModel;

            // limit is concatenated as an int, so only a number enters the SQL. In SQLite a
            // negative LIMIT means no upper bound.
            Cursor cursor= myDataBase.rawQuery("SELECT * FROM myfavorite  order by addtime desc limit "+limit, null);
            if (cursor.moveToFirst())
            {
                do{
                    moviesModel = new MoviesModel();
                    moviesModel.setId(cursor.getString(0));
                    moviesModel.setTitle(cursor.getString(1));
                    moviesModel.setDescription(cursor.getString(2));
                    moviesModel.setRate(cursor.getString(3));
                    moviesModel.setLink(cursor.getString(4));
                    moviesModel.setPoster(cursor.getString(5));
                    moviesModel.setBanner(cursor.getString(6));
                    moviesModel.setQuality(cursor.getString(7));

                    moviesModels.add(moviesModel);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            myDataBase.close();

            return moviesModels;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same reading and column mapping as GetFavorite(int), applied to the history table.
     */
    public ArrayList<MoviesModel> GetHistory(int limit){

        try{
            ArrayList<MoviesModel> moviesModels = new ArrayList<>();
            MoviesModel moviesModel;

            Cursor cursor= myDataBase.rawQuery("SELECT * FROM history  order by addtime desc limit "+limit, null);
            if (cursor.moveToFirst())
            {
                do{
                    moviesModel = new MoviesModel();
                    moviesModel.setId(cursor.getString(0));
                    moviesModel.setTitle(cursor.getString(1));
                    moviesModel.setDescription(cursor.getString(2));
                    moviesModel.setRate(cursor.getString(3));
                    moviesModel.setLink(cursor.getString(4));
                    moviesModel.setPoster(cursor.getString(5));
                    moviesModel.setBanner(cursor.getString(6));
                    moviesModel.setQuality(cursor.getString(7));

                    moviesModels.add(moviesModel);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            myDataBase.close();

            return moviesModels;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
