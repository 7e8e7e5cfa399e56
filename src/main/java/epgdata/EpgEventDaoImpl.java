package epgdata;

import android.database.Cursor;

import androidx.compose.ui.platform.j0_2;

import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.EpgEvent2;

import y2.a0_2;
import y2.c0_2;

public final class EpgEventDaoImpl implements EpgEventDao {

    public final a0_2 database;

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
        this.database.b();
        database.c();
        try {
            insertAdapter.e(event);
            database.l();
        } finally {
            database.i();
        }
    }

    @Override
    public final ArrayList<EpgEvent2> getAllEvents() {
        final String _sql = "SELECT * FROM welviDor";
        final c0_2 _statement = c0_2.a(0, _sql);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            final int _cursorIndexOfEventId = a3.b_2.a(_cursor, "eventId");
            final int _cursorIndexOfTitle = a3.b_2.a(_cursor, "title");
            final int _cursorIndexOfEpgStreamId = a3.b_2.a(_cursor, "epgStreamId");
            final int _cursorIndexOfServiceId = a3.b_2.a(_cursor, "serviceId");
            final int _cursorIndexOfStartDate = a3.b_2.a(_cursor, "start");
            final int _cursorIndexOfCatchupEndMillis = a3.b_2.a(_cursor, "validUntil");
            final int _cursorIndexOfEndDate = a3.b_2.a(_cursor, "end");
            final int _cursorIndexOfDurationMinutes = a3.b_2.a(_cursor, "durationMin");
            final int _cursorIndexOfCatchupId = a3.b_2.a(_cursor, "catchupId");
            final int _cursorIndexOfParentalControl = a3.b_2.a(_cursor, "parentalControl");
            final int _cursorIndexOfParentalRating = a3.b_2.a(_cursor, "parentalRating");
            final int _cursorIndexOfOrgNetId = a3.b_2.a(_cursor, "orgNetId");
            final int _cursorIndexOfTsId = a3.b_2.a(_cursor, "tsId");
            final int _cursorIndexOfRecorded = a3.b_2.a(_cursor, "recorded");
            final int _cursorIndexOfImageUrl = a3.b_2.a(_cursor, "imgUrl");
            final ArrayList<EpgEvent2> _result = new ArrayList<EpgEvent2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final java.util.Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = j0_2.s(_tmp);
                final java.util.Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = j0_2.s(_tmp_1);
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
            _statement.c();
        }
    }

    @Override
    public final ArrayList<EpgEvent2> searchByTitle(final String title) {
        final String _sql = "SELECT * FROM welviDor WHERE title LIKE ? ORDER BY title";
        final c0_2 _statement = c0_2.a(1, _sql);
        if (title == null) {
            _statement.x(1);
        } else {
            _statement.g(1, title);
        }
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            final int _cursorIndexOfEventId = a3.b_2.a(_cursor, "eventId");
            final int _cursorIndexOfTitle = a3.b_2.a(_cursor, "title");
            final int _cursorIndexOfEpgStreamId = a3.b_2.a(_cursor, "epgStreamId");
            final int _cursorIndexOfServiceId = a3.b_2.a(_cursor, "serviceId");
            final int _cursorIndexOfStartDate = a3.b_2.a(_cursor, "start");
            final int _cursorIndexOfCatchupEndMillis = a3.b_2.a(_cursor, "validUntil");
            final int _cursorIndexOfEndDate = a3.b_2.a(_cursor, "end");
            final int _cursorIndexOfDurationMinutes = a3.b_2.a(_cursor, "durationMin");
            final int _cursorIndexOfCatchupId = a3.b_2.a(_cursor, "catchupId");
            final int _cursorIndexOfParentalControl = a3.b_2.a(_cursor, "parentalControl");
            final int _cursorIndexOfParentalRating = a3.b_2.a(_cursor, "parentalRating");
            final int _cursorIndexOfOrgNetId = a3.b_2.a(_cursor, "orgNetId");
            final int _cursorIndexOfTsId = a3.b_2.a(_cursor, "tsId");
            final int _cursorIndexOfRecorded = a3.b_2.a(_cursor, "recorded");
            final int _cursorIndexOfImageUrl = a3.b_2.a(_cursor, "imgUrl");
            final ArrayList<EpgEvent2> _result = new ArrayList<EpgEvent2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final java.util.Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = j0_2.s(_tmp);
                final java.util.Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = j0_2.s(_tmp_1);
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
            _statement.c();
        }
    }
}
