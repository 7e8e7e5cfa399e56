/*
 * Kind 0 shows a long toast with the catchup-recording delete error, using rootView's context, so
 * rootView must be set. Any other kind calls finishMinimize; the kind is fixed at construction.
 */
package app.video;

import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;

/** Performs an action on the fragment, such as showing a toast. */
public final class DeferredActionRunnable implements Runnable {

    public final int kind;
    public final VideoFragment fragment;

    public DeferredActionRunnable(VideoFragment videoFragment, int kind) {
        this.kind = kind;
        fragment = videoFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.showToast(Toast.LENGTH_LONG, fragment.rootView.getContext(), fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
                break;
            default:
                fragment.finishMinimize();
                break;
        }
    }
}
