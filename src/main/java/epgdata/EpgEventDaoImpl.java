/*
 * Reads and writes EpgEvent2 rows in the welviDor table of a Room database. Writes go through
 * EpgEventInsertAdapter inside a transaction. The two reads build a query, run it, map each cursor
 * row to an EpgEvent2 by column name, and always close the cursor and release the statement. Every
 * method asserts it is not on the main thread, so callers must use a background executor, as the
 * tasks of this package do with the disk executor.
 */
package epgdata;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.EpgEvent2;

public final class EpgEventDaoImpl implements EpgEventDao {

    /**
     * Database handle shared by all three methods for thread checks, transactions and queries.
     */
    public final RoomDatabase database;

    /**
     * Built once over the same database and reused for every insert. It supplies the INSERT OR
     * REPLACE statement and binds the fields.
     */
    public final EpgEventInsertAdapter insertAdapter;

    public EpgEventDaoImpl(final EpgDatabase database) {
        this.database = database;
        this.insertAdapter = new EpgEventInsertAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final void insert(final EpgEvent2 event) {
        // Throws unless the database allows main-thread queries, keeping disk work off the UI
        // thread.
        this.database.assertNotMainThread();
        // The transaction makes the insert atomic. setTransactionSuccessful marks it for commit,
        // and endTransaction in finally commits it, or rolls it back if insert threw before that
        // mark; the exception then reaches the caller.
        database.beginTransaction();
        try {
            insertAdapter.insert(event);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final ArrayList<EpgEvent2> getAllEvents() {
        // The query has no parameters, so the statement is acquired with zero bind slots.
        final String _sql = "SELECT * FROM welviDor";
        // RoomSQLiteQuery comes from a shared pool, and the finally block releases it back once
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws before any row is read.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfCatchupEndMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfCatchupId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupId");
            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
            final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalRating");
            final int _cursorIndexOfOrgNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgNetId");
            final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
            final int _cursorIndexOfRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "recorded");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            // Presized to the row count; an empty table yields an empty list, never null.
            final ArrayList<EpgEvent2> _result = new ArrayList<EpgEvent2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final java.util.Date _tmpStartDate;
                final Long _tmp;
                // A NULL start is passed to DateConverter as a null Long rather than read with
                // getLong. The end column below is handled the same way.
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.fromTimestamp(_tmp);
                final java.util.Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = DateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpParentalControl;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
                // Booleans are stored as integers, and any nonzero value reads as true: 1 or 2
                // give true, 0 gives false.
                _tmpParentalControl = _tmp_2 != 0;
                final boolean _tmpRecorded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRecorded);
                _tmpRecorded = _tmp_3 != 0;
                final EpgEvent2 _item;
                // The constructor order differs from the column order: title comes first and
                // eventId fourth, after epgStreamId and serviceId. Among the non-date columns,
                // only title and imgUrl map NULL to null.
                _item = new EpgEvent2(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getInt(_cursorIndexOfEpgStreamId), _cursor.getInt(_cursorIndexOfServiceId), _cursor.getInt(_cursorIndexOfEventId), _tmpStartDate, _tmpEndDate, _cursor.getInt(_cursorIndexOfDurationMinutes), _cursor.getInt(_cursorIndexOfCatchupId), _tmpParentalControl, _cursor.getInt(_cursorIndexOfParentalRating), _cursor.getInt(_cursorIndexOfOrgNetId), _cursor.getInt(_cursorIndexOfTsId), _tmpRecorded, _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                // validUntil is not a constructor argument, so it is copied into catchupEndMillis
                // after construction.
                _item.catchupEndMillis = _cursor.getLong(_cursorIndexOfCatchupEndMillis);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both a normal return and an exception, so neither the cursor nor the pooled
            // statement is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<EpgEvent2> searchByTitle(final String title) {
        // The parameter is the whole LIKE pattern, so wildcards must come from the caller.
        // SearchEventsTask appends %, so News% matches every title starting with News, returned in
        // title order.
        final String _sql = "SELECT * FROM welviDor WHERE title LIKE ? ORDER BY title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null title binds SQL NULL, and LIKE against NULL matches no row, so the result is then
        // an empty list.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Row mapping from here on is the same as in getAllEvents, including the nullable
            // dates, the int-to-boolean columns and the late catchupEndMillis assignment.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfCatchupEndMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfCatchupId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupId");
            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
            final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalRating");
            final int _cursorIndexOfOrgNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgNetId");
            final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
            final int _cursorIndexOfRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "recorded");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final ArrayList<EpgEvent2> _result = new ArrayList<EpgEvent2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final java.util.Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.fromTimestamp(_tmp);
                final java.util.Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = DateConverter.fromTimestamp(_tmp_1);
                final boolean _tmpParentalControl;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
                _tmpParentalControl = _tmp_2 != 0;
                final boolean _tmpRecorded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRecorded);
                _tmpRecorded = _tmp_3 != 0;
                final EpgEvent2 _item;
                _item = new EpgEvent2(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getInt(_cursorIndexOfEpgStreamId), _cursor.getInt(_cursorIndexOfServiceId), _cursor.getInt(_cursorIndexOfEventId), _tmpStartDate, _tmpEndDate, _cursor.getInt(_cursorIndexOfDurationMinutes), _cursor.getInt(_cursorIndexOfCatchupId), _tmpParentalControl, _cursor.getInt(_cursorIndexOfParentalRating), _cursor.getInt(_cursorIndexOfOrgNetId), _cursor.getInt(_cursorIndexOfTsId), _tmpRecorded, _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                _item.catchupEndMillis = _cursor.getLong(_cursorIndexOfCatchupEndMillis);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
