/*
 * Adapts an Android Cursor to a closeable Iterable, leaving subclasses only buildDto, which turns
 * the current row into one object.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;

import java.util.Iterator;

public abstract class CursorIterator<T> implements CloseableIterable<T> {

    private Cursor c;

    public CursorIterator(Cursor c) {
        this.c = c;
    }

    @Override
    public Iterator<T> iterator() {
        // Each iterator shares the one cursor position, so a second iteration resumes where the
        // first stopped rather than restarting.
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                // an empty cursor has no last row, so check the count as well
                return c.getCount() > 0 && !c.isLast();
            }
            @Override
            public T next() {
                // Advances the cursor, then builds from the new row; past the end it returns null
                // instead of throwing.
                return !c.moveToNext() ? null : buildDto(c);
            }
            @Override
            public void remove() {
                // NOP
            }
        };
    }

    public void remove() {
        // NOP
    }

    @Override
    public void close() {
        c.close();
    }

    protected abstract T buildDto(Cursor c);
}
