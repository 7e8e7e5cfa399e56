/*
 * Runnable that reports a catchup recording result on a VideoFragment. Mode 0 shows the
 * delete-error toast; any other mode shows the start-success toast and then marks the playback
 * controller as recording. It reads fragment resources, so it needs the fragment to be attached
 * when it runs.
 */
package app.video;

import com.bromteck.multicables.android.streaming.R;

public final class CatchupRecordingRunnable implements Runnable {
    public final int mode;    
    public final VideoFragment fragment;

    public CatchupRecordingRunnable(VideoFragment fragment, int mode){
    this.mode = mode;
    this.fragment = fragment;
   }

    @Override
    public final void run(){
    int mode = this.mode;
    VideoFragment fragment = this.fragment;
    switch (mode) {
            case 0:
                fragment.showToast(1, fragment.rootView.getContext(),
                        fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
            break;
            default:
            fragment.showToast(1, fragment.rootView.getContext(),
                    fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_startSuccess));
            // The record state is set only on the success path, and only after the toast.
            fragment.playbackController.setRecordState(true);
        }
    }
}
