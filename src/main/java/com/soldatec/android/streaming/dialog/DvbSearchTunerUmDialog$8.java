package com.soldatec.android.streaming.dialog;

import com.obroro.dvbstack.data.DvbCableTransSysInfo;

class DvbSearchTunerUmDialog$8 extends DvbCableTransSysInfo {
   public DvbSearchTunerUmDialog$8() {
   }
}
