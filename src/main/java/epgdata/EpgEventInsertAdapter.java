package epgdata;

import b3.e_2;

import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import app.data.EpgEvent2;

import y2.j_2;

public final class EpgEventInsertAdapter extends j_2 {
    public EpgEventInsertAdapter(final EpgDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `welviDor` (`eventId`,`title`,`epgStreamId`,`serviceId`,`start`,`validUntil`,`end`,`durationMin`,`catchupId`,`parentalControl`,`parentalRating`,`orgNetId`,`tsId`,`recorded`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(final e_2 stmt, final Object o) {
        final EpgEvent2 entity = (EpgEvent2) o;
        stmt.m(1, entity.eventId);
        if (entity.title == null) {
            stmt.x(2);
        } else {
            stmt.g(2, entity.title);
        }
        stmt.m(3, entity.epgStreamId);
        stmt.m(4, entity.serviceId);
        final Long _tmp;
        final java.util.Date _tmpStartDate = entity.startDate;
        _tmp = _tmpStartDate != null ? _tmpStartDate.getTime() : null;
        if (_tmp == null) {
            stmt.x(5);
        } else {
            stmt.m(5, _tmp);
        }
        stmt.m(6, entity.catchupEndMillis);
        final Long _tmp_1;
        final java.util.Date _tmpEndDate = entity.endDate;
        _tmp_1 = _tmpEndDate != null ? _tmpEndDate.getTime() : null;
        if (_tmp_1 == null) {
            stmt.x(7);
        } else {
            stmt.m(7, _tmp_1);
        }
        stmt.m(8, entity.durationMinutes);
        stmt.m(9, entity.catchupId);
        stmt.m(10, entity.parentalControl ? 1L : 0L);
        stmt.m(11, entity.parentalRating);
        stmt.m(12, entity.orgNetId);
        stmt.m(13, entity.tsId);
        stmt.m(14, entity.recorded ? 1L : 0L);
        if (entity.imageUrl == null) {
            stmt.x(15);
        } else {
            stmt.g(15, entity.imageUrl);
        }
    }
}
