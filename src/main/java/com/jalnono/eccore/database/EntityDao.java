/*
 * Declares the contract a table-specific data access class implements: creating its table on a
 * given SQLiteDatabase, untyped insert, update, delete and lookup by id or search word, converting
 * an entity to ContentValues or an array, raw-SQL listing and per-event counts.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public interface EntityDao{

	public void create(SQLiteDatabase database);
	
	public boolean insert(Object table);
	
	public boolean update(Object table);
	
	public boolean delete(Object table);
	
	public Object getById(String id);
	
	public boolean deleteById(Object table,long id);
	
	public Object[] getValuesAsArray(Object table);
	
	public ContentValues getContentValues(Object table);
	
	public Object getBySearchword(String searchword);

	public ArrayList<Object> getListExecSQL(String query);

	public void printErrorLog(String errorMessage);
	
	public boolean insertList(Object table);

	public Integer countByEventByField(String event_id, String cabinet_id);

	public Integer countByField();
}
