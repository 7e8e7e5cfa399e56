/*
 * Snapshot of the tuner's signal measurements and lock state, for transfer through an Android
 * Parcel. Both parcel methods move four ints in the order level, SNR, BER and strength, followed
 * by the lock flag, so any change to one method must be matched in the other.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * Tuner状态
 */
public class DvbTunerStatus implements DvbDataBase {
    public int signalLevel;   /* Tuner signal level */
    public int signalSnr;     /* Tuner signal snr */
    public int signalBer;     /* Tuner signal ber */
    public int signalStrength;/* Tuner signal strength */
    public boolean lockStatus;/* Tuner lock status */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(signalLevel);
        p.writeInt(signalSnr);
        p.writeInt(signalBer);
        p.writeInt(signalStrength);
        // The boolean travels as an int: 1 for locked and 0 otherwise.
        p.writeInt(lockStatus?1:0);
    }

    @Override
    public void readFromParcel(Parcel p) {
        signalLevel= p.readInt();
        signalSnr= p.readInt();
        signalBer= p.readInt();
        signalStrength= p.readInt();
        // Only an exact 1 maps back to true; any other value, such as 2 or -1, reads as unlocked.
        lockStatus   = p.readInt()==1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbTunerStatus{");
        sb.append("signalLevel=").append(signalLevel);
        sb.append(", signalSnr=").append(signalSnr);
        sb.append(", signalBer=").append(signalBer);
        sb.append(", signalStrength=").append(signalStrength);
        sb.append(", lockStatus=").append(lockStatus);
        sb.append('}');
        return sb.toString();
    }
}
