/*
 * Immutable event naming a ChannelItem plus one of three context values: a position index, an
 * EpgEvent2 group or an EpgEvent3 source. Each constructor fills only its own context field and
 * leaves the others null or -1.
 */
package app.event;

import app.data.ChannelItem;
import app.data.EpgEvent2;
import app.data.EpgEvent3;
import notification.Event;

public final class ShowExtendedInfoDialogData implements Event
{
    public final ChannelItem< ? > video;
    public final int index;
    public final EpgEvent3 source;
    public final EpgEvent2 group;
    public final boolean hasGroup;

    public ShowExtendedInfoDialogData ( int index, ChannelItem video )
    {
        this.video = video;
        this.index = index;
        this.source = null;
        this.group = null;
        // hasGroup is true for both the index and the group constructors. It is false only for the
        // EpgEvent3 form, so it separates that form from the other two.
        this.hasGroup = true;
    }

    public ShowExtendedInfoDialogData ( EpgEvent2 group, ChannelItem video )
    {
        this.video = video;
        this.index = -1;
        this.source = null;
        this.group = group;
        this.hasGroup = true;
    }

    public ShowExtendedInfoDialogData ( ChannelItem video, EpgEvent3 source )
    {
        this.video = video;
        this.index = -1;
        this.source = source;
        this.group = null;
        this.hasGroup = false;
    }

    @Override
    public final String toString()
    {
        // Calls video.getName(), so a null video throws here.
        return "ShowExtendedInfoDialogData{video="+ this.video.getName() +"}";
    }
}
