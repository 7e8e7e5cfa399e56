/*
 * Holds a reference service's network id, stream id, service id, name and provider name, with no
 * Parcel support; the two names are package-private.
 */
package com.obroro.dvbstack.data;

public class DvbRefService {
    public int orgNetId;
    public int tsId;
    public int refServiceId;
    String serviceName;
    String providerName;


    @Override
    public String toString() {
        return "DvbRefService{" +
                "orgNetId=" + orgNetId +
                ", tsId=" + tsId +
                ", refServiceId=" + refServiceId +
                ", serviceName='" + serviceName + '\'' +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
