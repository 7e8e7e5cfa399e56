package app.hotel.model;

// One picture of the hotel images page, as the hotel server lists it
public final class HotelImage {

    public String url;

    public String title;
}
