package app.hotel.model;

// One clip of the hotel videos page, as the hotel server lists it
public final class HotelVideo {

    public String url;

    public String title;

    public String thumbnailUrl;
}
