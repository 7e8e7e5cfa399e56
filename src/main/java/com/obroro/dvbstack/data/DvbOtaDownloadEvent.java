/*
 * Reports the progress of an over-the-air download as an event code, an error code and a progress
 * value, and copies them through a Parcel. event takes an OTA_DLR_EVN_* value and errorCode an
 * OTA_DLR_ERRCODE_* value. On the wire the order is event, progress, errorCode, which is not the
 * constructor's argument order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbOtaDownloadEvent implements DvbDataBase {
    /**
     * Event values run from 0 to 7 in the order a download passes through, ending in SUCCESS (6)
     * or FAILURE (7); they share numbers with the error codes, so an int means something only in
     * its own field.
     */
    public static final int OTA_DLR_EVN_SEARCHING_CONTROLHEAD = 0;//正在搜索顶层OUI
    public static final int OTA_DLR_EVN_RECEIVE_CONTROLHEAD = 1;//接收到顶层OUI
    public static final int OTA_DLR_EVN_SEARCHING_PARTINFO = 2;//正在搜索partinfo
    public static final int OTA_DLR_EVN_RECEIVE_PARTINFO = 3;//接收到整个partinfo
    public static final int OTA_DLR_EVN_RECEIVE_DATAGRAM_SCH = 4;//正在接收DATAGRAM 数据
    public static final int OTA_DLR_EVN_CHECK_DATAGRAM_SCH = 5;//正在校验DATAGRAM 数据
    public static final int OTA_DLR_EVN_SUCCESS = 6;//升级数据接收完成
    public static final int OTA_DLR_EVN_FAILURE = 7;//升级数据接收失败

    /**
     * Error codes run from 0 to 9 and 0 is a real code, so a default-constructed event reads as
     * INVALID_FACID until errorCode is set.
     */
    public static final int OTA_DLR_ERRCODE_INVALID_FACID = 0;//FAC ID不匹配
    public static final int OTA_DLR_ERRCODE_INVALID_HW = 1;//HW 版本校验不匹配
    public static final int OTA_DLR_ERRCODE_INVALID_SW = 2;//SW 版本校验不匹配
    public static final int OTA_DLR_ERRCODE_INVALID_SN = 3;//serialnum 校验不匹配
    public static final int OTA_DLR_ERRCODE_TUNE_FAIL = 4;//锁频失败
    public static final int OTA_DLR_ERRCODE_SEARCH_TIMEOUT = 5;//搜索超时
    public static final int OTA_DLR_ERRCODE_INVALID_CRC = 6;//CRC 校验失败
    public static final int OTA_DLR_ERRCODE_MALLOC_FAIL = 7;//分配内存失败
    public static final int OTA_DLR_ERRCODE_NO_SPACE = 8;//剩余空间不足
    public static final int	OTA_DLR_ERRCODE_UNKNOWN = 9;		//未知错误

    public int event;
    public int errorCode;
    public int progress;

    public DvbOtaDownloadEvent() {

    }

    /**
     * Arguments come as event, errorCode, progress; the Parcel methods use a different order.
     */
    public DvbOtaDownloadEvent(int event, int errorCode, int progress) {
        this.event = event;
        this.errorCode = errorCode;
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.event = parcel.readInt();
        // progress is read second to match writeToParcel, so keep both methods in step with each
        // other and not with the constructor.
        this.progress =  parcel.readInt();
        this.errorCode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(event);
        parcel.writeInt(progress);
        parcel.writeInt(errorCode);
    }

    @Override
    public String toString() {
        return "DvbOtaDownloadEvent{" +
                "event=" + event +
                ", errorCode=" + errorCode +
                ", progress=" + progress +
                '}';
    }
}
