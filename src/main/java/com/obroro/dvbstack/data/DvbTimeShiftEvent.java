/*
 * Carries the network, stream, service and event identifiers of a time-shift event, plus its start
 * and end times, for transfer through an Android Parcel. writeToParcel writes six ints followed by
 * the two DvbDateTime values. readFromParcel takes them back in the same order and fills the
 * existing time objects.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * 时移事件
 */
public  class DvbTimeShiftEvent implements DvbDataBase {
    public int orgNetId;
    public int tsId;
    public int refServiceId;
    public int eventId;
    public int serviceId;
    public int refEventId;

    DvbDateTime startTime;
    DvbDateTime endTime;

    /**
     * Both times are created here because readFromParcel fills them in place rather than replacing
     * them; without these objects, reading or writing would throw.
     */
    public  DvbTimeShiftEvent(){
        startTime= new DvbDateTime();
        endTime= new DvbDateTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(orgNetId);
        p.writeInt(tsId);
        p.writeInt(refServiceId);
        p.writeInt(eventId);
        p.writeInt(serviceId);
        p.writeInt(refEventId);
        startTime.writeToParcel(p,0);
        endTime.writeToParcel(p,0);
    }

    @Override
    public void readFromParcel(Parcel p) {
        orgNetId= p.readInt();
        tsId= p.readInt();
        refServiceId= p.readInt();
        eventId= p.readInt();
        serviceId= p.readInt();
        refEventId=p.readInt();
        startTime.readFromParcel(p);
        endTime.readFromParcel(p);
    }
}
