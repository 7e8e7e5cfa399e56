/*
 * Click handler made on each bind of an image cell. It holds that cell and its HotelImage, and on
 * a click it reads the cell's listener.
 */
package app.hotel;

import android.view.View;

import app.hotel.model.HotelImage;

public final class HotelImageClickListener implements View.OnClickListener {
    public final HotelImageCellViewHolder holder;
    public final HotelImage image;
    
    public HotelImageClickListener(HotelImageCellViewHolder holder, HotelImage image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        HotelImageCellViewHolder.ImageCellListener listener = holder.listener;
        // selecting an image always fails with a NullPointerException
        throw null;
    }
}
