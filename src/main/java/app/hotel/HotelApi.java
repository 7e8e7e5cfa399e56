package app.hotel;

import java.util.List;

import app.hotel.model.HotelImage;
import app.hotel.model.HotelVideo;
import app.net.annotations.GetRequest;
import app.net.http.ApiCall;

public interface HotelApi {
    @GetRequest("/Hotel/images_hotel")
    ApiCall<List<HotelImage>> fetchImages();

    @GetRequest("/Hotel/videos_hotel")
    ApiCall<List<HotelVideo>> fetchVideos();
}
