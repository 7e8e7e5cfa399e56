/*
 * Pushes one EPG update into a ServiceCell. It loads the event image, with a fallback URL and the
 * default services logo, when either URL is set. It replaces the title only when both the view and
 * the text exist.
 */
package app.cells2;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import app.drm.cas.Utils;

public record ServiceCellUpdater(ServiceCell holder, String imageUrl, String fallbackUrl,
                          String subtitle, int progress) implements Runnable {

    @Override
    public void run() {

        if (imageUrl != null || fallbackUrl != null) {
            Utils.loadImage(holder.itemView.getContext(), holder.eventImage, imageUrl, fallbackUrl, R.drawable.default_logo_services, 1);
        }

        if (holder.title != null && subtitle != null) {
            holder.title.setText(subtitle);
        }

        // A negative progress hides the bar, and any other value shows it with that value.
        if (progress >= 0) {
            holder.progressBar.setProgress(progress);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
