/*
 * Receiving side of a QueryResult: it takes the result's column names, count, position and extras,
 * and reads rows from the window set on it.
 */
package app.remotedb;

import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;
import android.os.Bundle;

/**
 * Reads the rows of a QueryResult from its window.
 */
public final class RemoteCursor extends AbstractWindowedCursor {

    public String[] columnNames;
    public int count;
    public int position = -1;
    public Bundle extras = Bundle.EMPTY;

    @Override
    public void setWindow(CursorWindow window) {
        super.setWindow(window);
        // mPos takes the result's position, -1 by default, so reading resumes where the source
        // cursor stood.
        mPos = position;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
