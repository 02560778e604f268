/*
 * Lists the name of every event_material row, ordered by _id, as EventMaterialDto objects built
 * one per row by EventMaterialCursorIterator. The caller closes the returned iterable to release
 * the cursor.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.EventMaterialDao;
import com.belvoria.mh3gsim.core.dao.EventMaterialDto;

public class EventMaterialDaoImpl extends AbstractDao implements EventMaterialDao {

    public EventMaterialDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    public CloseableIterable<EventMaterialDto> getAllEventMaterial() {
        SQLiteDatabase db = dm.getReadableDatabase();
        // Only name is projected, so buildDto reads index 0 and the DTO carries no id, even though
        // rows are sorted by _id.
        Cursor c = db.query(
                "event_material",
                new String[]{ "name",},
                null, null, null, null, "_id"
        );
        return new EventMaterialCursorIterator(c);
    }

    private static class EventMaterialCursorIterator extends CursorIterator<EventMaterialDto> {
        public EventMaterialCursorIterator(Cursor c) {
            super(c);
        }

        @Override
        protected EventMaterialDto buildDto(Cursor c) {
            EventMaterialDto dto = new EventMaterialDto();
            dto.setName(c.getString(0));
            return dto;
        }
    }
}
