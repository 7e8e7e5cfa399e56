/*
 * Event with no fields. toString always returns the same text, with null, false and 0 written in
 * as constants.
 */
package app.event;

import notification.Event;

public final class ServiceCellClickedData implements Event
{
    public ServiceCellClickedData ()
    {

    }

    @Override
    public final String toString()
    {
        return "ServiceCellClickedData{streamOrService="+ ( Object ) null +", alreadySelected="+ false +", bouquetId="+ 0 +"}";
    }
}
