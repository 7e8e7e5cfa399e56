package com.soldatec.android.streaming.dialog;

import com.obroro.dvbstack.data.DvbCableTransSysInfo;

class DvbSearchTunerUmDialog$5 extends DvbCableTransSysInfo {
   public DvbSearchTunerUmDialog$5() {
   }
}
