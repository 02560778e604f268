/*
 * Keeps a per-type, newest-first list of recently used skill ids in the recent_skills table. Every
 * method opens a database through the owned LocalDbHelper and closes it in a finally block. After
 * close() the helper is null, so any later call throws NullPointerException. finalize closes the
 * helper only when close() was never called.
 */
package com.belvoria.mh3gsim.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RecentSkillsDao {
	
	private static final String TABLE_NAME = "recent_skills";

	private static final String TAG = "RecentSkillsDao"; 
	
	private LocalDbHelper helper;
	
	public RecentSkillsDao(Context context) {
		this.helper = new LocalDbHelper(context);
	}
	
	public void close() {
		helper.close();
		helper = null;
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (helper != null) {
			helper.close();
		}
		super.finalize();
	}

	public void addSkill(int type, int skillId, int max) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			// Removing any earlier row for the same pair first moves a re-added skill to the
			// newest _id and keeps each pair unique within a type.
			db.delete(TABLE_NAME, "type=? and skill_id=?", new String[]{String.valueOf(type), String.valueOf(skillId)});
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("skill_id", skillId);
			db.insert(TABLE_NAME, null, values);
			
			// Keeps only the max newest rows of this type. For example, with max 3 and _ids 1 to 4
			// present, _id 1 is deleted. With max 0 the row just inserted is deleted too.
			String sql = "delete from " + TABLE_NAME + " where type=? and _id not in (" +
				"select _id from " + TABLE_NAME + " where type=? order by _id desc limit ? )";
			db.execSQL(sql, new Object[]{type, type, max});
			// Without this mark, endTransaction rolls back the delete, the insert and the trim
			// together.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
	public List<Integer> getSkillIds(int type) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor c = db.query(TABLE_NAME, new String[]{"skill_id", "_id"}, "type=?", 
				new String[]{String.valueOf(type)}, null, null, "_id desc");
			List<Integer> result = new ArrayList<Integer>();
			while (c.moveToNext()) {
				int id = c.getInt(0);
				result.add(id);
				Log.d(TAG, "_id:" + c.getInt(1));
			}
			c.close();
			return result;
		} finally {
			db.close();
		}
	}
	
	public void deleteAll() {		
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(TABLE_NAME, null, null);

			ContentValues values = new ContentValues();
			// Resetting sqlite_sequence makes the next inserted _id start again at 1. This runs
			// outside a transaction, so the delete and the reset are not atomic.
			values.put("seq", 0);
			db.update("sqlite_sequence", values, "name=?", new String[]{TABLE_NAME});
		} finally {
			db.close();
		}
	}
}
