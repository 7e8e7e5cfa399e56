/*
 * Handles clicks on a catchup cell as a two-step toggle. A click on an unselected view selects it
 * and posts PlayVideo with the holder's current cell. A click on the view that is already selected
 * deselects it and posts MaximizeVideo. So the first click starts playback and a second click on
 * the same cell enlarges it.
 */
package catchup;

import android.util.Log;
import android.view.View;

import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupCellClickListener implements View.OnClickListener {

    public final CatchupCellViewHolder viewHolder;

    public CatchupCellClickListener(CatchupCellViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (!view.isSelected()) {
            Log.d("CatchupCellViewHolder", "onClick: selecting view and playing video");
            //this view not selected: should select and play video
            view.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(viewHolder.cell, false, true));
        } else {
            Log.d("CatchupCellViewHolder", "onClick: deselecting view and maximizing video ");
            // this view is selected: should deselect and maximize video
            view.setSelected(false);
            NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
        }
    }
}
