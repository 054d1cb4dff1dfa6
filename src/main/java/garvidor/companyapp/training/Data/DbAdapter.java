/*
 * Keeps one SQLite file through SQLiteOpenHelper, which runs the schema in onCreate the first time
 * the database is opened. Callers must call open() before any data method, since each one uses the
 * db field that only open() assigns. Files are added by INSERT_Files, then found and updated by
 * token (status, play position) or by id. The list queries group the files table by training and
 * course for one user, and view_file rows decide the last-activity order. Bookmarks arrive as
 * extras and go to fav_file.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

/**
 * The local database. "files" holds each downloaded file of a user with the course and training
 * it belongs to (status 0 queued, 3 downloading, 2 complete, 1 paused; final_time the stored
 * play position in ms); "view_file" one row per watching of a file, its row id giving the order
 * of the views. "fav_file", "story" and "channel" belong to the favourites, story and channel
 * screens.
 */
public class DbAdapter extends SQLiteOpenHelper {
    private static final String DB_NAME = "training.db";
    /**
     * With onUpgrade empty, a changed SCHEMA reaches only new installs; raising this number alone
     * would call onUpgrade and alter no table.
     */
    private static final int DB_VERSION = 1;
    /**
     * Run in order by onCreate, one table per statement, five tables in all.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, token TEXT, status INTEGER,"
                    + " img TEXT, type INTEGER, size TEXT, time TEXT, sort INTEGER, is_free INTEGER, description TEXT,"
                    + " id_train TEXT, name_train TEXT, img_train TEXT, id_course TEXT, name_course TEXT, course_img TEXT,"
                    + " user_id TEXT, final_time TEXT)",
            "CREATE TABLE fav_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_file TEXT, name_file TEXT, link_file TEXT,"
                    + " type_file TEXT, time_file TEXT, final_time_file TEXT, img_file TEXT, id_course TEXT, course_name TEXT,"
                    + " course_img TEXT, id_train TEXT, train_name TEXT, train_img TEXT, id_user TEXT)",
            "CREATE TABLE story (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT)",
            "CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT)",
            "CREATE TABLE view_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_file TEXT, id_user TEXT, time TEXT,"
                    + " type_file TEXT, start_date TEXT, end_date TEXT)"
    };
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this once, when the database file does not yet exist.
        for (String sql : SCHEMA) database.execSQL(sql);
    }

    /**
     * Called only when DB_VERSION exceeds the stored version, and it then changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Creates the tables on the first run.
     */
    public void createDatabase() {
        // Opening for write is what triggers onCreate; close() then releases the handle, so open()
        // is still needed before the data methods.
        getWritableDatabase();
        close();
    }

    public DbAdapter open() {
        // Returns this so calls can chain, e.g. new DbAdapter(ctx).open().SELECT_LISTTrain(uuid).
        db = getWritableDatabase();
        return this;
    }

    public void DELETE_ALL_DATA_TABLE(String table) {
        // A null where clause deletes every row of the named table.
        db.delete(table, null, null);
    }

    public void DELETE_BYID_File(String id) {
        // Matches the server id column, not _id, so every row with that id is removed.
        db.delete("files", "id = ?", new String[]{id});
    }

    /**
     * final_time is not written here, so Select_Pos_By_Id returns null for the new row until
     * UPDATE_Final_Time runs.
     */
    public void INSERT_Files(Obj_File file) {
        ContentValues cv = new ContentValues();
        cv.put("id", file.getId());
        cv.put("name", file.getName());
        cv.put("token", file.getToken());
        cv.put("status", file.getStatus());
        cv.put("img", file.getImg());
        cv.put("type", file.getType());
        cv.put("size", file.getSize());
        cv.put("time", file.getTime());
        cv.put("sort", file.getSort());
        cv.put("is_free", file.getIs_free());
        cv.put("description", file.getDescription());
        cv.put("id_train", file.getId_train());
        cv.put("name_train", file.getName_train());
        cv.put("img_train", file.getImg_train());
        cv.put("id_course", file.getId_course());
        cv.put("name_course", file.getName_course());
        cv.put("course_img", file.getCourse_img());
        cv.put("user_id", file.getUser_id());
        // Calling this twice for one file adds a second row, since the table has no unique key
        // besides _id.
        db.insert("files", null, cv);
    }

    public void INSERT_ViewFile(Obj_ViewFile view) {
        ContentValues cv = new ContentValues();
        cv.put("id_file", view.getId_file());
        cv.put("id_user", view.getId_user());
        cv.put("time", view.getTime());
        cv.put("type_file", view.getType_file());
        cv.put("start_date", view.getStart_date());
        cv.put("end_date", view.getEnd_date());
        // Each call adds a row, and the growing _id is what SELECT_LISTFile takes as the latest
        // view of a file.
        db.insert("view_file", null, cv);
    }

    /**
     * A bookmark of a file at a play position; the keys of the given extras are the column names.
     */
    public void INSERT_FavFile(Bundle fav, String id_user) {
        ContentValues cv = new ContentValues();
        // Bundle.getString gives null for a missing key, so absent extras become null columns.
        for (String column : new String[]{"id_file", "name_file", "link_file", "type_file", "time_file", "final_time_file",
                "img_file", "id_course", "course_name", "course_img", "id_train", "train_name", "train_img"})
            cv.put(column, fav.getString(column));
        // The user id comes from the argument, not from the extras.
        cv.put("id_user", id_user);
        db.insert("fav_file", null, cv);
    }

    /**
     * The trainings the user has stored files of, in the order they were first stored.
     */
    public List<Obj_Data> SELECT_LISTTrain(String userUuid) {
        // MIN(_id) orders the trainings by the first row stored for each; rows _id 5 (B), 7 (A)
        // and 9 (B) give B then A. The name and image come from one row of each group.
        return selectGroups("SELECT id_train, name_train, img_train FROM files WHERE user_id = ?"
                + " GROUP BY id_train ORDER BY MIN(_id)", new String[]{userUuid});
    }

    /**
     * The courses of one training the user has stored files of, in the order they were first stored.
     */
    public List<Obj_Data> SELECT_LISTCourse(String trainingUuid, String userUuid) {
        return selectGroups("SELECT id_course, name_course, course_img FROM files WHERE id_train = ? AND user_id = ?"
                + " GROUP BY id_course ORDER BY MIN(_id)", new String[]{trainingUuid, userUuid});
    }

    private List<Obj_Data> selectGroups(String sql, String[] args) {
        List<Obj_Data> list = new ArrayList<>();
        // Columns are read by position, so both group queries must select the id, name and image
        // in that order.
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            Obj_Data item = new Obj_Data();
            item.setUuid(c.getString(0));
            item.setTitle(c.getString(1));
            item.setImagePath(c.getString(2));
            list.add(item);
        }
        c.close();
        return list;
    }

    /**
     * The user's files of one course in the course's order; with lastActivity the files the user
     * watched last come first (by their latest view_file row), then the others, newest stored first.
     */
    public List<Obj_File> SELECT_LISTFile(String courseUuid, String userUuid, boolean lastActivity) {
        // Without lastActivity, files sort by sort ascending, with ties in the order they were
        // stored.
        if (!lastActivity)
            return selectFiles("SELECT * FROM files WHERE id_course = ? AND user_id = ? ORDER BY sort, _id",
                    new String[]{courseUuid, userUuid});
        // The LEFT JOIN keeps unviewed files with a null last_view, and SQLite sorts nulls lowest,
        // so under DESC they come after the viewed ones. For example, latest views _id 4 for A and
        // 9 for B give B, A, then the unviewed files newest first. The user id is bound twice,
        // once for views and once for files.
        return selectFiles("SELECT f.* FROM files f LEFT JOIN (SELECT id_file, MAX(_id) AS last_view FROM view_file"
                        + " WHERE id_user = ? GROUP BY id_file) v ON v.id_file = f.id"
                        + " WHERE f.id_course = ? AND f.user_id = ? ORDER BY v.last_view DESC, f._id DESC",
                new String[]{userUuid, courseUuid, userUuid});
    }

    public List<Obj_File> SELECT_LISTFile_Type(String courseUuid, int fileType, String userUuid) {
        // The text argument is compared with the INTEGER type column; SQLite's numeric affinity
        // converts it, so "1" matches type 1.
        return selectFiles("SELECT * FROM files WHERE id_course = ? AND type = ? AND user_id = ? ORDER BY sort, _id",
                new String[]{courseUuid, String.valueOf(fileType), userUuid});
    }

    private List<Obj_File> selectFiles(String sql, String[] args) {
        List<Obj_File> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            Obj_File file = new Obj_File();
            // Columns are looked up by name, so both the SELECT * and the f.* queries map the same
            // way; final_time is not copied into the object.
            file.setId(c.getString(c.getColumnIndexOrThrow("id")));
            file.setName(c.getString(c.getColumnIndexOrThrow("name")));
            file.setToken(c.getString(c.getColumnIndexOrThrow("token")));
            file.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            file.setImg(c.getString(c.getColumnIndexOrThrow("img")));
            file.setType(c.getInt(c.getColumnIndexOrThrow("type")));
            file.setSize(c.getString(c.getColumnIndexOrThrow("size")));
            file.setTime(c.getString(c.getColumnIndexOrThrow("time")));
            file.setSort(c.getInt(c.getColumnIndexOrThrow("sort")));
            file.setIs_free(c.getInt(c.getColumnIndexOrThrow("is_free")));
            file.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
            file.setId_train(c.getString(c.getColumnIndexOrThrow("id_train")));
            file.setName_train(c.getString(c.getColumnIndexOrThrow("name_train")));
            file.setImg_train(c.getString(c.getColumnIndexOrThrow("img_train")));
            file.setId_course(c.getString(c.getColumnIndexOrThrow("id_course")));
            file.setName_course(c.getString(c.getColumnIndexOrThrow("name_course")));
            file.setCourse_img(c.getString(c.getColumnIndexOrThrow("course_img")));
            file.setUser_id(c.getString(c.getColumnIndexOrThrow("user_id")));
            list.add(file);
        }
        c.close();
        return list;
    }

    /**
     * Stored play position (ms, as text) of the file with this token, or null.
     */
    public String Select_Pos_By_Id(String fileName) {
        String pos = null;
        // With duplicate tokens, the first row the query returns supplies the position.
        Cursor c = db.rawQuery("SELECT final_time FROM files WHERE token = ?", new String[]{fileName});
        if (c.moveToFirst()) pos = c.getString(0);
        c.close();
        return pos;
    }

    public void UPDATE_Final_Time(String fileName, String positionMs) {
        ContentValues cv = new ContentValues();
        cv.put("final_time", positionMs);
        // Updates every row with this token, so duplicate rows keep the same position.
        db.update("files", cv, "token = ?", new String[]{fileName});
    }

    public void UPDATE_STATUS_DOWNLOAD(String token, int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        // A token with no row updates nothing and raises no error.
        db.update("files", cv, "token = ?", new String[]{token});
    }

    /**
     * Row id of the stored file with this token, 0 when there is none.
     */
    public int getIdFileMediaByLink(String token) {
        // 0 can never be a real row id, because AUTOINCREMENT ids start at 1.
        int id = 0;
        Cursor c = db.rawQuery("SELECT _id FROM files WHERE token = ?", new String[]{token});
        if (c.moveToFirst()) id = c.getInt(0);
        c.close();
        return id;
    }
}
