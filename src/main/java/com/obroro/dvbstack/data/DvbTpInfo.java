/*
 * Holds a transponder's identifiers together with cable transmission-system parameters, plus
 * constant codes for system types and QAM modulation levels. readFromParcel reads four ints in the
 * order tpID, tsID, netID, orgNetId. It then hands the same parcel to the transmission-system
 * object, which reads the values that follow. toString nests that object's own text inside its
 * output.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * TP 信息
 */
public class DvbTpInfo implements DvbDataBase {
    public static final int TRANS_SYS_TYPE_SAT   = 0X01;/* 卫星 */
    public static final int TRANS_SYS_TYPE_CAB   = 0X02; /* 有线 */
    public static final int TRANS_SYS_TYPE_TER   = 0X03;/* 地面 */
    public static final int TRANS_SYS_TYPE_UNKOWN= 0X04;/* 未知 */

    /**
     * Marks an invalid modulation setting; its value is one above the highest QAM code here, 512
     * QAM at 6.
     */
    public static final int TUNER_MOD_BUTT = 0X07;/* 调幅方式无效值 */

    public static final int TRANS_MOD_UNDEF=0;/* 未定义 */
    public static final int TRANS_MOD_QAM16=1;    /* 16 QAM */
    public static final int TRANS_MOD_QAM32=2;    /* 32 QAM */
    public static final int TRANS_MOD_QAM64=3;    /* 64 QAM */
    public static final int TRANS_MOD_QAM128=4;    /* 128 QAM */
    public static final int TRANS_MOD_QAM256=5;    /* 256 QAM */
    public static final int TRANS_MOD_QAM512=6;   /* 512 QAM */

    public int tpID;
    public int tsID;
    public int netID;
    public int orgNetId;

    /* Transmission system information */
    public DvbCableTransSysInfo transSysInfo;

    /**
     * 构造函数
     */
    public DvbTpInfo() {
        super();
        // Created up front so that readFromParcel and toString can call into it without a null
        // check; setting it to null would make both of them throw.
        transSysInfo = new DvbCableTransSysInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags){
    }

    @Override
    public void readFromParcel(Parcel p) {
        tpID = p.readInt();
        tsID = p.readInt();
        netID = p.readInt();
        orgNetId = p.readInt();
        transSysInfo.readFromParcel(p);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbTpInfo{");
        sb.append("tpID=").append(tpID);
        sb.append(", tsID=").append(tsID);
        sb.append(", netID=").append(netID);
        sb.append(", orgNetId=").append(orgNetId);
        sb.append(", transSysInfo=").append(transSysInfo.toString());
        sb.append('}');
        return sb.toString();
    }
}
