/*
 * Bitmap-load callback tied to one VOD cell. When a load finishes, it posts a CoverImageRunnable
 * onto the cell's view, so the icon is set on the UI thread. It also supplies the cell's context
 * to the loader.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;

import app.drm.cas.BitmapTarget;

public final class CoverImageCallback implements BitmapTarget<Bitmap>
{
    public final VodCellViewHolder holder;

    public CoverImageCallback(final VodCellViewHolder vodCellViewHolder) {
        this.holder = vodCellViewHolder;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        this.holder.itemView.post(new CoverImageRunnable(this, bitmap));
    }

    @Override
    public final Context getContext() {
        return this.holder.itemView.getContext();
    }
}
