/*
 * Owns the SQLite file that holds saved jobs in a single table keyed by job id. The schema version
 * comes from the caller, and an upgrade drops the table and recreates it, losing every saved job.
 * addFavourite maps a JobModel's fields to columns and writes one row.
 */
package com.tellera.kenyajobs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import models.JobModel;

/** The app's own favourites database: table favourite of saved jobs. */
public class FavouriteDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "kenya_jobs_favourites.db";

    public FavouriteDbHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, job_company_id TEXT, user_source TEXT, title TEXT,"
                + " job_company_name TEXT, date TEXT, designation TEXT, location TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }

    /** Saves a job shown on the job detail screen (again saving the same job replaces it). */
    public void addFavourite(JobModel job) {
        ContentValues values = new ContentValues();
        values.put("id", job.id);
        values.put("job_company_id", job.outlineId);
        values.put("user_source", job.userSource);
        values.put("title", job.title);
        values.put("job_company_name", job.outletName);
        values.put("date", job.createdAt);
        values.put("designation", job.designation);
        values.put("location", job.cityName);
        SQLiteDatabase db = getWritableDatabase();
        // CONFLICT_REPLACE removes any existing row with the same id before inserting, so each job
        // is stored at most once.
        db.insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The database is closed after each write, so every call opens it again.
        db.close();
    }
}
