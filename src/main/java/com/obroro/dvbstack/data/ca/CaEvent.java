/*
 * Carries one conditional-access event across a Parcel: a numeric message type, two integer
 * parameters, a text description and an optional payload object. The integer constants group
 * message types by CA system, and each block is a base value plus small offsets, so msgType alone
 * selects both the block and the entry. readFromParcel and writeToParcel must stay in step. Both
 * move msgType, param1, param2 and desc in that order, then a CaOsdMessage payload held in extra,
 * but only when msgType equals UMSG_TFCA_MSG_SHOW_OSD_MESSAGE (243). toString renders the same
 * fields as one line of text.
 */
package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

public class CaEvent implements DvbDataBase {
    /**
     * Message type, normally one of the UMSG_ constants below; it stays 0 (UMSG_NULL) until
     * assigned or read. Its value is what decides whether a payload follows the common fields in
     * the Parcel.
     */
    public int msgType = 0;
    /**
     * The two integer arguments of the event; their meaning depends on msgType and is not
     * interpreted anywhere in this class, only copied to and from the Parcel and printed.
     */
    public int param1 = 0;
    public int param2 = 0;
    /**
     * Event text; it starts as the empty string and is moved only through the DvbDataUtils string
     * helpers, so the read and write sides use the same helper pair.
     */
    public String desc = "";
    /**
     * Optional payload. readFromParcel sets it to a CaOsdMessage only when msgType is 243; for
     * every other type it leaves the field as it was, so an instance that is reused for several
     * reads can keep a payload from an earlier event.
     */
    public Object extra = null;

    /**
     * Produces an empty event: type UMSG_NULL (0), both parameters 0, empty desc and no payload,
     * the same state the field initializers give.
     */
    public CaEvent() {
        this.msgType = 0;
        this.param1 = 0;
        this.param2 = 0;
        this.desc = "";
        this.extra = null;
    }

    /**
     * Type 0 means no event. Each CA system below owns a base value, and its messages are the base
     * plus an offset starting at 1, so the base itself is never used as a message.
     */
    public static final int UMSG_NULL = 0x00;
    
    /**
     * VMXCA block: base 0x02bc is 700, and its sixteen messages run 701 to 716 in declaration
     * order.
     */
    public static final int UMSG_VMXCA_BASE = 0x02bc;
    public static final int UMSG_VMXCA_MESSAGE_START_IPPVDLG = UMSG_VMXCA_BASE + 1;
    public static final int UMSG_VMXCA_MESSAGE_PARENTAL_LOCK = UMSG_VMXCA_BASE + 2;
    public static final int UMSG_VMXCA_MSG_SMC_OUT = UMSG_VMXCA_BASE + 3;
    public static final int UMSG_VMXCA_MSG_SMC_IN = UMSG_VMXCA_BASE + 4;
    public static final int UMSG_VMXCA_MSG_SMC_ERROR = UMSG_VMXCA_BASE + 5;
    public static final int UMSG_VMXCA_MSG_OK = UMSG_VMXCA_BASE + 6; 
    public static final int UMSG_VMXCA_MSG_DESCRAMBLE_ERROR = UMSG_VMXCA_BASE + 7;

    public static final int UMSG_VMXCA_MSG_NOECMS = UMSG_VMXCA_BASE + 8; 
    public static final int UMSG_VMXCA_MSG_CLEARORFOREIGNES = UMSG_VMXCA_BASE + 9; 
    public static final int UMSG_VMXCA_MSG_PREVIEW_SERVICE = UMSG_VMXCA_BASE + 10; 

    public static final int UMSG_VMXCA_MSG_PAIRING = UMSG_VMXCA_BASE + 11; 
    public static final int UMSG_VMXCA_MSG_MS = UMSG_VMXCA_BASE + 12; 
    public static final int UMSG_VMXCA_MSG_NOCWS = UMSG_VMXCA_BASE + 13; 
    public static final int UMSG_VMXCA_MSG_FINGER_PRINT = UMSG_VMXCA_BASE + 14; 
    public static final int UMSG_VMXCA_MSG_NOTIFY_OSM = UMSG_VMXCA_BASE + 15;
    public static final int UMSG_VMXCA_MSG_IPPV_QUERY_REPLY =  UMSG_VMXCA_BASE + 16;
    

     

    /**
     * ABVCA block: base 0x0258 is 600. Most entries here are defined relative to the previous
     * constant rather than to the base, so changing one link shifts every constant derived from it
     * later in the chain.
     */
    public static final int UMSG_ABVCA_BASE = 0x0258;
    public static final int UMSG_ABVCA_MSG_CA_NO_ERR = UMSG_ABVCA_BASE + 1;

    public static final int UMSG_ABVCA_MSG_STB_GET_ENTITLE = UMSG_ABVCA_BASE + 2;
    /**
     * Chained example: STB_GET_ENTITLE is 600 + 2 = 602, so UPDATE_ECM_EMM is 603 and
     * STB_SC_NO_PAIRED is 604. Offset 1 is taken by CA_NO_ERR (601).
     */
    public static final int UMSG_ABVCA_MSG_UPDATE_ECM_EMM = UMSG_ABVCA_MSG_STB_GET_ENTITLE + 1;
    public static final int UMSG_ABVCA_MSG_STB_SC_NO_PAIRED = UMSG_ABVCA_MSG_UPDATE_ECM_EMM + 1;
    /**
     * SC_ERROR takes 604 + 1 = 605, and NO_SC on the next line jumps to 604 + 2 = 606 so the two
     * do not collide. CARD_IN_BEGIN then continues at 607.
     */
    public static final int UMSG_ABVCA_MSG_SC_ERROR = UMSG_ABVCA_MSG_STB_SC_NO_PAIRED + 1;
    public static final int UMSG_ABVCA_MSG_NO_SC = UMSG_ABVCA_MSG_STB_SC_NO_PAIRED + 2;
    public static final int UMSG_ABVCA_MSG_CARD_IN_BEGIN = UMSG_ABVCA_MSG_NO_SC + 1;
    public static final int UMSG_ABVCA_MSG_CARD_IN_END_SUCCESS = UMSG_ABVCA_MSG_CARD_IN_BEGIN + 1;
    public static final int UMSG_ABVCA_MSG_CARD_IN_END_FAIL = UMSG_ABVCA_MSG_CARD_IN_END_SUCCESS + 1;
    public static final int UMSG_ABVCA_MSG_READ_WRITER_ERR = UMSG_ABVCA_MSG_CARD_IN_END_FAIL + 1;
    /**
     * STB_SC_PAIRED skips to 610 + 2 = 612 because SC_PIN_RESET on the next line fills 611.
     * FREE_PAIRED (613) and the rest of the chain continue from 612.
     */
    public static final int UMSG_ABVCA_MSG_STB_SC_PAIRED = UMSG_ABVCA_MSG_READ_WRITER_ERR + 2;
    public static final int UMSG_ABVCA_MSG_SC_PIN_RESET = UMSG_ABVCA_MSG_READ_WRITER_ERR + 1;
    public static final int UMSG_ABVCA_MSG_STB_SC_FREE_PAIRED = UMSG_ABVCA_MSG_STB_SC_PAIRED + 1;
    public static final int UMSG_ABVCA_MSG_STB_SC_PAIRED_FAILED = UMSG_ABVCA_MSG_STB_SC_FREE_PAIRED + 1;
    public static final int UMSG_ABVCA_MSG_STB_MODIFY_WATCH_TIME_SUC = UMSG_ABVCA_MSG_STB_SC_PAIRED_FAILED + 1;
    public static final int UMSG_ABVCA_MSG_STB_MODIFY_WATCH_TIME_FAILED = UMSG_ABVCA_MSG_STB_MODIFY_WATCH_TIME_SUC + 1;
    public static final int UMSG_ABVCA_MSG_MAIL_FULL = UMSG_ABVCA_MSG_STB_MODIFY_WATCH_TIME_FAILED + 1;
    public static final int UMSG_ABVCA_MSG_GET_MAIL = UMSG_ABVCA_MSG_MAIL_FULL + 1;
    public static final int UMSG_ABVCA_MSG_GET_SUB = UMSG_ABVCA_MSG_GET_MAIL + 1;
    public static final int UMSG_ABVCA_MSG_GET_OTA = UMSG_ABVCA_MSG_GET_SUB + 1;
    public static final int UMSG_ABVCA_MSG_EMM_FINGERPRINT = UMSG_ABVCA_MSG_GET_OTA + 1;
    /**
     * The chain continues one step at a time: EMM_FINGERPRINT is 621, so NOT_IN_WATCH_TIME is 622,
     * OUT_OF_DATE 623 and NO_ENTITLE 624.
     */
    public static final int UMSG_ABVCA_MSG_NOT_IN_WATCH_TIME = UMSG_ABVCA_MSG_EMM_FINGERPRINT + 1;
    public static final int UMSG_ABVCA_MSG_OUT_OF_DATE = UMSG_ABVCA_MSG_NOT_IN_WATCH_TIME + 1;
    public static final int UMSG_ABVCA_MSG_NO_ENTITLE = UMSG_ABVCA_MSG_OUT_OF_DATE + 1;
    public static final int UMSG_ABVCA_MSG_MATURE_PRO = UMSG_ABVCA_MSG_NO_ENTITLE + 1;
    public static final int UMSG_ABVCA_MSG_IPPV_PRO = UMSG_ABVCA_MSG_MATURE_PRO + 1;
    public static final int UMSG_ABVCA_MSG_IPPV_PRO_NO_ENOUGH_TOKEN = UMSG_ABVCA_MSG_IPPV_PRO + 1;
    public static final int UMSG_ABVCA_MSG_STB_FINGERPRINT = UMSG_ABVCA_MSG_IPPV_PRO_NO_ENOUGH_TOKEN + 1;
    public static final int UMSG_ABVCA_MSG_STB_CLEAR_FINGERPRINT = UMSG_ABVCA_MSG_STB_FINGERPRINT + 1;
    public static final int UMSG_ABVCA_MSG_STB_AREA_RESTRECT = UMSG_ABVCA_MSG_STB_CLEAR_FINGERPRINT + 1;
    public static final int UMSG_ABVCA_MSG_CA_NO_PAIRED = UMSG_ABVCA_MSG_STB_AREA_RESTRECT + 1;
    public static final int UMSG_ABVCA_MSG_ECM_UNKNOWEN_ERROR = UMSG_ABVCA_MSG_CA_NO_PAIRED + 1;
    public static final int UMSG_ABVCA_MSG_CLEAR_EMM_FP = UMSG_ABVCA_MSG_ECM_UNKNOWEN_ERROR + 1;
    public static final int UMSG_ABVCA_MSG_CLEAR_CHANNEL_EMM_FP = UMSG_ABVCA_MSG_CLEAR_EMM_FP + 1;
    public static final int UMSG_ABVCA_MSG_WAIT_ENTITLE = UMSG_ABVCA_MSG_CLEAR_CHANNEL_EMM_FP + 1;
    public static final int UMSG_ABVCA_MSG_NOT_CONTACT_MASTER = UMSG_ABVCA_MSG_WAIT_ENTITLE + 1;
    /**
     * NOT_CONTACT_MASTER is 636. CHANNEL_EMM_FP takes 638, and CLEAR_IPPV_SHOW on the next line
     * fills 637.
     */
    public static final int UMSG_ABVCA_MSG_CHANNEL_EMM_FP = UMSG_ABVCA_MSG_NOT_CONTACT_MASTER + 2;
    public static final int UMSG_ABVCA_MSG_CLEAR_IPPV_SHOW = UMSG_ABVCA_MSG_NOT_CONTACT_MASTER + 1;
    /**
     * Same pattern again: FORBID_PVR is 638 + 2 = 640 and STB_EXTEND is 639. START_IPPVDLG and
     * CARD_CHANGED then chain from FORBID_PVR to 641 and 642, the highest ABVCA value.
     */
    public static final int UMSG_ABVCA_MSG_FORBID_PVR = UMSG_ABVCA_MSG_CHANNEL_EMM_FP + 2;
    public static final int UMSG_ABVCA_MSG_STB_EXTEND = UMSG_ABVCA_MSG_CHANNEL_EMM_FP + 1;
    public static final int UMSG_ABVCA_MSG_START_IPPVDLG = UMSG_ABVCA_MSG_FORBID_PVR + 1;
    public static final int UMSG_ABVCA_MSG_CARD_CHANGED = UMSG_ABVCA_MSG_START_IPPVDLG + 1;
    
     
    /**
     * IRDCA block: base 0x012c is 300, and its entries run 301 to 330 with one value per offset in
     * declaration order.
     */
    public static final int UMSG_IRDCA_BASE = 0x012c;
    public static final int UMSG_IRDCA_MSG_EMM_LOADER_UPDATE = UMSG_IRDCA_BASE + 1;
    public static final int UMSG_IRDCA_MSG_SVC_STAT = UMSG_IRDCA_BASE + 2;
    public static final int UMSG_IRDCA_MSG_FINGER_PRINT = UMSG_IRDCA_BASE + 3;
    public static final int UMSG_IRDCA_MSG_SMC_OUT = UMSG_IRDCA_BASE + 4;
    public static final int UMSG_IRDCA_MSG_SMC_IN = UMSG_IRDCA_BASE + 5;
    public static final int UMSG_IRDCA_MSG_CARD_CHANGED = UMSG_IRDCA_BASE + 6;
    public static final int UMSG_IRDCA_MSG_EMAIL_NOTIFY = UMSG_IRDCA_BASE + 7;
    public static final int UMSG_IRDCA_MSG_HIDEPROMPTMSG = UMSG_IRDCA_BASE + 8;
    public static final int UMSG_IRDCA_MSG_SHOWPROMPTMSG = UMSG_IRDCA_BASE + 9;
    public static final int UMSG_IRDCA_MR_PIN_POP = UMSG_IRDCA_BASE + 10;
    public static final int UMSG_IRDCA_MSG_SMC_STAT = UMSG_IRDCA_BASE + 11;
    public static final int UMSG_IRDCA_MSG_HDPC_POPUP_PIN = UMSG_IRDCA_BASE + 12;
    public static final int UMSG_IRDCA_MSG_HDPC_UPDATE = UMSG_IRDCA_BASE + 13;
    public static final int UMSG_IRDCA_MATURITY_RATING_CAPABILITY_REPLY = UMSG_IRDCA_BASE + 14;
    public static final int UMSG_IRDCA_PIN_CODE_REPLY = UMSG_IRDCA_BASE + 15;
    public static final int UMSG_IRDCA_MSG_IPPV_POP = UMSG_IRDCA_BASE + 16;
    public static final int UMSG_IRDCA_IPPV_BUY_REPLY = UMSG_IRDCA_BASE + 17;
    public static final int UMSG_IRDCA_IPPV_SECTOR_INFORMATION_REPLY = UMSG_IRDCA_BASE + 18;
    public static final int UMSG_IRDCA_IPPV_EVENT_LIST_REPLY = UMSG_IRDCA_BASE + 19;
    public static final int UMSG_IRDCA_MSG_SHOW_MAILIcon = UMSG_IRDCA_BASE + 20;
    public static final int UMSG_IRDCA_MSG_SHOW_AnnouncementIcon = UMSG_IRDCA_BASE + 21;
    public static final int UMSG_IRDCA_MSG_SHOW_ShowFullIcon = UMSG_IRDCA_BASE + 22;
    public static final int UMSG_IRDCA_MSG_SET_FORCEEMAILID = UMSG_IRDCA_BASE + 23;
    public static final int UMSG_IRDCA_MARRIAGE_STATUS_REPLY = UMSG_IRDCA_BASE + 24;
    public static final int UMSG_IRDCA_PLEASE_INSERT_CARD = UMSG_IRDCA_BASE + 25;
    public static final int UMSG_IRDCA_AS_MSG_SHOWPROMPTMSG = UMSG_IRDCA_BASE + 26;
    public static final int UMSG_IRDCA_AS_MSG_HIDEPROMPTMSG = UMSG_IRDCA_BASE + 27;
    public static final int UMSG_IRDCA_AS_MSG_ECM_EMM_MONITOR_STATUS = UMSG_IRDCA_BASE + 28;
    public static final int UMSG_IRDCA_AS_MSG_FORCE_TEXT = UMSG_IRDCA_BASE + 29;
    public static final int UMSG_IRDCA_AS_MSG_FINGER_PRINT = UMSG_IRDCA_BASE + 30;

     
    /**
     * PCAM block: base 0x0320 is 800, with entries 801 to 806. The "final static" modifier order
     * on some lines means the same as "static final".
     */
    public final static int UMSG_PCAM_BASE = 0x0320;
    public final static int UMSG_PCAM_DESCRAMBER_CHANGED = UMSG_PCAM_BASE + 1;
    public final static int UMSG_PCAM_MMI_ASKPIN = UMSG_PCAM_BASE + 2;
    public final static int UMSG_PCAM_MESSAGE_ANNOUNCEMENT_NOTIFY = UMSG_PCAM_BASE + 3;
    public final static int UMSG_PCAM_MESSAGE_EMAIL_NOTIFY = UMSG_PCAM_BASE + 4;
    public static final int UMSG_PCAM_MESSAGE_RESCAN_AUTO = UMSG_PCAM_BASE + 5;
    public static final int UMSG_PCAM_MESSAGE_RESCAN_MANUAL = UMSG_PCAM_BASE + 6;


     

    /**
     * DVTCA block: base 0x64 is 100, with entries 101 to 140. Below, the declaration order does
     * not follow the value order, so look an entry up by its offset rather than by its position.
     */
    public static final int UMSG_DVTCA_BASE = 0x64;
    public static final int UMSG_DVTCA_RATING_TOO_LOW = UMSG_DVTCA_BASE + 1;
    public static final int UMSG_DVTCA_NOT_IN_WATCH_TIME = UMSG_DVTCA_BASE + 2;
    public static final int UMSG_DVTCA_NOT_PAIRED = UMSG_DVTCA_BASE + 3;
    public static final int UMSG_DVTCA_IS_PAIRED_OTHER = UMSG_DVTCA_BASE + 4;
    public static final int UMSG_DVTCA_PLEASE_INSERT_CARD = UMSG_DVTCA_BASE + 5;
    public static final int UMSG_DVTCA_NO_ENTITLE = UMSG_DVTCA_BASE + 6;
    public static final int UMSG_DVTCA_PRODUCT_RESTRICT = UMSG_DVTCA_BASE + 7;
    public static final int UMSG_DVTCA_AREA_RESTRICT = UMSG_DVTCA_BASE + 8;
    public static final int UMSG_DVTCA_MOTHER_RESTRICT = UMSG_DVTCA_BASE + 9;
    public static final int UMSG_DVTCA_NO_MONEY = UMSG_DVTCA_BASE + 10;
    /**
     * IPP_NO_BOOK is 112 while IPP_NO_CONFIRM on the next line is 111. The two offsets are swapped
     * relative to the declaration order.
     */
    public static final int UMSG_DVTCA_IPP_NO_BOOK = UMSG_DVTCA_BASE + 12;
    public static final int UMSG_DVTCA_IPP_NO_CONFIRM = UMSG_DVTCA_BASE + 11;
    public static final int UMSG_DVTCA_IPPT_NO_CONFIRM = UMSG_DVTCA_BASE + 13;
    public static final int UMSG_DVTCA_IPPT_NO_BOOK = UMSG_DVTCA_BASE + 14;
    public static final int UMSG_DVTCA_IPPV_NO_MONEY = UMSG_DVTCA_BASE + 15;
    public static final int UMSG_DVTCA_IPPT_NO_MONEY = UMSG_DVTCA_BASE + 16;
    public static final int UMSG_DVTCA_DATA_INVALID = UMSG_DVTCA_BASE + 17;
    public static final int UMSG_DVTCA_SLOT_NOT_FOUND = UMSG_DVTCA_BASE + 18;
    public static final int UMSG_DVTCA_SC_NOT_SERVER = UMSG_DVTCA_BASE + 19;
    public static final int UMSG_DVTCA_TVS_NOT_FOUND = UMSG_DVTCA_BASE + 20;
    public static final int UMSG_DVTCA_KEY_NOT_FOUND = UMSG_DVTCA_BASE + 21;
    public static final int UMSG_DVTCA_IPPNEED_CALLBACK = UMSG_DVTCA_BASE + 22;
    public static final int UMSG_DVTCA_CANCEL_PROMTMSG = UMSG_DVTCA_BASE + 23;

    /**
     * From here the DVTCA offsets are scattered: 125, 126 and 127, then 131 and 132, then 129, 128
     * and 135. Offsets 124, 130, 133, 134 and 137 appear further down.
     */
    public static final int UMSG_DVTCA_MSG_FINGER_PRINT = UMSG_DVTCA_BASE + 25;
    public static final int UMSG_DVTCA_MSG_LOCK_SERVICE = UMSG_DVTCA_BASE + 26;
    public static final int UMSG_DVTCA_MSG_UNLOCK_SERVICE = UMSG_DVTCA_BASE + 27;
    public static final int UMSG_DVTCA_MSG_SMC_OUT = UMSG_DVTCA_BASE + 31;
    public static final int UMSG_DVTCA_MSG_SMC_IN = UMSG_DVTCA_BASE + 32;
    public static final int UMSG_DVTCA_MSG_EMAIL_NOTIFY = UMSG_DVTCA_BASE + 29;
    public static final int UMSG_DVTCA_MSG_SHOW_OSD_MESSAGE = UMSG_DVTCA_BASE + 28;
    public static final int UMSG_DVTCA_MSG_CARD_CHANGED = UMSG_DVTCA_BASE + 35;
    public static final int UMSG_DVTCA_MSG_AUTO_FD = UMSG_DVTCA_BASE + 36;
    public static final int UMSG_DVTCA_DECRYPT_FAILURE = UMSG_DVTCA_BASE + 38;
    public static final int UMSG_DVTCA_MESSAGE_SHOW_PREVIEW = UMSG_DVTCA_BASE + 39;
    public static final int UMSG_DVTCA_MESSAGE_CLOSE_PREVIEW = UMSG_DVTCA_BASE + 40;

    public static final int UMSG_DVTCA_MSG_PDSD_VALUE_CHANGE = UMSG_DVTCA_BASE + 37;
    public static final int UMSG_DVTCA_MSG_HIDEPROMPTMSG = UMSG_DVTCA_BASE + 24;
    public static final int UMSG_DVTCA_MSG_START_IPPVDLG = UMSG_DVTCA_BASE + 30;
    public static final int UMSG_DVTCA_MSG_SHOW_URGENT_BROADCAST = UMSG_DVTCA_BASE + 34;
    public static final int UMSG_DVTCA_MSG_HIDE_URGENT_BROADCAST = UMSG_DVTCA_BASE + 33;

     

    /**
     * TFCA block: base 0xc8 is 200, with entries 201 to 251. CTICA below uses the same base, so
     * the two blocks share numeric values.
     */
    public static final int UMSG_TFCA_BASE = 0xc8;
    public static final int UMSG_TFCA_MESSAGE_CANCEL_TYPE = UMSG_TFCA_BASE + 1;
    public static final int UMSG_TFCA_MESSAGE_BADCARD_TYPE = UMSG_TFCA_BASE + 2;
    public static final int UMSG_TFCA_MESSAGE_EXPICARD_TYPE = UMSG_TFCA_BASE + 3;
    public static final int UMSG_TFCA_MESSAGE_INSERTCARD_TYPE = UMSG_TFCA_BASE + 4;
    public static final int UMSG_TFCA_MESSAGE_NOOPER_TYPE = UMSG_TFCA_BASE + 5;
    public static final int UMSG_TFCA_MESSAGE_BLACKOUT_TYPE = UMSG_TFCA_BASE + 6;
    public static final int UMSG_TFCA_MESSAGE_OUTWORKTIME_TYPE = UMSG_TFCA_BASE + 7;
    public static final int UMSG_TFCA_MESSAGE_WATCHLEVEL_TYPE = UMSG_TFCA_BASE + 8;
    public static final int UMSG_TFCA_MESSAGE_PAIRING_TYPE = UMSG_TFCA_BASE + 9;
    public static final int UMSG_TFCA_MESSAGE_NOENTITLE_TYPE = UMSG_TFCA_BASE + 10;
    public static final int UMSG_TFCA_MESSAGE_DECRYPTFAIL_TYPE = UMSG_TFCA_BASE + 11;
    public static final int UMSG_TFCA_MESSAGE_NOMONEY_TYPE = UMSG_TFCA_BASE + 12;
    public static final int UMSG_TFCA_MESSAGE_ERRREGION_TYPE = UMSG_TFCA_BASE + 13;
    public static final int UMSG_TFCA_MESSAGE_NEEDFEED_TYPE = UMSG_TFCA_BASE + 14;
    /**
     * UPDATE_TYPE is 216 and ERRCARD_TYPE on the next line is 215, again swapped relative to
     * declaration order.
     */
    public static final int UMSG_TFCA_MESSAGE_UPDATE_TYPE = UMSG_TFCA_BASE + 16;
    public static final int UMSG_TFCA_MESSAGE_ERRCARD_TYPE = UMSG_TFCA_BASE + 15;
    public static final int UMSG_TFCA_MESSAGE_LOWCARDVER_TYPE = UMSG_TFCA_BASE + 17;
    public static final int UMSG_TFCA_MESSAGE_VIEWLOCK_TYPE = UMSG_TFCA_BASE + 18;
    public static final int UMSG_TFCA_MESSAGE_MAXRESTART_TYPE = UMSG_TFCA_BASE + 19;
    public static final int UMSG_TFCA_MESSAGE_FREEZE_TYPE = UMSG_TFCA_BASE + 20;
    public static final int UMSG_TFCA_MESSAGE_CALLBACK_TYPE = UMSG_TFCA_BASE + 21;
    public static final int UMSG_TFCA_MESSAGE_STBLOCKED_TYPE = UMSG_TFCA_BASE + 22;
    public static final int UMSG_TFCA_MESSAGE_STBFREEZE_TYPE = UMSG_TFCA_BASE + 23;
    public static final int UMSG_TFCA_MESSAGE_CARDTESTSTART_TYPE = UMSG_TFCA_BASE + 24;
    public static final int UMSG_TFCA_MESSAGE_CARDTESTFAILD_TYPE = UMSG_TFCA_BASE + 25;
    public static final int UMSG_TFCA_MESSAGE_CARDTESTSUCC_TYPE = UMSG_TFCA_BASE + 26;
    public static final int UMSG_TFCA_MESSAGE_NOCALIBOPER_TYPE = UMSG_TFCA_BASE + 27;

     
    /**
     * The TFCA MSG_ entries fill offsets 28 to 51 out of order. For example FINGER_PRINT is 229
     * and HIDE_OSD_MESSAGE is 228.
     */
    public static final int UMSG_TFCA_MSG_FINGER_PRINT = UMSG_TFCA_BASE + 29;
    public static final int UMSG_TFCA_MSG_HIDE_OSD_MESSAGE = UMSG_TFCA_BASE + 28;
    public static final int UMSG_TFCA_MSG_LOCK_SERVICE = UMSG_TFCA_BASE + 30;
    public static final int UMSG_TFCA_MSG_UNLOCK_SERVICE = UMSG_TFCA_BASE + 31;
    public static final int UMSG_TFCA_MSG_SHOW_PROGRESS = UMSG_TFCA_BASE + 32;
    public static final int UMSG_TFCA_MSG_SMC_IN = UMSG_TFCA_BASE + 40;
    public static final int UMSG_TFCA_MSG_UPDATE_WINDOW = UMSG_TFCA_BASE + 41;
    public static final int UMSG_TFCA_MSG_EMAIL_NOTIFY = UMSG_TFCA_BASE + 33;

    /**
     * 200 + 43 = 243. This is the one value that readFromParcel and writeToParcel compare against
     * to decide whether a CaOsdMessage payload follows the common fields.
     */
    public static final int UMSG_TFCA_MSG_SHOW_OSD_MESSAGE = UMSG_TFCA_BASE + 43;
     
    public static final int UMSG_TFCA_MSG_CARD_CHANGED = UMSG_TFCA_BASE + 42;

    public static final int UMSG_TFCA_SMC_UPDATE_PROMPT_MESSAGE = UMSG_TFCA_BASE + 46;
    public static final int UMSG_TFCA_MESSAGE_SHOW_PREVIEW = UMSG_TFCA_BASE + 44;
    public static final int UMSG_TFCA_MESSAGE_CURTAIN_TYPE = UMSG_TFCA_BASE + 45;
    public static final int UMSG_TFCA_MESSAGE_HIDE_SUPER_FINGER = UMSG_TFCA_BASE + 48;
    public static final int UMSG_TFCA_MESSAGE_SHOW_SUPER_FINGER = UMSG_TFCA_BASE + 47;
    public static final int UMSG_TFCA_MESSAGE_HIDE_SUPER_OSD = UMSG_TFCA_BASE + 50;
    public static final int UMSG_TFCA_MESSAGE_SHOW_SUPER_OSD = UMSG_TFCA_BASE + 49;
    public static final int UMSG_TFCA_MSG_DETITLE_RECEIVED = UMSG_TFCA_BASE + 35;
    public static final int UMSG_TFCA_MSG_ENTITLE_CHANGED = UMSG_TFCA_BASE + 34;
    public static final int UMSG_TFCA_MSG_SMC_OUT = UMSG_TFCA_BASE + 39;
    public static final int UMSG_TFCA_MSG_FEEDING_REQUEST = UMSG_TFCA_BASE + 36;
    public static final int UMSG_TFCA_MSG_START_IPPVDLG = UMSG_TFCA_BASE + 38;
    public static final int UMSG_TFCA_MSG_HIDE_IPPVDLG = UMSG_TFCA_BASE + 37;
    public static final int UMSG_TFCA_MSG_LOCKSERVICE_ERROR = UMSG_TFCA_BASE + 51;

     
    /**
     * TRCA block: base 0x01F4 is 500, with entries 501 to 526 declared out of value order. For
     * example SHOW_FINGER_PRINT is 507 and LOCK_SERVICE is 508.
     */
    public static final int UMSG_TRCA_BASE = 0x01F4;
    public static final int UMSG_TRCA_MESSAGE_CANCEL_TYPE = UMSG_TRCA_BASE + 1;
    public static final int UMSG_TRCA_MESSAGE_NOENTITLE_TYPE = UMSG_TRCA_BASE + 2;
    public static final int UMSG_TRCA_MESSAGE_INSERTCARD_TYPE = UMSG_TRCA_BASE + 3;
    public static final int UMSG_TRCA_MESSAGE_SMC_UNKNOWN = UMSG_TRCA_BASE + 4;
    public static final int UMSG_TRCA_MESSAGE_EMAIL_NOTIFY = UMSG_TRCA_BASE + 5;
    public static final int UMSG_TRCA_MESSAGE_ANNOUNCEMENT_NOTIFY = UMSG_TRCA_BASE + 6;
    public static final int UMSG_TRCA_MESSAGE_LOCK_SERVICE = UMSG_TRCA_BASE + 8;
    public static final int UMSG_TRCA_MESSAGE_NEEDFEED_TYPE = UMSG_TRCA_BASE + 15;
    public static final int UMSG_TRCA_MESSAGE_NO_AVAILABLE_SERVICE = UMSG_TRCA_BASE + 16;
    public static final int UMSG_TRCA_MESSAGE_DECRYPTFAIL_TYPE = UMSG_TRCA_BASE + 17;
    public static final int UMSG_TRCA_MESSAGE_REGION_ERROR = UMSG_TRCA_BASE + 18;
    public static final int UMSG_TRCA_MESSAGE_NOT_COMPATIBLE_SMC = UMSG_TRCA_BASE + 19;
    public static final int UMSG_TRCA_MESSAGE_SHOW_FINGER_PRINT = UMSG_TRCA_BASE + 7;
    public static final int UMSG_TRCA_MESSAGE_START_IPPVDLG = UMSG_TRCA_BASE + 10;
    public static final int UMSG_TRCA_MESSAGE_UNLOCK_SERVICE = UMSG_TRCA_BASE + 9;
    public static final int UMSG_TRCA_MESSAGE_SERVICE_NOT_RUN = UMSG_TRCA_BASE + 21;
    public static final int UMSG_TRCA_MESSAGE_UNKNOWN_SERVICE = UMSG_TRCA_BASE + 20;
    public static final int UMSG_TRCA_MESSAGE_SMC_IS_LOCK = UMSG_TRCA_BASE + 22;
    public static final int UMSG_TRCA_MESSAGE_PARENTAL_LOCK = UMSG_TRCA_BASE + 23;
    public static final int UMSG_TRCA_MESSAGE_NOT_ALLOWED_IN_THIS_COUNTRY = UMSG_TRCA_BASE + 24;
    public static final int UMSG_TRCA_MESSAGE_NOT_RECEIVE_AUTHOR_DATA = UMSG_TRCA_BASE + 25;
    public static final int UMSG_TRCA_MESSAGE_CHECK_AUTHORIZATION = UMSG_TRCA_BASE + 26;
    public static final int UMSG_TRCA_MESSAGE_SMC_FAILURE = UMSG_TRCA_BASE + 11;
    public static final int UMSG_TRCA_MESSAGE_SMC_CHECKING = UMSG_TRCA_BASE + 12;
    public static final int UMSG_TRCA_MESSAGE_SMC_EEPROM_FAIL = UMSG_TRCA_BASE + 13;
    public static final int UMSG_TRCA_MESSAGE_SMC_UNMATCHED = UMSG_TRCA_BASE + 14;

     
    /**
     * CNXCA block: base 0x3E8 is 1000, with entries 1001 to 1005.
     */
    public static final int UMSG_CNXCA_BASE = 0x3E8;
    public static final int UMSG_CNXCA_MSG_CARD_CHANGED = UMSG_CNXCA_BASE + 1;
    public static final int UMSG_CNXCA_MSG_EMAIL_NOTIFY = UMSG_CNXCA_BASE + 2;
    public static final int UMSG_CNXCA_MEG_FORCE_EMAIL_NOTIFY = UMSG_CNXCA_BASE + 3;
    public static final int UMSG_CNXCA_MESSAGE_PARENTAL_LOCK = UMSG_CNXCA_BASE + 4;

    public static final int UMSG_CNXCA_MSG_FINGER_PRINT = UMSG_CNXCA_BASE + 5;
     

     
    /**
     * WFCA block: base 0x044C is 1100, with entries 1101 to 1115 in declaration order.
     */
    public static final int UMSG_WFCA_BASE = 0x044C;
    public static final int UMSG_WFCA_MSG_CARD_CHANGED = UMSG_WFCA_BASE + 1;
    public static final int UMSG_WFCA_MSG_EMAIL_NOTIFY = UMSG_WFCA_BASE + 2;
    public static final int UMSG_WFCA_MESSAGE_FORBIDDEN_TYPE = UMSG_WFCA_BASE + 3;
    public static final int UMSG_WFCA_MESSAGE_ERRO_PARAMETER_TYPE = UMSG_WFCA_BASE + 4;
    public static final int UMSG_WFCA_MESSAGE_ERROR_ADDRESS_TYPE = UMSG_WFCA_BASE + 5;
    public static final int UMSG_WFCA_MESSAGE_ERROR_MALLOCAL_TYPE = UMSG_WFCA_BASE + 6;
    public static final int UMSG_WFCA_MESSAGE_ERROR_MEMFREE_TYPE = UMSG_WFCA_BASE + 7;
    public static final int UMSG_WFCA_MESSAGE_ERROR_ILLEAGAL_TYPE = UMSG_WFCA_BASE + 8;
    public static final int UMSG_WFCA_MESSAGE_ERROR_VERIFY_TYPE = UMSG_WFCA_BASE + 9;
    public static final int UMSG_WFCA_MESSAGE_INVALIDSTB_TYPE = UMSG_WFCA_BASE + 10;
    public static final int UMSG_WFCA_MESSAGE_ERROR_LENGTH_TYPE = UMSG_WFCA_BASE + 11;
    public static final int UMSG_WFCA_MESSAGE_ERROR_UNMATCHED_TYPE = UMSG_WFCA_BASE + 12;
    public static final int UMSG_WFCA_MESSAGE_ERROR_EXPIRATION_TYPE = UMSG_WFCA_BASE + 13;
    public static final int UMSG_WFCA_MESSAGE_CAS_PROTOCOL_ERROR = UMSG_WFCA_BASE + 14;
    public static final int UMSG_WFCA_MSG_SHOW_OSD_MESSAGE = UMSG_WFCA_BASE + 15;
     

     
    /**
     * CGCA block: base 0x0384 is 900, with entries 901 to 916 in declaration order.
     */
    public static final int UMSG_CGCA_BASE = 0x0384;
    public static final int UMSG_CGCA_MESSAGE_NOENTITLE_TYPE = UMSG_CGCA_BASE + 1;
    public static final int UMSG_CGCA_MESSAGE_BADCARD_TYPE = UMSG_CGCA_BASE + 2;
    public static final int UMSG_CGCA_MESSAGE_ERRCARD_TYPE = UMSG_CGCA_BASE + 3;
    public static final int UMSG_CGCA_MESSAGE_CARD_INIT_OK_TYPE = UMSG_CGCA_BASE + 4;
    public static final int UMSG_CGCA_MESSAGE_INSERTCARD_TYPE = UMSG_CGCA_BASE + 5;
    public static final int UMSG_CGCA_MSG_FINGER_PRINT = UMSG_CGCA_BASE + 6;

    public static final int UMSG_CGCA_MESSAGE_CANCEL_TYPE = UMSG_CGCA_BASE + 7;
    public static final int UMSG_CGCA_MESSAGE_EXPICARD_TYPE = UMSG_CGCA_BASE + 8;
    public static final int UMSG_CGCA_MESSAGE_NOOPER_TYPE = UMSG_CGCA_BASE + 9;
    public static final int UMSG_CGCA_MESSAGE_DECRYPTFAIL_TYPE = UMSG_CGCA_BASE + 10;
    public static final int UMSG_CGCA_MESSAGE_CARD_INITING_TYPE = UMSG_CGCA_BASE + 11;
    public static final int UMSG_CGCA_MSG_LOCK_SERVICE = UMSG_CGCA_BASE + 12;
    public static final int UMSG_CGCA_MSG_UNLOCK_SERVICE = UMSG_CGCA_BASE + 13;
    public static final int UMSG_CGCA_MSG_FORCE_MSG = UMSG_CGCA_BASE + 14;
    public static final int UMSG_CGCA_MSG_PIN_POP = UMSG_CGCA_BASE + 15;
    public static final int UMSG_CGCA_MSG_CARD_CHANGED = UMSG_CGCA_BASE + 16;
     

     
    /**
     * CTICA block: base 0xC8 is 200, the same base as TFCA, and its entries run 201 to 263. Every
     * CTICA value from 201 to 251 therefore equals a TFCA value. For example IPPV_NOSUPPORT is
     * 243, the same number as UMSG_TFCA_MSG_SHOW_OSD_MESSAGE, so the parcel methods treat it as
     * carrying an OSD payload as well.
     */
    public static final int UMSG_CTICA_BASE = 0xC8;
    public static final int UMSG_CTICA_MESSAGE_CLEAR_STREAM = UMSG_CTICA_BASE + 1;
    public static final int UMSG_CTICA_MESSAGE_INSERTCARD = UMSG_CTICA_BASE + 2;
    public static final int UMSG_CTICA_MESSAGE_UNKNOWNCARD = UMSG_CTICA_BASE + 3;
    public static final int UMSG_CTICA_MESSAGE_CHECKCARD = UMSG_CTICA_BASE + 4;
    public static final int UMSG_CTICA_MESSAGE_NO_PROGRAM = UMSG_CTICA_BASE + 5;
    public static final int UMSG_CTICA_MESSAGE_CARD_SUCCESS = UMSG_CTICA_BASE + 7;
    public static final int UMSG_CTICA_MESSAGE_CHILD_CARD_SUCCESS = UMSG_CTICA_BASE + 6;
    public static final int UMSG_CTICA_MESSAGE_CHILD_CARD_FAIL = UMSG_CTICA_BASE + 8;
    public static final int UMSG_CTICA_MESSAGE_PARAENT_CARD_FAIL = UMSG_CTICA_BASE + 9;
    public static final int UMSG_CTICA_MESSAGE_UNKNOW_PROG = UMSG_CTICA_BASE + 10;
    public static final int UMSG_CTICA_MESSAGE_AREA_CODE_NOT_MATCH = UMSG_CTICA_BASE + 11;
    public static final int UMSG_CTICA_MESSAGE_SC_STB_NOT_MATCH = UMSG_CTICA_BASE + 12;
    public static final int UMSG_CTICA_MESSAGE_PG_LEVEL_TO_LOW = UMSG_CTICA_BASE + 13;
    public static final int UMSG_CTICA_MESSAGE_CW_ERROR = UMSG_CTICA_BASE + 14;
    public static final int UMSG_CTICA_MESSAGE_NO_ENTITLE = UMSG_CTICA_BASE + 15;
    public static final int UMSG_CTICA_MESSAGE_DESCRAMLING_SUCCESS = UMSG_CTICA_BASE + 16;
    public static final int UMSG_CTICA_MESSAGE_CHILD_CARD_EXPIRE = UMSG_CTICA_BASE + 17;
    public static final int UMSG_CTICA_MESSAGE_AREA_BLACK = UMSG_CTICA_BASE + 19;
    public static final int UMSG_CTICA_MESSAGE_CONDITIONAL_BLACK = UMSG_CTICA_BASE + 18;
    public static final int UMSG_CTICA_MESSAGE_IPP_PROGRAM = UMSG_CTICA_BASE + 20;
    public static final int UMSG_CTICA_MESSAGE_OPERATOR_ENTITLE_STOP = UMSG_CTICA_BASE + 21;
    public static final int UMSG_CTICA_MESSAGE_SC_DEACTIVE = UMSG_CTICA_BASE + 22;
    public static final int UMSG_CTICA_MESSAGE_SC_EXPIRE = UMSG_CTICA_BASE + 23;
    public static final int UMSG_CTICA_MESSAGE_ENTITLE_STOP = UMSG_CTICA_BASE + 24;
    public static final int UMSG_CTICA_MESSAGE_ECM_FAIL = UMSG_CTICA_BASE + 25;
    public static final int UMSG_CTICA_MESSAGE_DESRAMBLER_FAIL = UMSG_CTICA_BASE + 26;
    public static final int UMSG_CTICA_MESSAGE_DESRAMBL_SC_ERROR = UMSG_CTICA_BASE + 27;
    public static final int UMSG_CTICA_MESSAGE_PROGRAM_ERROR = UMSG_CTICA_BASE + 28;
    public static final int UMSG_CTICA_MESSAGE_ECM_FILTER_ERROR = UMSG_CTICA_BASE + 29;
    public static final int UMSG_CTICA_MESSAGE_PID_SWICH_ERROR = UMSG_CTICA_BASE + 30;
    public static final int UMSG_CTICA_MESSAGE_BLACK_READ_SUCCESS = UMSG_CTICA_BASE + 32;
    public static final int UMSG_CTICA_MESSAGE_BLACK_SET_SUCCESS = UMSG_CTICA_BASE + 31;
    public static final int UMSG_CTICA_MESSAGE_BLACK_TIME_ERROR = UMSG_CTICA_BASE + 33;
    public static final int UMSG_CTICA_MESSAGE_BLACK_TIME_OUT = UMSG_CTICA_BASE + 34;
    public static final int UMSG_CTICA_MESSAGE_BLACK_FILTER_ERROR = UMSG_CTICA_BASE + 35;
    public static final int UMSG_CTICA_MESSAGE_BLACK_MODLE_ERROR = UMSG_CTICA_BASE + 36;
    public static final int UMSG_CTICA_MESSAGE_BLACK_PIN_ERROR = UMSG_CTICA_BASE + 37;
    public static final int UMSG_CTICA_MESSAGE_BLACK_SET_ERROR = UMSG_CTICA_BASE + 38;
    public static final int UMSG_CTICA_MESSAGE_DEMAND_SUCCESS = UMSG_CTICA_BASE + 39;
    public static final int UMSG_CTICA_MESSAGE_IPPV_PIN_ERROR = UMSG_CTICA_BASE + 40;
    public static final int UMSG_CTICA_MESSAGE_IPPV_EXPIRE = UMSG_CTICA_BASE + 41;
    public static final int UMSG_CTICA_MESSAGE_IPPV_NO_MONEY = UMSG_CTICA_BASE + 42;
    public static final int UMSG_CTICA_MESSAGE_IPPV_NOSUPPORT = UMSG_CTICA_BASE + 43;
    public static final int UMSG_CTICA_MESSAGE_IPPV_FAIL = UMSG_CTICA_BASE + 44;
    public static final int UMSG_CTICA_MESSAGE_IPPV_STOP_SUCCESS = UMSG_CTICA_BASE + 45;
    public static final int UMSG_CTICA_MESSAGE_IPPV_STOP_ERROR = UMSG_CTICA_BASE + 46;
    public static final int UMSG_CTICA_MESSAGE_DECRYPTFAIL_TYPE = UMSG_CTICA_BASE + 47;
    public static final int UMSG_CTICA_MESSAGE_CANCEL_TYPE = UMSG_CTICA_BASE + 48;
    public static final int UMSG_CTICA_MESSAGE_INSERTCARD_TYPE = UMSG_CTICA_BASE + 49;
    public static final int UMSG_CTICA_MESSAGE_SHOW_OSD = UMSG_CTICA_BASE + 50;
    public static final int UMSG_CTICA_MESSAGE_HIDE_OSD = UMSG_CTICA_BASE + 51;
    public static final int UMSG_CTICA_MESSAGE_START_IPPVDLG = UMSG_CTICA_BASE + 52;
    public static final int UMSG_CTICA_MESSAGE_HIDE_IPPVDLG = UMSG_CTICA_BASE + 53;
    public static final int UMSG_CTICA_MESSAGE_EMAIL_NOTIFY = UMSG_CTICA_BASE + 54;
    public static final int UMSG_CTICA_MESSAGE_LOCK_SERVICE = UMSG_CTICA_BASE + 55;
    public static final int UMSG_CTICA_MESSAGE_UNLOCK_SERVICE = UMSG_CTICA_BASE + 56;
    public static final int UMSG_CTICA_MESSAGE_SHOW_FINGER_PRINT = UMSG_CTICA_BASE + 57;
    /**
     * HIDE_FINGER_PRINT is 259, while SMC_OUT (260), SMC_IN (261) and CARD_CHANGED (258) fill the
     * gap around it out of declaration order.
     */
    public static final int UMSG_CTICA_MESSAGE_HIDE_FINGER_PRINT = UMSG_CTICA_BASE + 59;
    public static final int UMSG_CTICA_MESSAGE_SMC_IN = UMSG_CTICA_BASE + 61;
    public static final int UMSG_CTICA_MESSAGE_SMC_OUT = UMSG_CTICA_BASE + 60;
    public static final int UMSG_CTICA_MESSAGE_CARD_CHANGED = UMSG_CTICA_BASE + 58;
    public static final int UMSG_CTICA_MESSAGE_NOT_FIND_CA_SYSTEM_ID = UMSG_CTICA_BASE + 62;
    public static final int UMSG_CTICA_MESSAGE_IPPV_QUERY_REPLY = UMSG_CTICA_BASE + 63;

     
    /**
     * DVNCA block: base 0x0190 is 400, with entries 401 to 427 declared out of value order. For
     * example INSERTCARD_TYPE is 421 and EXPICARD_TYPE is 420.
     */
    public static final int UMSG_DVNCA_BASE = 0x0190;
    public static final int UMSG_DVNCA_MESSAGE_HIDEPROMPTMSG = UMSG_DVNCA_BASE + 1;
    public static final int UMSG_DVNCA_MESSAGE_INSERTCARD_TYPE = UMSG_DVNCA_BASE + 21;
    public static final int UMSG_DVNCA_MESSAGE_EXPICARD_TYPE = UMSG_DVNCA_BASE + 20;
    public static final int UMSG_DVNCA_MESSAGE_CARD_PAIR_START_TYPE = UMSG_DVNCA_BASE + 2;
    public static final int UMSG_DVNCA_MESSAGE_CARD_PAIR_OK_TYPE = UMSG_DVNCA_BASE + 3;
    public static final int UMSG_DVNCA_MESSAGE_CARD_PAIR_FAIL_TYPE = UMSG_DVNCA_BASE + 4;
    public static final int UMSG_DVNCA_MESSAGE_CARD_NOT_PAIR_TYPE = UMSG_DVNCA_BASE + 5;
    public static final int UMSG_DVNCA_MESSAGE_RIGHT_EXPIRE_TYPE = UMSG_DVNCA_BASE + 6;
    public static final int UMSG_DVNCA_MESSAGE_NO_RIGHT_TYPE = UMSG_DVNCA_BASE + 7;
    public static final int UMSG_DVNCA_MESSAGE_STB_ON_TYPE = UMSG_DVNCA_BASE + 8;
    public static final int UMSG_DVNCA_MESSAGE_STB_OFF_TYPE = UMSG_DVNCA_BASE + 9;
    public static final int UMSG_DVNCA_MESSAGE_ECM_ERROR_TYPE = UMSG_DVNCA_BASE + 10;
    public static final int UMSG_DVNCA_MESSAGE_CHECK_PASSWORD_TYPE = UMSG_DVNCA_BASE + 11;
    public static final int UMSG_DVNCA_MESSAGE_WRT_USER_INFO_TYPE = UMSG_DVNCA_BASE + 12;
    public static final int UMSG_DVNCA_MESSAGE_SYS_UPDATING_TYPE = UMSG_DVNCA_BASE + 13;
    public static final int UMSG_DVNCA_MESSAGE_SET_PASSWORD_TYPE = UMSG_DVNCA_BASE + 14;
    public static final int UMSG_DVNCA_MESSAGE_AREA_ERROR_TYPE = UMSG_DVNCA_BASE + 15;
    public static final int UMSG_DVNCA_MESSAGE_STB_LOCKED_TYPE = UMSG_DVNCA_BASE + 16;
    public static final int UMSG_DVNCA_MESSAGE_CARD_SYS_PAIR_TYPE = UMSG_DVNCA_BASE + 17;
    public static final int UMSG_DVNCA_MESSAGE_BLACKOUT_TYPE = UMSG_DVNCA_BASE + 18;
    public static final int UMSG_DVNCA_MESSAGE_NOENTITLE_TYPE = UMSG_DVNCA_BASE + 19;
    public static final int UMSG_DVNCA_MESSAGE_DONOT_TELEVIEW_PPV_TYPEE = UMSG_DVNCA_BASE + 23;
    public static final int UMSG_DVNCA_MESSAGE_APP_LOCKED_TYPE = UMSG_DVNCA_BASE + 24;
    public static final int UMSG_DVNCA_MESSAGE_BADCARD_TYPE = UMSG_DVNCA_BASE + 22;

    public static final int UMSG_DVNCA_MESSAGE_FEEDING_REQUEST = UMSG_DVNCA_BASE + 27;
    public static final int UMSG_DVNCA_MESSAGE_SHOW_FINGER_PRINT = UMSG_DVNCA_BASE + 26;
    public static final int UMSG_DVNCA_MSG_EMAIL_NOTIFY = UMSG_DVNCA_BASE + 25;

    /**
     * Returns 0, meaning this object declares no special contents such as file descriptors in its
     * flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes: three ints, then the string. Any change
        // to one side must be mirrored on the other, or every later field is read from the wrong
        // position.
        msgType = parcel.readInt();
        param1 = parcel.readInt();
        param2 = parcel.readInt();
        // The string goes through the same helper class that writeToParcel uses, so both sides
        // agree on how desc is laid out.
        desc = DvbDataUtils.readStringFromParcel(parcel);
        // OSD messages carry their payload right after the common fields
        if (msgType == UMSG_TFCA_MSG_SHOW_OSD_MESSAGE) {
            // A fresh CaOsdMessage reads its own fields from the current Parcel position, which
            // sits right after desc. For any other type nothing more is read and extra keeps its
            // earlier value.
            CaOsdMessage message = new CaOsdMessage();
            message.readFromParcel(parcel);
            extra = message;
        }
    }

    @Override
    public String toString() {
        // Builds the text as "{msgType:243, param1:1, param2:0, desc:x" and then appends extra
        // directly. No separator is placed between desc and the payload text, so for desc "x" with
        // a payload the output continues straight after "x".
        StringBuilder builder = new StringBuilder("{msgType:").append(msgType).append(", param1:").append(param1)
                .append(", param2:").append(param2).append(", desc:").append(desc);
        // The field is copied to a local once, so the null check and the toString call act on the
        // same reference; a null payload adds an empty string before the closing brace.
        Object extra = this.extra;
        return builder.append(extra != null ? extra.toString() : "").append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes in the same order that readFromParcel reads: msgType, param1, param2, then desc.
        parcel.writeInt(msgType);
        parcel.writeInt(param1);
        parcel.writeInt(param2);
        // desc goes through the DvbDataUtils helper paired with readStringFromParcel, keeping the
        // two directions symmetric.
        DvbDataUtils.writeStringToParcel(parcel, desc);
        // For type 243, extra must hold a CaOsdMessage. If it is null the call throws
        // NullPointerException, and if it is another class the cast throws ClassCastException. The
        // payload is written last, matching where readFromParcel expects it.
        if (msgType == UMSG_TFCA_MSG_SHOW_OSD_MESSAGE) {
            ((CaOsdMessage) extra).writeToParcel(parcel, flags);
        }
    }
}
