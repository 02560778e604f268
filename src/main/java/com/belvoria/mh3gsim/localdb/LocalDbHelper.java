/*
 * Creates and versions the app's local SQLite file. On first creation, onCreate runs each DDL
 * statement: recent_skills holds a history ordered by an autoincrement _id, and usual_skills holds
 * one count per (type, skill_id) pair. onUpgrade is empty at version 1.
 */
package com.belvoria.mh3gsim.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "mh3glocal.db";
	private static final int VERSION = 1;
	/**
	 * AUTOINCREMENT makes SQLite keep a sqlite_sequence row for recent_skills, which
	 * RecentSkillsDao.deleteAll resets.
	 */
	private String[] CREATE_TABLE_DDL = {
			 				 "create table recent_skills ("
							 + "_id integer primary key autoincrement, "
							 + "type integer, " 
							 + "skill_id integer"
							 + ")",
							 "create table usual_skills ("
							 + "type integer, " 
							 + "skill_id integer, " 
							 + "count integer, "
							 + "primary key(type, skill_id)"
							 + ")",
	};
	public LocalDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String ddl: CREATE_TABLE_DDL) {
			db.execSQL(ddl);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
