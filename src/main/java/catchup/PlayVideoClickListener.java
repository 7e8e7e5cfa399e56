/*
 * Uses the clicked view's selected state to switch a recording cell between starting playback and
 * maximizing the video.
 */
package catchup;

import android.view.View;

import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final CatchupRecordingHolder holder;

    public PlayVideoClickListener(CatchupRecordingHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A first click selects the view and posts PlayVideo for the holder's catchup with both
        // flags false; a click on the selected view clears it and posts MaximizeVideo with no
        // data.
        if (!v.isSelected()) {
            v.setSelected(true);
            var type = NotificationType.PlayVideo;
            var sender = this;
            var data = new PlayVideoData(holder.catchup, false, false);
            NotificationCenter.post(type, sender, data);
        } else {
            v.setSelected(false);
            var type = NotificationType.MaximizeVideo;
            var sender = this;
            var data = (PlayVideoData) null;
            NotificationCenter.post(type, sender, data);
        }
    }
}
