/*
 * Gives Room the insert statement for welviDor and fills its fifteen placeholders from an
 * EpgEvent2 in the same column order as the SQL. EpgEventDaoImpl.insert runs it inside a
 * transaction.
 */
package epgdata;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import app.data.EpgEvent2;

public final class EpgEventInsertAdapter extends EntityInsertionAdapter<EpgEvent2> {
    public EpgEventInsertAdapter(final EpgDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is replaced instead of
        // raising a constraint error. Re-inserting a conflicting event therefore overwrites the
        // stored row.
        return "INSERT OR REPLACE INTO `welviDor` (`eventId`,`title`,`epgStreamId`,`serviceId`,`start`,`validUntil`,`end`,`durationMin`,`catchupId`,`parentalControl`,`parentalRating`,`orgNetId`,`tsId`,`recorded`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final EpgEvent2 entity) {
        // Indexes are 1-based and follow the column list of the query; for example, index 6 is
        // validUntil, filled from catchupEndMillis.
        stmt.bindLong(1, entity.eventId);
        if (entity.title == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.title);
        }
        stmt.bindLong(3, entity.epgStreamId);
        stmt.bindLong(4, entity.serviceId);
        final Long _tmp;
        final java.util.Date _tmpStartDate = entity.startDate;
        // Dates are stored as epoch milliseconds from getTime. A null date binds NULL, which the
        // reader turns back into a null Long.
        _tmp = _tmpStartDate != null ? _tmpStartDate.getTime() : null;
        if (_tmp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, entity.catchupEndMillis);
        final Long _tmp_1;
        final java.util.Date _tmpEndDate = entity.endDate;
        _tmp_1 = _tmpEndDate != null ? _tmpEndDate.getTime() : null;
        if (_tmp_1 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, _tmp_1);
        }
        stmt.bindLong(8, entity.durationMinutes);
        stmt.bindLong(9, entity.catchupId);
        // Booleans bind as 1 or 0, matching the nonzero test on read.
        stmt.bindLong(10, entity.parentalControl ? 1L : 0L);
        stmt.bindLong(11, entity.parentalRating);
        stmt.bindLong(12, entity.orgNetId);
        stmt.bindLong(13, entity.tsId);
        stmt.bindLong(14, entity.recorded ? 1L : 0L);
        if (entity.imageUrl == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, entity.imageUrl);
        }
    }
}
