/*
 * Captures the logo URLs, texts and progress for one EPG cell and applies them to that cell's
 * views when run, so the whole update can be handed over as one Runnable. Each part is applied on
 * its own terms. The image loads only when a URL exists, and the title changes only when both view
 * and text exist. The subtitle and progress bar are shown or hidden depending on their values.
 */
package app.cells2;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;

import app.drm.cas.Utils;

public final class ItemUpdateTask implements Runnable {
    public final EpgCellHolder holder;
    public final String logoUrl;
    public final String logoFallbackUrl;
    public final String nameText;
    public final String subtitleText;
    public final int progress;

    public ItemUpdateTask(EpgCellHolder epgCellHolder, String logoUrl, String logoFallbackUrl, String nameText, String subtitleText, int progress) {
        this.holder = epgCellHolder;
        this.logoUrl = logoUrl;
        this.logoFallbackUrl = logoFallbackUrl;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EpgCellHolder epgCellHolder = this.holder;
        String imageUrl = this.logoUrl;
        String fallbackUrl = this.logoFallbackUrl;
        epgCellHolder.getClass();
        // Loading is skipped only when both URLs are null; otherwise Utils.loadImage gets both
        // plus the default service logo resource.
        if (imageUrl != null || fallbackUrl != null) {
            Utils.loadImage(epgCellHolder.itemView.getContext(), epgCellHolder.eventImageView, imageUrl, fallbackUrl, R.drawable.default_logo_services, 1);
        }
        TextView textView = epgCellHolder.titleView;
        // A null title view or null name leaves the title untouched.
        if (!(textView == null || this.nameText == null)) {
            textView.setText(this.nameText);
        }
        String subtitle = this.subtitleText;
        TextView textView2 = epgCellHolder.timeView;
        // A null subtitle hides the time view (GONE) instead of leaving old text visible; non-null
        // text is set and made visible.
        if (subtitle != null) {
            textView2.setText(subtitle);
            textView2.setVisibility(0);
        } else {
            textView2.setVisibility(8);
        }
        int currentProgress = this.progress;
        ProgressBar progressBar = epgCellHolder.progressBarView;
        // A negative value such as -1 hides the bar; 0 or more is set and the bar shown.
        if (currentProgress >= 0) {
            progressBar.setProgress(currentProgress);
            progressBar.setVisibility(0);
            return;
        }
        progressBar.setVisibility(8);
    }
}
