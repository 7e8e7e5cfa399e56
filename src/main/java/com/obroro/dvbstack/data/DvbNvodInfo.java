/*
 * Holds one NVOD service entry, with its EIT flags, CA mode, type, reference ids, service name and
 * provider name, and copies it through an Android Parcel. A Parcel carries no field names, so
 * readFromParcel and writeToParcel must list the same fields in the same order. A new field has to
 * go in at the same position in both methods.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbNvodInfo implements DvbDataBase {
    public int nvodChID;
    public int serviceID;
    public int eitScheduleFlag;
    public int eitPresentFollowingFlag;
    public int freeCAMode;
    public int serviceType;
    public int refTsID;
    public int refOrgNetId;
    public int refServiceID;
    public String serviceName;
    public String providerName;

    /**
     * Leaves every int at 0 and both strings null, ready to be filled by readFromParcel.
     */
    public DvbNvodInfo() {
    }

    /**
     * Takes the values in declaration order, which is also the order they go into the Parcel.
     */
    public DvbNvodInfo(int nvodChID, int serviceID, int eitScheduleFlag, int eitPresentFollowingFlag,
                       int freeCAMode, int serviceType, int refTsID, int refOrgNetId,
                       int refServiceID, String serviceName, String providerName) {
        this.nvodChID = nvodChID;
        this.serviceID = serviceID;
        this.eitScheduleFlag = eitScheduleFlag;
        this.eitPresentFollowingFlag = eitPresentFollowingFlag;
        this.freeCAMode = freeCAMode;
        this.serviceType = serviceType;
        this.refTsID = refTsID;
        this.refOrgNetId = refOrgNetId;
        this.refServiceID = refServiceID;
        this.serviceName = serviceName;
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so 0 is returned for every instance.
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads the nine ints first and then the two strings, in exactly the order writeToParcel
        // writes them; reading one out of place shifts every later field.
        this.nvodChID = parcel.readInt();
        this.serviceID = parcel.readInt();
        this.eitScheduleFlag = parcel.readInt();
        this.eitPresentFollowingFlag = parcel.readInt();
        this.freeCAMode = parcel.readInt();
        this.serviceType = parcel.readInt();
        this.refTsID = parcel.readInt();
        this.refOrgNetId = parcel.readInt();
        this.refServiceID = parcel.readInt();
        // Both strings use Parcel.readString, so writeToParcel must use writeString at the same
        // two positions.
        this.serviceName = parcel.readString();
        this.providerName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.nvodChID);
        parcel.writeInt(this.serviceID);
        parcel.writeInt(this.eitScheduleFlag);
        parcel.writeInt(this.eitPresentFollowingFlag);
        parcel.writeInt(this.freeCAMode);
        parcel.writeInt(this.serviceType);
        parcel.writeInt(this.refTsID);
        parcel.writeInt(this.refOrgNetId);
        parcel.writeInt(this.refServiceID);
        parcel.writeString(this.serviceName);
        parcel.writeString(this.providerName);
    }

    @Override
    public String toString() {
        return "DvbNvodInfo{" +
                "nvodChID=" + nvodChID +
                ", serviceID=" + serviceID +
                ", eitScheduleFlag=" + eitScheduleFlag +
                ", eitPresentFollowingFlag=" + eitPresentFollowingFlag +
                ", freeCAMode=" + freeCAMode +
                ", serviceType=" + serviceType +
                ", refTsID=" + refTsID +
                ", refOrgNetId=" + refOrgNetId +
                ", refServiceID=" + refServiceID +
                ", serviceName='" + serviceName + '\'' +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
