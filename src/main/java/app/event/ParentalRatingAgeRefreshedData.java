/*
 * Event carrying a parental rating age as an int set once in the constructor; toString renders it
 * as ParentalRatingAgeRefreshedData{parentalRatingAge=N}, unchanged.
 */
package app.event;

import notification.Event;

public final
class ParentalRatingAgeRefreshedData
        implements
        Event {
    public final int parentalRatingAge;

    public ParentalRatingAgeRefreshedData(int parentalRatingAge) {
        this.parentalRatingAge = parentalRatingAge;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("ParentalRatingAgeRefreshedData{");
        sb.append("parentalRatingAge=").append(parentalRatingAge);
        sb.append('}');
        return sb.toString();
    }
}
