/*
 * Describes one recording available for playback, with its id, size, file name, service name, lock
 * value and date and time, and copies them through a Parcel. The DvbDateTime comes last on the
 * wire and is filled in place on read.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbPvrPlaybackInfo implements DvbDataBase {

    public int id;
    public long size;
    public String name;
    public String serviceName;
    public int lock;
    public DvbDateTime dateTime;

    public DvbPvrPlaybackInfo() {
        // dateTime exists from construction because readFromParcel calls its readFromParcel rather
        // than assigning a new object.
        dateTime = new DvbDateTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        // size is a long and sits between the int id and the strings, so the read width must match
        // writeLong.
        this.size = parcel.readLong();
        this.name = DvbDataUtils.readStringFromParcel(parcel);
        this.serviceName = DvbDataUtils.readStringFromParcel(parcel);
        this.lock = parcel.readInt();
        this.dateTime.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeLong(size);
        DvbDataUtils.writeStringToParcel(parcel, name);
        DvbDataUtils.writeStringToParcel(parcel, serviceName);
        parcel.writeInt(lock);
        // The nested date and time is written last, so its own layout ends the record.
        dateTime.writeToParcel(parcel, 0);
    }

    @Override
    public String toString() {
        return "DvbPvrPlaybackInfo{" +
                "id=" + id +
                "size=" + size +
                ", name=" + name +
                ", serviceName=" + serviceName +
                ", lock=" + lock +
                ", dateTime=" + dateTime.toString() +
                "'}";
    }
}
