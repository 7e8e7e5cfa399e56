/*
 * Mutable event describing an info screen: fragmentType is fixed at construction, and the public
 * fields start at null or 0 until something assigns them.
 */
package app.event;

import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.data.ChannelItem;
import app.data.StreamingApp;
import app.data.VodItem;
import notification.Event;

public final
class ShowInfoData
        implements
        Event {

    /**
     * Builds an instance of type 1 with text set, leaving every other field at its default.
     */
    public static ShowInfoData create(String str) {
        ShowInfoData data = new ShowInfoData(1);
        data.text = str;
        return data;
    }

    public final int fragmentType;

    public ChannelItem<?> option;

    public int count;

    public int index;

    public int sequence;

    public VodItem schedule;

    public StreamingApp channel;
    public CatchupEvent item;

    public CatchupGroup program;

    public String text;

    @Deprecated
    public ShowInfoData(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public String toString() {
        // Prints only fragmentType, under the label infoFragmentType.
        return "ShowInfoData{" + "infoFragmentType=" + fragmentType + "}";
    }
}
