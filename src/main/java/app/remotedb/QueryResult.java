/*
 * Carries a query's rows across a binder. CursorResultBuilder copies a local cursor's column
 * names, count, position, extras and rows into a QueryResult and then closes that cursor. The
 * result is parcelled together with its CursorWindow. Its fields match those of RemoteCursor,
 * which reads the rows on the receiving side.
 */
package app.remotedb;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A query's rows copied into a CursorWindow, with what a RemoteCursor needs to read them on the
 * other side of the binder.
 */
public final class QueryResult implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one method
     * must be mirrored in the other.
     */
    public static final Creator<QueryResult> CREATOR = new Creator<QueryResult>() {
        @Override
        public QueryResult createFromParcel(Parcel in) {
            QueryResult result = new QueryResult();
            result.columnNames = in.createStringArray();
            result.count = in.readInt();
            result.position = in.readInt();
            result.extras = in.readBundle(QueryResult.class.getClassLoader());
            // The int before the window is the presence flag written by writeToParcel; 0 means no
            // window followed, so the result keeps a null window.
            result.window = in.readInt() != 0 ? CursorWindow.CREATOR.createFromParcel(in) : null;
            return result;
        }

        @Override
        public QueryResult[] newArray(int size) {
            return new QueryResult[size];
        }
    };

    public String[] columnNames;
    public int count;
    public int position;
    public Bundle extras;
    public CursorWindow window;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(columnNames);
        dest.writeInt(count);
        dest.writeInt(position);
        dest.writeBundle(extras);
        // Writing a flag first lets a null window travel through the parcel and arrive as null
        // again.
        dest.writeInt(window != null ? 1 : 0);
        if (window != null) {
            window.writeToParcel(dest, flags);
        }
    }
}

/**
 * Copies a cursor's rows into a window and closes the cursor.
 */
final class CursorResultBuilder {
    private final Cursor cursor;

    CursorResultBuilder(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * The finally block closes the cursor whether filling succeeds or throws, so the caller must
     * not use the cursor after build.
     */
    QueryResult build() {
        try {
            QueryResult result = new QueryResult();
            result.columnNames = cursor.getColumnNames();
            result.count = cursor.getCount();
            // This is the cursor's current position, -1 if it was never moved.
            result.position = cursor.getPosition();
            result.extras = cursor.getExtras();
            result.window = new CursorWindow("remote-query");
            // Fills the window starting from row 0, whatever position the cursor was at.
            DatabaseUtils.cursorFillWindow(cursor, 0, result.window);
            return result;
        } finally {
            cursor.close();
        }
    }
}
