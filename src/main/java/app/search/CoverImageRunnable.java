/*
 * Applies a loaded cover bitmap to a search-result cell's icon and falls back to default_logo_vod
 * when the load produced no bitmap.
 */
package app.search;

import android.graphics.Bitmap;

import com.bromteck.multicables.android.streaming.R;

public final class CoverImageRunnable implements Runnable
{
    public final Bitmap bitmap;
    public final CoverImageCallback holder;

    public CoverImageRunnable(final CoverImageCallback holder, final Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final CoverImageCallback holder = this.holder;
        final Bitmap bitmap = this.bitmap;
        // A null result still sets the icon, so the cell never keeps whatever image it showed
        // before.
        if (bitmap == null) {
            holder.holder.icon.setImageResource(R.drawable.default_logo_vod);
        }
        else {
            holder.holder.icon.setImageBitmap(bitmap);
        }
        int defaultIconSize = VodCellViewHolder.defaultIconSize;
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
        }
    }
}
