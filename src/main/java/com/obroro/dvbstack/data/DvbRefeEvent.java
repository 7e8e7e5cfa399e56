/*
 * Holds a reference event's id, name, language, short text, version number and an hour, minute and
 * second, with no Parcel support; the three text fields are package-private.
 */
package com.obroro.dvbstack.data;

public class DvbRefeEvent {
    public int refEventId;
    String eventName;
    String language;
    String shortText;
    public int versionNum;
    public int hour;
    public int minute;
    public int second;


    @Override
    public String toString() {
        return "DvbRefeEvent{" +
                "refEventId=" + refEventId +
                ", eventName='" + eventName + '\'' +
                ", language='" + language + '\'' +
                ", shortText='" + shortText + '\'' +
                ", versionNum=" + versionNum +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
