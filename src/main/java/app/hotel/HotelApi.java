/*
 * Retrofit service with two GET calls, one for the hotel's image list and one for its video list,
 * each converted into a model list.
 */
package app.hotel;

import java.util.List;

import app.hotel.model.HotelImage;
import app.hotel.model.HotelVideo;
import retrofit2.Call;
import retrofit2.http.GET;

public interface HotelApi {
    @GET("/Hotel/images_hotel")
    Call<List<HotelImage>> fetchImages();

    @GET("/Hotel/videos_hotel")
    Call<List<HotelVideo>> fetchVideos();
}
