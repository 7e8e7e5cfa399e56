/*
 * Collects the details of what is playing: network, stream and service ids, service name, video,
 * audio and PCR pids, video and audio decoding details, and the cable frontend. Only the three ids
 * are public, and the other fields are package-private. The Parcel order is not the declaration
 * order: ids, serviceName, the three pids, the video details, the audio details, then the frontend
 * last.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbPlayMetaData implements DvbDataBase {
    public int orgNetId;
    public int tsId;
    public int serviceId;
    int pcrPid;
    String videoDecodeType;
    int videoWidth;
    int videoHeight;
    int videoFrameRate;
    String aduioDecodeType;
    int aduioSampleRate;
    DvbCableTransSysInfo frontend;
    String serviceName;
    int videoPid;
    int audioPid;

    public DvbPlayMetaData() {
        // frontend is created up front because readFromParcel fills it in place and does not
        // replace it.
        frontend = new DvbCableTransSysInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.orgNetId = parcel.readInt();
        this.tsId = parcel.readInt();
        this.serviceId = parcel.readInt();
        // serviceName is read fourth, right after the ids, although it is declared later;
        // writeToParcel uses the same position.
        this.serviceName = DvbDataUtils.readStringFromParcel(parcel);
        this.videoPid = parcel.readInt();
        this.audioPid = parcel.readInt();
        // The pids go in as video, audio, then PCR, not in declaration order.
        this.pcrPid = parcel.readInt();
        this.videoDecodeType = DvbDataUtils.readStringFromParcel(parcel);
        this.videoWidth = parcel.readInt();
        this.videoHeight = parcel.readInt();
        this.videoFrameRate = parcel.readInt();
        this.aduioDecodeType = DvbDataUtils.readStringFromParcel(parcel);
        this.aduioSampleRate = parcel.readInt();
        // The frontend's own fields end the stream, so anything added after them must come after
        // this call in both Parcel methods.
        frontend.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(orgNetId);
        parcel.writeInt(tsId);
        parcel.writeInt(serviceId);
        DvbDataUtils.writeStringToParcel(parcel, serviceName);
        parcel.writeInt(videoPid);
        parcel.writeInt(audioPid);
        parcel.writeInt(pcrPid);
        DvbDataUtils.writeStringToParcel(parcel, videoDecodeType);
        parcel.writeInt(videoWidth);
        parcel.writeInt(videoHeight);
        parcel.writeInt(videoFrameRate);
        DvbDataUtils.writeStringToParcel(parcel, aduioDecodeType);
        parcel.writeInt(aduioSampleRate);
        frontend.writeToParcel(parcel, 0);
    }

    @Override
    public String toString() {
        // Prints the fields in Parcel order, not declaration order.
        return "DvbPlayMetaData{" +
                "orgNetId=" + orgNetId +
                ", tsId=" + tsId +
                ", serviceId=" + serviceId +
                ", serviceName='" + serviceName + '\'' +
                ", videoPid=" + videoPid +
                ", audioPid=" + audioPid +
                ", pcrPid=" + pcrPid +
                ", videoDecodeType='" + videoDecodeType + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoFrameRate=" + videoFrameRate +
                ", aduioDecodeType='" + aduioDecodeType + '\'' +
                ", aduioSampleRate=" + aduioSampleRate +
                ", frontend=" + frontend +
                '}';
    }
}
