package stubs.dvb;

import com.obroro.dvbstack.Ca;
import com.obroro.dvbstack.data.ca.CaEmailContent;
import com.obroro.dvbstack.data.ca.CaEmailHead;
import com.obroro.dvbstack.data.ca.CaEntitleInfo;
import com.obroro.dvbstack.data.ca.CaOperatorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.Ca: the smart card of the data file (see DvbStandIn). */
@Implements(value = Ca.class, isInAndroidSdk = false)
public class ShadowCa {

    @Implementation
    protected void setCallback(boolean callback) {
        DvbStandIn.setCaCallback(callback);
    }

    @Implementation
    protected boolean getCardStatus() {
        return DvbStandIn.cardInserted();
    }

    @Implementation
    protected String getIcNo() {
        return DvbStandIn.cardNumber();
    }

    @Implementation
    protected boolean getPinLocked() {
        return false;
    }

    @Implementation
    protected int verifyPin(String pin) {
        return DvbStandIn.verifyPin(pin);
    }

    @Implementation
    protected int changePin(String opin, String npin) {
        return DvbStandIn.changePin(opin, npin);
    }

    @Implementation
    protected int getRating() {
        return DvbStandIn.getRating();
    }

    @Implementation
    protected int setRating(String pin, int rating) {
        return DvbStandIn.setRating(pin, rating);
    }

    @Implementation
    protected CaOperatorInfo[] getOperatorInfos() {
        return DvbStandIn.operators();
    }

    @Implementation
    protected CaEntitleInfo[] getEntitles(int p) {
        return DvbStandIn.entitlements();
    }

    @Implementation
    protected CaEmailHead[] getEmaiHeads() {
        return DvbStandIn.mailHeads();
    }

    @Implementation
    protected int getEmailIcon() {
        return DvbStandIn.mailIcon();
    }

    @Implementation
    protected CaEmailContent getEmailContentByIndex(int p) {
        return DvbStandIn.mail(p);
    }

    @Implementation
    protected int deleteEmailByIndex(int p) {
        return DvbStandIn.deleteMail(p);
    }

    @Implementation
    protected int deleteAllEmail() {
        return DvbStandIn.deleteAllMails();
    }
}
