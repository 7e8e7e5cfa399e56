package com.obroro.dvbstack.data;

/**
 * 传输 系统 信息
 */
public abstract class DvbTransSysInfo{

    /**
     * Subclasses store one of these in type; DvbTerTransSysInfo sets TRANS_SYS_TYPE_TER in its
     * constructor.
     */
    public static final int TRANS_SYS_TYPE_SAT   = 0X01;/* 卫星 */
    public static final int TRANS_SYS_TYPE_CAB   = 0X02;/* 有线 */
    public static final int TRANS_SYS_TYPE_TER   = 0X03;/* 地面 */

    public int type; 	/* see TRANS_SYS_TYPE_x,表示该传输参数属于那种传输系统*/
    public int freq;	/* 频点 */
}
