/*
 * Maps the current row of an Android database Cursor to an entity object.
 */
package com.jalnono.eccore.callbacks;

import android.database.Cursor;

public interface CursorEntityMapper {

    public Object getEntity(Cursor cursor);

}
