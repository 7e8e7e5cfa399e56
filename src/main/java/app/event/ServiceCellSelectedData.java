/*
 * Event with no fields. toString returns one fixed string that includes null and 0 as constants.
 */
package app.event;

import notification.Event;

public final class ServiceCellSelectedData implements Event
{
    public ServiceCellSelectedData ()
    {

    }

    @Override
    public final String toString()
    {
        return "ServiceCellSelectedData{streamOrService="+ ( Object ) null +", bouquetId="+ 0 +"}";
    }
}
