/*
 * Runnable that performs one UI action on the fragment, chosen by mode. Mode 0 hides four text
 * views, mode 1 maximizes the player, and mode 2 shows the recording-deleted toast and clears the
 * record state. Any other mode replays the current item through the delayed path.
 */
package app.video;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;

public final class ViewUpdateRunnable implements Runnable {
    public final int mode;
    public final VideoFragment fragment;
    public ViewUpdateRunnable(VideoFragment owner, int mode0) {
        mode = mode0;
        fragment = owner;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                final VideoFragment videoFragment = fragment;
                // INVISIBLE rather than GONE keeps the layout stable while the texts are hidden.
                videoFragment.channelNameText.setVisibility(View.INVISIBLE);
                videoFragment.durationText.setVisibility(View.INVISIBLE);
                videoFragment.infoTextCenter.setVisibility(View.INVISIBLE);
                videoFragment.channelNameText2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                fragment.maximize(false);
                break;
            case 2:
                final VideoFragment video2Fragment = fragment;
                final Context context = video2Fragment.rootView.getContext();
                // The context is taken from rootView, so that view must already exist when this
                // runs.
                video2Fragment.showToast(Toast.LENGTH_LONG, context, video2Fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteSuccess));
                video2Fragment.playbackController.setRecordState(false);
                break;
            default:
                // This passes true directly as the third argument, while the other callers derive
                // it from bufferState.
                fragment.playVideoWithDelay(fragment.currentItem, fragment.currentUrl, true);
                break;
        }
    }
}
