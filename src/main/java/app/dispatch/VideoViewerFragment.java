/*
 * Plays one video, given by URL, in a VideoView with a title, a loading spinner, an error message
 * line and a restart button. onCreateView binds the views, reads url and title from the arguments,
 * installs the media listeners and then starts playback. Buffering and preparation toggle the
 * spinner, and completion rewinds and shows the gray mask with the restart button. A click on that
 * button hides both and plays again. One key listener, set on both the video and the button,
 * switches between a framed and a full-size layout by moving four guidelines, and posts an EPG
 * notification for another key.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import notification.NotificationCenter;
import notification.NotificationType;
import com.bromteck.multicables.android.streaming.R;

/** The fragment to show a video that can be played. */
public class VideoViewerFragment extends Fragment {

    public static final int DEFAULT_FLAGS = 0;

    public String url;
    public String title;
    public VideoView videoView;
    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;
    public ImageButton restartButton;
    public ImageView grayMask;
    public Guideline startGuideline, endGuideline, topGuideline, bottomGuideline;

    /**
     * False means the framed layout, with guidelines at 0.2 and 0.8 on both axes. True means the
     * video fills 0.0 to 1.0.
     */
    public boolean layoutExpanded = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.video_viewer_fragment, container, false);
        videoView = view.findViewById(R.id.videoView);
        titleView = view.findViewById(R.id.tvTitle);
        messageView = view.findViewById(R.id.tvPlayerMessage);
        progressBar = view.findViewById(R.id.pbLoadVideo);

        restartButton = view.findViewById(R.id.bRestart);

        grayMask = view.findViewById(R.id.grayMask);

        startGuideline = view.findViewById(R.id.startGuideline);
        endGuideline = view.findViewById(R.id.endGuideline);
        topGuideline = view.findViewById(R.id.topGuideline);
        bottomGuideline = view.findViewById(R.id.bottomGuideline);

        Bundle args = getArguments();
        if (args != null) {
            args.toString();
            // Missing keys yield null, and with no arguments at all, url and title stay null.
            url = getArguments().getString("url");
            title = getArguments().getString("title");
            getArguments().getString("thumbnailUrl");
        }

        titleView.setText(title);

        // Every info code is turned into a label for the verbose log. Only buffering start and end
        // and two HTTP codes change the UI. Returning true reports the info as handled.
        videoView.setOnInfoListener((mediaPlayer, what, extra) -> {
            String msg;
            msg = switch (what) {
                case MediaPlayer.MEDIA_INFO_UNKNOWN -> "UNKNOWN";
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> "VIDEO_RENDERING_START";
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> "VIDEO_TRACK_LAGGING";
                case MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    progressBar.setVisibility(View.VISIBLE);
                    yield "BUFFERING_START";
                }
                case MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    progressBar.setVisibility(View.GONE);
                    yield "BUFFERING_END";
                }
                // Integer division truncates, so extra 2500 logs as "Bandwidth: 2kbps".
                case 703 -> "Bandwidth: " + (extra / 1000) + "kbps";
                case 705 -> "Play bitrate: " + extra;
                case 706 -> {
                    String res = "HTTP resp: " + extra;
                    // For 401 and 404, the message line is filled from the same format string with
                    // what and extra, then made visible. Any other HTTP code is only logged.
                    if (extra == 401) { // Unauthorized
                        String text = String.format(getString(R.string.videoFragment_toast_errorUnkown), what, extra);
                        messageView.setText(text);
                        messageView.setVisibility(View.VISIBLE);
                    } else if (extra == 404) { // Not Found
                        String text = String.format(getString(R.string.videoFragment_toast_errorUnkown), what, extra);
                        messageView.setText(text);
                        messageView.setVisibility(View.VISIBLE);
                    }
                    yield res;
                }
                // Same truncation as the bandwidth case: extra 1999 logs as "Buffer: 1kB".
                case 707 -> "Buffer: " + (extra / 1000) + "kB";
                case 710 -> "Buffering " + extra + "%";
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> "BAD_INTERLEAVING";
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> "NOT_SEEKABLE";
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE -> "METADATA_UPDATE";
                case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING -> "AUDIO_NOT_PLAYING";
                case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING -> "VIDEO_NOT_PLAYING";
                case 856 -> "unknown";
                case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> "UNSUPPORTED_SUBTITLE";
                case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> "SUBTITLE_TIMED_OUT";
                case 1000 -> "clear prompt";
                case 1001 -> "no signal";
                case 1002 -> "player stop";
                case 1003 -> "encrypted";
                case 1010 -> "First frame time: " + extra;
                case 1013 -> "Stream resolution: " + extra;
                case 5002 -> "Network bitrate: " + extra + "bps";
                default -> "unknown info";
            };
            Log.v("VideoViewerFragment", "setOnInfoListener: what:" + what + ", extra: " + extra + ", msg: " + msg);
            return true;
        });

        // Hides the spinner that was made visible before setVideoURI.
        videoView.setOnPreparedListener(mp -> progressBar.setVisibility(View.GONE));

        // Sharing the listener lets the layout and EPG keys work while focus is on the restart
        // button after completion.
        videoView.setOnKeyListener(keyListener);
        restartButton.setOnKeyListener(keyListener);

        // Rewinding at completion makes a restart play from the beginning. Focus moves to the
        // button so a select key triggers it.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            grayMask.setVisibility(View.VISIBLE);
            restartButton.setVisibility(View.VISIBLE);
            restartButton.requestFocus();
        });

        // Undoes the completion overlay and returns focus to the video so its keys work again.
        restartButton.setOnClickListener(v -> {
            videoView.requestFocus();
            videoView.setBackgroundTintList(null);
            restartButton.setVisibility(View.GONE);
            grayMask.setVisibility(View.GONE);
            videoView.start();
        });

        // Initial overlay state: no mask, and the spinner stays visible until the player is
        // prepared or buffering ends.
        grayMask.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        // start is only a request here, and VideoView begins playback once the URI has been
        // prepared.
        videoView.start();
        videoView.requestFocus();

        return view;
    }


    /**
     * Created as a field initializer, so it already exists when onCreateView installs it on the
     * two views.
     */
    public final View.OnKeyListener keyListener = (v, keyCode, event) -> {
        // Keys with modifiers, and every action other than key-down, are passed on unconsumed.
        if (!event.hasNoModifiers()) return false;

        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (event.getKeyCode()) {
            case 83, 132 -> {
                // Toggle between the framed and the full-size video layout
                if (layoutExpanded) {
                    layoutExpanded = false;
                    // Framed layout: the video spans from 20% to 80% of each axis, the middle 60%
                    // in width and height, with a border drawable on the video and on the mask.
                    startGuideline.setGuidelinePercent(0.2f);
                    endGuideline.setGuidelinePercent(0.8f);
                    topGuideline.setGuidelinePercent(0.2f);
                    bottomGuideline.setGuidelinePercent(0.8f);
                    // Passing a null theme loads the drawable without theme attributes applied.
                    videoView.setForeground(getResources().getDrawable(R.drawable.video_border, null));
                    grayMask.setForeground(getResources().getDrawable(R.drawable.video_border, null));
                } else {
                    layoutExpanded = true;
                    // Full-size layout: the guidelines sit at the edges and the border foreground
                    // is removed.
                    startGuideline.setGuidelinePercent(0.0f);
                    endGuideline.setGuidelinePercent(1.0f);
                    topGuideline.setGuidelinePercent(0.0f);
                    bottomGuideline.setGuidelinePercent(1.0f);
                    videoView.setForeground(null);
                    grayMask.setForeground(null);
                }
                // Either direction of the toggle consumes the key.
                return true;
            }
            case 139 -> {
                // Sent with this fragment as sender and no data, and the key is consumed.
                NotificationCenter.post(NotificationType.KeyEpgPressed, VideoViewerFragment.this, null);
                return true;
            }
            default -> {
                // Other keys return false so the view's default handling still applies.
                return false;
            }
        }
    };
}
