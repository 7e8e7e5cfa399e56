package app.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.dialog.RestartPlaybackDialog;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;

import java.util.ArrayList;
import java.util.Date;

import adverts.AdvertRotator;
import app.data.CatchupEvent;
import app.data.Channel;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent3;
import app.data.PreferencesStore;
import app.data.RecordingTask;
import app.data.VodItem;
import app.dispatch.AppLaunchHandler;
import app.dispatch.FragmentEventDispatcher2;
import app.dispatch.FragmentVisibilityTask;
import app.dispatch.ListUpdateDispatcher;
import app.dispatch.MultiActionCallback;
import app.dispatch.RefreshHandler;
import app.dispatch.ResultCallback;
import app.dispatch.VideoPlaybackCallback;
import app.dispatch.ViewEventDispatcher;
import app.dispatch.ViewUpdateDispatcher;
import app.drm.CueBundleCreator;
import app.drm.UdpDataSource;
import app.drm.cas.Utils;
import app.event.DvbEpgEventUpdateData;
import app.event.EndScheduledTaskData;
import app.event.FunctionKeyPressedData;
import app.event.MediaKeyPressedData;
import app.event.NavigateToWindowData;
import app.event.ParentalRatingAgeRefreshedData;
import app.event.PlayVideoData;
import app.event.StartScheduledTaskData;
import app.event.TimeshiftEnabledModifiedData;
import app.event.VideoStartedData;
import app.focus.BaseFragment;
import app.settings.ClientConfigSettings;
import app.task.TaskExecutor;
import app.vodinfo.EventDispatcher;
import catchup.CatchupEventHandler;
import notification.NotificationCenter;
import notification.NotificationType;
import player.VideoAdvertHolder;
import playback.RestartHandler;

/**
 * The player: plays the channel, VOD or catch-up event given by PlayVideo notifications, in a small
 * preview window or maximized, with ExoPlayer (StyledPlayerView) or the platform VideoView as the
 * client config chooses, and drives the player controls (PlayerControlsView).
 */
public class VideoFragment extends BaseFragment implements InputPinDialog.PinInputListener {

    public static final String TAG = "VideoFragment";
    public static int CONTROLS_TIMEOUT = 0;
    /** Request code of the inactivity dialog (InactivityWarningDialog reports its result with it). */
    public static final int INACTIVITY_REQUEST_CODE = 0x23;

    /** The fragment that hosts the video window (MainFragment). */
    public interface Host {
    }

    /** What the player controls need from the player. */
    public interface ControllerCallback extends PlayerControlsView.Callback {
        boolean handleKeyEvent(KeyEvent event);

        long getPlayerDuration();

        long getPlayerCurrentPosition();

        void hideControls();
    }

    /** The maximize/minimize buttons of the player controls. */
    public interface ControlsCallback extends PlayerControlsView.Callback {
        void onControlClicked();
    }

    /** The callback object the player controls hold. */
    public static final class PlayerFragmentClickHandler implements ControllerCallback, ControlsCallback {
        public final VideoFragment fragment;

        public PlayerFragmentClickHandler(VideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean handleKeyEvent(KeyEvent event) {
            return fragment.handleKeyEvent(event, true, false);
        }

        @Override
        public long getPlayerDuration() {
            if (fragment.player != null) {
                return fragment.player.getDuration();
            }
            return fragment.videoView != null ? fragment.videoView.getDuration() : 0L;
        }

        @Override
        public long getPlayerCurrentPosition() {
            if (fragment.player != null) {
                return fragment.player.getCurrentPosition();
            }
            return fragment.videoView != null ? fragment.videoView.getCurrentPosition() : 0L;
        }

        @Override
        public void hideControls() {
            fragment.controlsVisible = false;
            if (fragment.playerView != null && fragment.playerView.isControllerFullyVisible()) {
                fragment.playerView.hideController();
            }
            fragment.applyImmersiveMode();
        }

        /** Back to live. */
        public void onClick() {
            fragment.returnToLive();
        }

        /** Back to live (bottom controls). */
        public void onActionClick() {
            fragment.returnToLive();
        }

        @Override
        public void onControlClicked() {
            fragment.maximize(true);
        }

        public void switchPlayerMode(boolean minimized) {
            if (minimized) {
                fragment.minimize();
            } else {
                fragment.maximize(true);
            }
        }
    }

    /** Shows or hides the loading indicator (through DelayedCall). */
    public static final class LoadingRunnable {
        public final VideoFragment fragment;

        public LoadingRunnable(VideoFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Schedules runnables as messages of a kind, so that a pending kind can be asked for. */
    public static final class KeyRepeater extends Handler {
        public KeyRepeater() {
            super(Looper.getMainLooper());
        }

        public final void schedule(Runnable runnable, int what, long delayMillis) {
            Message message = Message.obtain(this, runnable);
            message.what = what;
            sendMessageDelayed(message, delayMillis);
        }
    }

    // ===========================================================        Views           =========================================================================================
    public View rootView, contentView, overlayView, bottomBar, ignoreGestureEnd, blackWindow, trackPanel, eventInfoPanel, infoPanel, actionButton, backButton;
    public ConstraintLayout constraintLayout;
    public StyledPlayerView playerView;
    public VideoView videoView;
    public StyledPlayerControlView controlsView;
    public PlayerControlsView playbackController;
    public ProgressBar loadingView;
    public TextView bannerText, infoText, infoTextCenter, errorText, channelNameText, channelNameText2, durationText, timeText, liveLabel, serialNumber;
    public GestureDetector touchDetector, gestureDetector;

    // ===========================================================    Player and cast     =========================================================================================
    public ExoPlayer player;
    public ExoPlayer activePlayer;
    public MediaSource mediaSourceFactory;
    public CastSession captionView;
    public CastContext captionStyle;
    public CastSessionListener castSessionListener;
    public RemoteMediaClient.Callback channelDigitsTimer = new PlayerStatusCallback();
    public RemoteMediaClient.ProgressListener positionListener;
    public AdvertRotator advertPlayer;
    public final VideoAdvertHolder adTagStore = new VideoAdvertHolder();
    public Object adsProvider;
    public boolean adShown, advertStarted;

    // ===========================================================        Threads         =========================================================================================
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler playerHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public final Handler pinHandler = new Handler(Looper.getMainLooper());
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    public final Handler hideHandler2 = new Handler(Looper.getMainLooper());
    public final KeyRepeater keyRepeater = new KeyRepeater();
    public final Runnable retryRunnable = new app.video.PlayVideoRunnable(this);
    public final Runnable playerListener = new app.video.PlayVideoRunnable(this);
    public final Runnable hideRunnable = new ViewUpdateRunnable(this, 0);
    public final Runnable pinTimeoutRunnable = () -> dismissDialog("InputPinDialog");
    public final Runnable hideControlsTask2 = () -> {
        if (playbackController != null) {
            playbackController.hide();
        }
    };
    public final Runnable digitsRunnable = this::switchToTypedChannel;
    public Thread playDelayThread;
    /** The latest PlayVideo whose URL is resolved (playback.PlayVideoRunnable); older ones are dropped. */
    public volatile Runnable playRequest;
    public Thread flagPollerThread;
    public Thread positionSaverThread;
    public ScreenStateReceiver screenStateReceiver;

    // ===========================================================         State          =========================================================================================
    public Host host;
    public volatile Channel<?> currentItem;
    public Channel<?> previousItem, pendingPinItem, fallbackSource;
    public EpgEvent3 event;
    public volatile String currentUrl;
    public String currentUrl2, fallbackUrl = "", errorMessage;
    public int playMode = 1;
    public int pendingAction, bufferState, playAttempt, retryCount, currentCatchupIndex, channelIndex, leftGestureEdge, bufferPercent, resumePositionSec;
    public int typedChannelNumber, typedDigits;
    public long resumePositionMs, resumePosition = -1L, lastPinTime, lastPlayTime, lastEncryptedPlayTime, lastEventId;
    public long lastUserActivityTime = System.currentTimeMillis();
    public boolean channelOverlayShown, fullscreen, isMaximized, controlsEnabled, timeshiftEnabled, allowSeek, controlsVisible, controllerDisabled, passBackAfterControls, appLaunchAllowed,
            isActive, isActive2 = true, isBuffering, isBuffering2, inputBlocked, isSeeking, isStopping, errorShown, autoResume, forceRestart, restartDone, pinDialogShown, pendingConfirm;
    public boolean started;
    public Toast toast;

    public VideoFragment() {
        this(null);
    }

    public VideoFragment(Host host) {
        this.host = host;
    }

    // ===========================================================       Lifecycle        =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        this.timeshiftEnabled = ClientConfigSettings.getInstance().dvbTimeshiftEnabledByDefault;
        this.controlsEnabled = timeshiftEnabled;
        android.content.SharedPreferences preferences = PreferencesStore.getPreferences(context);
        if (preferences != null) {
            this.currentCatchupIndex = preferences.getInt("com.bromteck.multicables.android.streamingparentalRatingAge", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, container, false);
        this.rootView = view;
        this.contentView = view.findViewById(R.id.videoContent);
        this.constraintLayout = view.findViewById(R.id.videoConstraintLayout);
        this.videoView = view.findViewById(R.id.videoView);
        this.playerView = view.findViewById(R.id.playerView);
        this.overlayView = view.findViewById(R.id.overlayView);
        this.bottomBar = view.findViewById(R.id.bottomBar);
        this.ignoreGestureEnd = view.findViewById(R.id.ignoreGestureEnd);
        this.blackWindow = view.findViewById(R.id.blackWindow);
        this.trackPanel = view.findViewById(R.id.trackPanel);
        this.eventInfoPanel = view.findViewById(R.id.eventInfoPanel);
        this.infoPanel = view.findViewById(R.id.infoPanel);
        this.actionButton = view.findViewById(R.id.actionButton);
        this.backButton = view.findViewById(R.id.backButton);
        this.loadingView = view.findViewById(R.id.loading);
        this.bannerText = view.findViewById(R.id.bannerText);
        this.infoTextCenter = view.findViewById(R.id.infoTextCenter);
        this.errorText = view.findViewById(R.id.errorText);
        this.channelNameText = view.findViewById(R.id.channelNameText);
        this.channelNameText2 = view.findViewById(R.id.channelNameText2);
        this.durationText = view.findViewById(R.id.durationText);
        this.timeText = view.findViewById(R.id.timeText);
        this.liveLabel = view.findViewById(R.id.liveLabel);
        this.serialNumber = view.findViewById(R.id.serialNumber);

        Context context = view.getContext();
        PlayerFragmentClickHandler clickHandler = new PlayerFragmentClickHandler(this);
        if (ClientConfigSettings.getInstance().useExoPlayer) {
            videoView.setVisibility(View.GONE);
            view.findViewById(R.id.videoViewController).setVisibility(View.GONE);
            this.player = new ExoPlayer.Builder(context).build();
            this.activePlayer = player;
            player.addListener(new PlayerEventListener(this));
            this.advertPlayer = new AdvertRotator();
            playerView.setPlayer(player);
            playerView.setControllerAutoShow(false);
            playerView.setControllerVisibilityListener(new PlayerVisibilityListener(this));
            this.controlsView = playerView.findViewById(R.id.exo_controller);
        } else {
            playerView.setVisibility(View.GONE);
            this.playerView = null;
            this.controlsView = view.findViewById(R.id.videoViewController);
            controlsView.hide();
            videoView.setOnErrorListener(new MediaErrorListener(this));
            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
            videoView.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, mediaPlayer));
                showLoading(false);
                bufferState = 0;
                errorShown = false;
            });
            videoView.setOnTouchListener(new PlayerTouchListener(this));
            videoView.setOnKeyListener(new PlayerKeyListener(this));
        }
        this.playbackController = new PlayerControlsView(controlsView, getChildFragmentManager(), clickHandler);

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                lastUserActivityTime = System.currentTimeMillis();
                if (!isMaximized) {
                    maximize(true);
                } else if (!controlsVisible) {
                    showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                }
                return true;
            }
        });
        this.touchDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // vertical swipes on the right part zap the live channels
                if (!isMaximized || !(currentItem instanceof ChannelItem) || e1 == null || e1.getX() < bufferPercent) {
                    return false;
                }
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (velocityY < 0) {
                        channelUp();
                    } else {
                        channelDown();
                    }
                    return true;
                }
                return false;
            }
        });
        view.addOnLayoutChangeListener(new LayoutWidthListener(this));
        if (playerView != null) {
            playerView.setOnTouchListener(new PlayerTouchListener2(this));
        }
        hideInfoViews();
        if (errorText != null) {
            errorText.setVisibility(View.INVISIBLE);
        }
        registerListeners();
        return view;
    }

    /** Registers the handlers of the notifications the player answers. */
    public final void registerListeners() {
        NotificationCenter.addTypedListener(NotificationType.PlayVideo, PlayVideoData.class, this, new VideoPlaybackCallback(this, 2), false);
        NotificationCenter.addListener(NotificationType.PausePlayback, this, new PausePlaybackHandler(this, 0), false);
        NotificationCenter.addListener(NotificationType.ResumePlayback, this, new ResumePlaybackHandler(this, 0), false);
        NotificationCenter.addListener(NotificationType.MaximizeVideo, this, new PausePlaybackHandler(this, 1), false);
        NotificationCenter.addListener(NotificationType.MinimizeVideo, this, new VideoFragmentCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.LoggedIn, this, new VideoFragmentCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.DvbSearchClosed, this, new VideoFragmentListener(this, 0), false);
        NotificationCenter.addListener(NotificationType.StopPlayback, this, new VideoFragmentListener(this, 1), false);
        NotificationCenter.addListener(NotificationType.RestartPlayback, this, new ViewUpdateDispatcher(this, 3), false);
        NotificationCenter.addListener(NotificationType.TogglePlayback, this, new RefreshHandler(this, 3), false);
        NotificationCenter.addListener(NotificationType.DvbVideoIsPinProtected, this, new PinDialogCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.ServiceDecrypted, this, new PinCheckCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.UserInactivityTimeout, this, new PinDialogCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.DvbServicesRefreshed, this, new EpgRefreshCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new PlayerEventTask(this, 0), false);
        NotificationCenter.addListener(NotificationType.ChannelsRefreshed, this, new PlayerActionCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupTaskCreated, this, new FragmentEventDispatcher2(this, 4), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupTaskError, this, new RecordingCatchupListener(this, 0), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupTaskSuccess, this, new TaskCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupTaskError, this, new ListUpdateDispatcher(this, 5), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskCreated, this, new CatchupTaskCallback(this, 0), false);
        NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskError, this, new PlayerActionCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskSuccess, this, new PlayerEventTask(this, 1), false);
        NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskError, this, new EpgRefreshCallback(this, 1), false);
        NotificationCenter.addListener(NotificationType.KeyMenuPressed, this, new RecordingCatchupListener(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.ParentalRatingAgeRefreshed, ParentalRatingAgeRefreshedData.class, this, new VideoTaskListener(this, 0), false);
        NotificationCenter.addTypedListener(NotificationType.StartScheduledTask, StartScheduledTaskData.class, this, new VideoTaskListener(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.EndScheduledTask, EndScheduledTaskData.class, this, new ResultCallback(this, 2), false);
        NotificationCenter.addTypedListener(NotificationType.FunctionKeyPressed, FunctionKeyPressedData.class, this, new EventDispatcher(this, 2), false);
        NotificationCenter.addTypedListener(NotificationType.TimeshiftEnabledModified, TimeshiftEnabledModifiedData.class, this, new MultiActionCallback(this, 2), false);
        NotificationCenter.addTypedListener(NotificationType.MediaKeyPressed, MediaKeyPressedData.class, this, new CatchupEventHandler(this, 1), false);
        NotificationCenter.addListener(NotificationType.StopPlaybackByInactivity, this, new ViewEventDispatcher(this, 3), false);
        NotificationCenter.addTypedListener(NotificationType.DvbEpgEventUpdate, DvbEpgEventUpdateData.class, this, new AppLaunchHandler(this, 3), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenStateReceiver, filter);
        flagPollerThread = new Thread(new DrmFlagPoller(this, 300, 300));
        flagPollerThread.setName("DrmFlagPoller");
        flagPollerThread.start();
        positionSaverThread = new Thread(new EpgLoadingRunnable(this, 0));
        positionSaverThread.setName("PlaybackPositionSaver");
        positionSaverThread.start();
        if (ClientConfigSettings.getInstance().chromecastSupported) {
            try {
                captionStyle = CastContext.getSharedInstance(context);
                castSessionListener = new CastSessionListener(this);
                captionStyle.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
            } catch (RuntimeException e) {
                Log.i(TAG, "Cast is not available: " + e);
                captionStyle = null;
            }
        }
        started = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        lastUserActivityTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView() {
        started = false;
        if (screenStateReceiver != null) {
            try {
                rootView.getContext().unregisterReceiver(screenStateReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            screenStateReceiver = null;
        }
        if (flagPollerThread != null) {
            flagPollerThread.interrupt();
        }
        if (positionSaverThread != null) {
            positionSaverThread.interrupt();
        }
        if (captionStyle != null && castSessionListener != null) {
            captionStyle.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
        handler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        keyRepeater.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
            activePlayer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroyView();
    }

    /** The activity entered or left picture-in-picture mode. */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        state.PlayerState.getInstance().overlaySuppressed = isInPictureInPictureMode;
        if (rootView != null) {
            rootView.post(new PipModeRunnable(this, isInPictureInPictureMode ? 0 : 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INACTIVITY_REQUEST_CODE) {
            lastUserActivityTime = System.currentTimeMillis();
            if (resultCode == 0) {
                // no answer in time: stop the playback
                NotificationCenter.post(NotificationType.StopPlaybackByInactivity, this, null);
            }
        }
    }

    // ===========================================================         Play           =========================================================================================

    /** Resolves the URL of the item on a worker thread and plays it (an encrypted service asks for its key first). */
    public void playItem(Channel<?> item) {
        if (item instanceof DvbChannel && ((DvbChannel) item).scrambled && !((DvbChannel) item).multicastAddress.isEmpty()) {
            currentItem = item;
            fetchServiceKey(item);
            return;
        }
        Thread thread = new Thread(new playback.PlayVideoRunnable(this, item, new PlayVideoData(item, false, bufferState), 3));
        thread.setName("playVideoThread");
        thread.start();
    }

    /** Asks the CAS for the key of an encrypted multicast service; ServiceKeyCallback plays it. */
    public void fetchServiceKey(Channel<?> item) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(item instanceof DvbChannel)) {
            return;
        }
        DvbChannel channel = (DvbChannel) item;
        ServiceKeyCallback keyCallback = new ServiceKeyCallback(this, activity, channel);
        DataStore dataStore = DataStore.getInstance();
        String cachedKey = dataStore.vodNames.get(channel.serviceId);
        if (cachedKey != null && !cachedKey.isEmpty()) {
            keyCallback.onKeyResult(channel.serviceId, cachedKey);
            return;
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("serviceId", String.valueOf(channel.serviceId));
        app.drm.cas.PriorityCasQueue.enqueue(new app.data.ServiceKeyCallback(dataStore, activity, keyCallback, channel), activity, app.data.ApiMethod.getServiceKey, params, null, -1, 3);
    }

    public void playVideo(Channel<?> channel, String url, boolean retry) {
        playVideo2(channel, url, retry);
    }

    /** Plays the URL of the item in the local player (UI thread). */
    public void playVideo2(Channel<?> channel, String url, boolean retry) {
        if (channel == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "no url for " + channel.getName());
            currentItem = channel;
            playbackController.setChannel(channel);
            handlePlayerError(null, null, 0, 0);
            return;
        }
        if (ClientConfigSettings.getInstance().liveVideoDisabled && channel instanceof ChannelItem) {
            return;
        }
        Channel<?> previous = currentItem;
        boolean sameSource = channel == previous && url.equals(currentUrl) && !retry;
        currentItem = channel;
        currentUrl = url;
        currentUrl2 = url;
        if (!retry) {
            bufferState = 0;
        }
        playAttempt++;
        lastPlayTime = System.currentTimeMillis();
        errorShown = false;
        isActive = true;
        isActive2 = true;
        allowSeek = channel instanceof VodItem || channel instanceof CatchupEvent;
        errorText.setVisibility(View.INVISIBLE);
        blackWindow.setVisibility(View.GONE);
        playbackController.setChannel(channel);
        showLoading(true);
        showChannelName(channel);
        if (resumePositionMs > 0) {
            resumePosition = resumePositionMs;
        }
        if (player != null) {
            if (!sameSource || player.getPlaybackState() == Player.STATE_IDLE) {
                player.stop();
                player.clearMediaItems();
            }
            new PlaybackTask2(this, 1).run();
            if (!sameSource && !retry && advertPlayer != null && advertPlayer.getCurrentAdvert(channel) != null) {
                // the operator's advert of this kind of stream plays first: a catch-up event has no channel of its own
                player.createMessage(channel instanceof CatchupEvent ? new StyledSourceSelectedCallback(this, null, channel, channel)
                        : new SourceSelectedCallback(this, channel, channel)).setLooper(Looper.getMainLooper()).send();
            }
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(url);
            if (resumePosition > 0) {
                videoView.seekTo((int) resumePosition);
                resumePosition = -1L;
            }
            videoView.start();
        }
        resumePositionMs = 0L;
        NotificationCenter.post(NotificationType.VideoSelectedByUser, this, new VideoStartedData(channel));
        updatePreviewBar();
    }

    /** Plays the item now, or loads it on the cast device while casting. */
    public void playVideoWithDelay(Channel<?> channel, String url, boolean retry) {
        if (playMode == 2 && captionView != null) {
            currentItem = channel;
            currentUrl = url;
            playbackController.setChannel(channel);
            loadMediaToCast(resumePositionMs);
            return;
        }
        playVideo2(channel, url, retry);
    }

    /** A channel the user blocked: asks for the PIN first. */
    public void playWithPinCheck(Channel<?> channel, String url) {
        askPin(channel, url, 11);
    }

    /** An event above the parental age: asks for the parental rating PIN first. */
    public void playWithPinCheck2(Channel<?> channel, String url) {
        askPin(channel, url, 9);
    }

    /** A channel or event under parental control: asks for the parental PIN first. */
    public void playWithParentalPin(Channel<?> channel, String url) {
        askPin(channel, url, 10);
    }

    public final void askPin(Channel<?> channel, String url, int pinCheckType) {
        clearVideoView2();
        pendingPinItem = channel;
        fallbackSource = channel;
        fallbackUrl = url;
        pendingAction = pinCheckType;
        currentItem = channel;
        currentUrl = url;
        playbackController.setChannel(channel);
        showLoading(false);
        blackWindow.setVisibility(View.VISIBLE);
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.findFragmentByTag("InputPinDialog") != null) {
            return;
        }
        pinDialogShown = true;
        InputPinDialog.newInstance(this, pinCheckType).show(manager, "InputPinDialog");
    }

    @Override
    public void submitPin(int pinCheckType, String pin) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        lastUserActivityTime = System.currentTimeMillis();
        if (pinCheckType == 8) {
            // PIN of the DVB conditional access module
            com.obroro.dvbstack.Ca ca = TunerUM.getInstance().caManager;
            if (pin != null && !pin.isEmpty() && ca != null && ca.verifyPin(pin) == 0) {
                pendingConfirm = true;
                errorMessage = pin;
                dismissDialog("InputPinDialog");
                pinDialogShown = false;
                refreshAfterDecrypt();
            } else {
                showWrongPin();
            }
            return;
        }
        String correctPin = PreferencesStore.getParentalRatingPin(context);
        if (pin == null || pin.isEmpty() || correctPin == null || !correctPin.equals(pin)) {
            showWrongPin();
            return;
        }
        dismissDialog("InputPinDialog");
        pinDialogShown = false;
        pinHandler.removeCallbacks(pinTimeoutRunnable);
        switch (pinCheckType) {
            case 6:
            case 7: {
                // block or unblock the current channel
                if (currentItem instanceof ChannelItem) {
                    toggleBlocked((ChannelItem<?>) currentItem, pinCheckType == 7);
                }
                break;
            }
            default: {
                if (pinCheckType == 9) {
                    lastPinTime = System.currentTimeMillis();
                }
                Channel<?> item = pendingPinItem;
                String url = fallbackUrl;
                pendingPinItem = null;
                if (item != null) {
                    playVideo2(item, url, false);
                }
                break;
            }
        }
    }

    public final void showWrongPin() {
        if (!isAdded()) {
            return;
        }
        Fragment dialog = getParentFragmentManager().findFragmentByTag("InputPinDialog");
        if (dialog instanceof InputPinDialog) {
            ((InputPinDialog) dialog).showWrongPinMessage();
        }
    }

    /** Stores the blocked state of the channel in its parental settings. */
    public final void toggleBlocked(ChannelItem<?> channel, boolean blocked) {
        if (channel instanceof DvbChannel) {
            DvbChannel dvbChannel = (DvbChannel) channel;
            if (dvbChannel.parentalSettings == null) {
                dvbChannel.parentalSettings = new app.data.ParentalSettings(dvbChannel.getUniqueId());
            }
            dvbChannel.parentalSettings.blocked = blocked;
            DataStore.getInstance().saveParentalSettings(getActivity(), dvbChannel.parentalSettings);
        } else if (channel instanceof app.data.Channel2) {
            app.data.Channel2 stream = (app.data.Channel2) channel;
            if (stream.parentalSettings == null) {
                stream.parentalSettings = new app.data.ParentalSettings(stream.getUniqueId());
            }
            stream.parentalSettings.blocked = blocked;
            DataStore.getInstance().saveParentalSettings(getActivity(), stream.parentalSettings);
        }
        playbackController.setBlockState(blocked);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return handleKeyEvent(event, false, false);
    }

    // ===========================================================       Transport        =========================================================================================

    public void startPlayback() {
        isActive2 = true;
        errorShown = false;
        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0L);
            } else if (player.getPlaybackState() == Player.STATE_IDLE && player.getMediaItemCount() > 0) {
                player.prepare();
            }
            player.setPlayWhenReady(true);
        } else if (videoView != null) {
            videoView.start();
        }
        if (playbackController != null) {
            playbackController.setPlayPauseState(false);
        }
    }

    public void pausePlayback2() {
        isActive2 = false;
        if (player != null) {
            player.pause();
        } else if (videoView != null && videoView.canPause()) {
            videoView.pause();
        }
        if (playbackController != null) {
            playbackController.setPlayPauseState(true);
        }
    }

    /** Pauses the playback the user started (also while it buffers), else plays. */
    public void playpause() {
        if (player != null ? player.getPlayWhenReady() : isPlaying()) {
            pausePlayback2();
        } else {
            startPlayback();
        }
    }

    public void stopPlayback() {
        Log.i(TAG, "stopPlayback");
        handler.post(() -> {
            clearVideoView2();
            currentItem = null;
            currentUrl = null;
            showLoading(false);
            if (playbackController != null) {
                playbackController.setChannel(null);
            }
            updatePreviewBar();
        });
    }

    /** Plays the current item again from the start. */
    public void restartPlayback() {
        Channel<?> item = currentItem;
        if (item != null) {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(item, false, bufferState + 1));
        }
    }

    /** Seeks a time-shifted channel back to live. */
    public void returnToLive() {
        if (player != null) {
            player.seekToDefaultPosition();
            startPlayback();
        } else if (currentItem != null && currentUrl != null) {
            playVideo2(currentItem, currentUrl, false);
        }
        playbackController.setPlayPauseState(false);
    }

    /** Back to the start of the current event (live) or of the video (VOD and catch-up). */
    public void startOver() {
        if (player != null) {
            long position = 0L;
            if (currentItem instanceof ChannelItem && player.isCurrentMediaItemLive()) {
                EpgEvent3 current = currentItem.getEvent(getContext(), false);
                if (current != null && current.getStart() != null) {
                    long back = System.currentTimeMillis() - current.getStart().getTime();
                    position = Math.max(0L, player.getCurrentPosition() - back);
                }
            }
            player.seekTo(position);
        } else if (videoView != null) {
            videoView.seekTo(0);
        }
        startPlayback();
    }

    /** Stops the picture (a DVB service waits for its CA PIN: its item stays, PinCheckCallback plays it again). */
    public void resetPlaybackState(boolean clearItem) {
        clearVideoView2();
        if (clearItem) {
            currentItem = null;
        }
        bufferState = 0;
        errorShown = false;
        showLoading(false);
    }

    public void clearVideoView2() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the session check (VerifySessionTask) stops the playback from the DRM's thread
            handler.post(this::clearVideoView2);
            return;
        }
        retryHandler.removeCallbacks(retryRunnable);
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        } else if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaSourceFactory = null;
    }

    public void restoreLastChannel() {
        Channel<?> item = previousItem;
        if (item != null && item != currentItem) {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(item, false, false));
        }
    }

    /** Plays the current program again after a data refresh. */
    public void restoreLastProgram() {
        inputBlocked = false;
        isBuffering = false;
        Channel<?> item = currentItem;
        if (item != null) {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(item, false, 1));
        }
    }

    /** The conditional access module can decrypt the service now: play it again. */
    public void refreshAfterDecrypt() {
        if (currentItem instanceof DvbChannel) {
            handler.post(this::restartPlayback);
        }
    }

    public void onPlaybackCompleted() {
        Channel<?> item = currentItem;
        if (item instanceof VodItem || item instanceof CatchupEvent) {
            if (isStopping) {
                startPlayback();
                return;
            }
            if (item instanceof VodItem && ((VodItem) item).getNextEpisodeId() > 0) {
                VodItem next = DataStore.getInstance().findVodInVods(((VodItem) item).getNextEpisodeId());
                if (next != null) {
                    NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(next, true, false));
                    return;
                }
            }
            if (ClientConfigSettings.getInstance().offerEndlessPlayback && isAdded()) {
                RestartPlaybackDialog dialog = new RestartPlaybackDialog();
                dialog.listener = new RestartHandler(this);
                dialog.show(getParentFragmentManager(), "restartPlaybackDialog");
            } else {
                clearVideoView2();
                currentItem = null;
                playbackController.setChannel(null);
                finishMinimize();
            }
        } else if (item != null) {
            // a live stream should not end
            handlePlayerError(null, null, 0, 0);
        }
    }

    /** Retries the item a few times, then shows the error. */
    public void handlePlayerError(Object source, Object error, int what, int extra) {
        Log.e(TAG, "player error " + what + "/" + extra + ": " + error);
        showLoading(false);
        Channel<?> item = currentItem;
        if (item == null) {
            return;
        }
        // the retry (PlayVideoRunnable) plays the item again with the counter bufferState + 1
        int attempt = bufferState + 1;
        retryHandler.removeCallbacks(retryRunnable);
        if (attempt <= 5 || ClientConfigSettings.getInstance().playerRetryIndefinitely) {
            if (item instanceof ChannelItem) {
                // a live channel: VerifySessionTask checks the session and the licences, then plays it again
                TaskExecutor.submit(new VerifySessionTask(this));
            } else {
                retryHandler.postDelayed(retryRunnable, 2000L * Math.min(attempt, 5));
            }
            return;
        }
        errorShown = true;
        errorText.setVisibility(View.VISIBLE);
        if (isAdded() && isMaximized) {
            new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog)
                    .setMessage(R.string.player_VideoFragment_playbackError)
                    .setPositiveButton(R.string.player_VideoFragment_retry, new RetryPlayClickListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                    .show();
        }
    }

    public void seekForward(int repeatCount) {
        seekBy(seekStep(repeatCount));
    }

    public void seekBackward(int repeatCount) {
        seekBy(-seekStep(repeatCount));
    }

    public final long seekStep(int repeatCount) {
        long step = ClientConfigSettings.getInstance().seekIncrementMs;
        if (step <= 0) {
            step = 10000L;
        }
        return step * (1 + repeatCount / 5);
    }

    public final void seekBy(long deltaMs) {
        isSeeking = true;
        if (player != null) {
            long duration = player.getDuration();
            long position = Math.max(0L, player.getCurrentPosition() + deltaMs);
            if (duration > 0 && position > duration) {
                position = duration;
            }
            player.seekTo(position);
        } else if (videoView != null) {
            int duration = videoView.getDuration();
            long position = Math.max(0L, videoView.getCurrentPosition() + deltaMs);
            if (duration > 0 && position > duration) {
                position = duration;
            }
            handler.post(new SeekRunnable(this, position));
        }
        isSeeking = false;
        showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    public void channelUp() {
        zap(1);
    }

    public void channelDown() {
        zap(-1);
    }

    /** The previous channel button. */
    public void goBack() {
        channelDown();
    }

    public final ArrayList<ChannelItem<?>> getZapList() {
        ArrayList<ChannelItem<?>> list = DataStore.getInstance().getBouquetFilteredItems(-2);
        return list != null ? list : new ArrayList<>();
    }

    /** Plays the next (1) or previous (-1) channel of the channel list. */
    public final void zap(int direction) {
        if (!(currentItem instanceof ChannelItem)) {
            return;
        }
        ArrayList<ChannelItem<?>> channels = getZapList();
        if (channels.isEmpty()) {
            return;
        }
        int index = -1;
        long currentId = currentItem.getId();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() == currentId) {
                index = i;
                break;
            }
        }
        int next = index < 0 ? 0 : (index + direction + channels.size()) % channels.size();
        ChannelItem<?> channel = channels.get(next);
        NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) channel, false, false));
        showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    /** A digit of a channel number typed on the remote control. */
    public final void onDigitTyped(int digit) {
        typedChannelNumber = typedChannelNumber * 10 + digit;
        typedDigits++;
        infoTextCenter.setText(String.valueOf(typedChannelNumber));
        infoTextCenter.setVisibility(View.VISIBLE);
        handler.removeCallbacks(digitsRunnable);
        handler.postDelayed(digitsRunnable, typedDigits >= 4 ? 100L : 2000L);
    }

    public final void switchToTypedChannel() {
        int number = typedChannelNumber;
        typedChannelNumber = 0;
        typedDigits = 0;
        infoTextCenter.setVisibility(View.INVISIBLE);
        ChannelItem<?> channel = DataStore.getInstance().getChannelByNumber(number);
        if (channel != null) {
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) channel, false, false));
        } else {
            showToast(Toast.LENGTH_SHORT, rootView.getContext(), getString(R.string.player_VideoFragment_channelNotFound, number));
        }
    }

    // ===========================================================         Layout         =========================================================================================

    /** The user leaves the maximized video. */
    public void minimize() {
        if (isMaximized) {
            minimizeChannelSelect();
        }
    }

    /** Maximizes the video window; the main fragment lays it out on VideoMaximized. */
    public void maximize(boolean withControls) {
        lastUserActivityTime = System.currentTimeMillis();
        if (!isMaximized) {
            isMaximized = true;
            channelOverlayShown = true;
            fullscreen = true;
            playbackController.updateChannelLayout();
            if (playerView != null) {
                playerView.setUseController(!controllerDisabled);
                playerView.setFocusable(true);
            }
            NotificationCenter.post(NotificationType.VideoMaximized, this, null);
            updatePreviewBar();
        }
        if (withControls) {
            showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }

    /** Minimizes a maximized video, else asks the main fragment to show its screen. */
    public void finishMinimize() {
        if (channelOverlayShown) {
            minimizeChannelSelect();
        } else {
            NotificationCenter.post(NotificationType.VideoMinimizedFinished, this,
                    new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, currentContentId()));
            updatePreviewBar();
        }
    }

    /** Back to the preview window. */
    public void minimizeChannelSelect() {
        isMaximized = false;
        channelOverlayShown = false;
        fullscreen = false;
        controlsVisible = false;
        closeChildFragment("ChannelListFragment");
        if (closeChildFragment("EventInfoFragment")) {
            eventInfoPanel.setVisibility(View.GONE);
        }
        trackPanel.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        hideInfoViews();
        playbackController.hide();
        playbackController.showMobileLayout();
        if (playerView != null) {
            playerView.hideController();
            playerView.setControllerAutoShow(false);
            playerView.setFocusable(false);
        }
        NotificationCenter.post(NotificationType.VideoMinimizedFinished, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, currentContentId()));
        updatePreviewBar();
    }

    /** Shows the home screen's preview bar while an item plays in the preview window, else hides it. */
    public final void updatePreviewBar() {
        if (host instanceof MainFragment && ((MainFragment) host).previewBanner != null) {
            handler.post(new FragmentVisibilityTask((MainFragment) host, currentItem != null));
        }
    }

    public void showControls(int timeoutMillis) {
        if (!isMaximized || currentItem == null) {
            return;
        }
        controlsVisible = true;
        if (playerView != null) {
            playerView.setControllerShowTimeoutMs(timeoutMillis > 0 ? timeoutMillis : -1);
            if (playerView.getUseController()) {
                playerView.showController();
            }
        } else if (controlsView != null) {
            controlsView.setShowTimeoutMs(timeoutMillis > 0 ? timeoutMillis : -1);
            controlsView.show();
        }
        playbackController.show(timeoutMillis);
    }

    /** Hides the controls after the time (-1: the controller timeout of the config). */
    public void scheduleControlsHide(int timeoutMillis) {
        int timeout = timeoutMillis < 0 ? ClientConfigSettings.getInstance().controllerTimeoutMillisec : timeoutMillis;
        hideHandler2.removeCallbacks(hideControlsTask2);
        if (timeout > 0) {
            hideHandler2.postDelayed(hideControlsTask2, timeout);
        }
    }

    /** Lays the controls out again for the item that plays (its kind's buttons, e.g. the seek buttons of a video). */
    public void resetControls() {
        if (playbackController != null) {
            Channel<?> item = playbackController.currentChannel;
            playbackController.resetControls();
            if (currentItem != null) {
                playbackController.updateChannelLayout();
                playbackController.currentChannel = null;
                playbackController.setChannel(item);
                playbackController.setPlayPauseState(!isActive2);
            }
        }
    }

    public void showLoading(boolean visible) {
        isBuffering2 = visible;
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the name of the channel for a few seconds. */
    public final void showChannelName(Channel<?> channel) {
        String name = channel.getName();
        if (channel instanceof ChannelItem) {
            name = ((ChannelItem<?>) channel).getChannelNumber() + " " + name;
        }
        channelNameText.setText(name);
        channelNameText.setVisibility(isMaximized ? View.VISIBLE : View.INVISIBLE);
        overlayHandler.removeCallbacks(hideRunnable);
        overlayHandler.postDelayed(hideRunnable, 5000L);
    }

    public void hideInfoViews() {
        channelNameText.setVisibility(View.INVISIBLE);
        channelNameText2.setVisibility(View.INVISIBLE);
        durationText.setVisibility(View.INVISIBLE);
        infoTextCenter.setVisibility(View.INVISIBLE);
        bannerText.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        liveLabel.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    public void hideOverlay() {
        overlayView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        ignoreGestureEnd.setVisibility(View.GONE);
    }

    public boolean isOverlayVisible() {
        return overlayView != null && overlayView.getVisibility() == View.VISIBLE;
    }

    /** Opens or closes the panel with the details of the current event. */
    public void toggleEventInfo() {
        if (!isAdded()) {
            return;
        }
        if (closeChildFragment("EventInfoFragment")) {
            eventInfoPanel.setVisibility(View.GONE);
            return;
        }
        if (!(currentItem instanceof ChannelItem)) {
            return;
        }
        EventInfoFragment info = new EventInfoFragment();
        info.streamOrService = (ChannelItem<?>) currentItem;
        info.epgEvent = currentItem.getEvent(getContext(), false);
        info.listener = this::toggleEventInfo;
        playbackController.hide();
        eventInfoPanel.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.eventInfoPanel, info, "EventInfoFragment").commitAllowingStateLoss();
    }

    /** Hides the system bars while the video is maximized. */
    public void applyImmersiveMode() {
        Activity activity = getActivity();
        if (activity == null || !isMaximized) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Closes the details and panels opened over the video. */
    public void closePreviewDetails() {
        if (closeChildFragment("EventInfoFragment")) {
            eventInfoPanel.setVisibility(View.GONE);
        }
        if (infoPanel != null) {
            infoPanel.setVisibility(View.GONE);
        }
        hideInfoViews();
    }

    /** Removes the fragment with the tag, opened by the player; true if there was one. */
    public boolean closeChildFragment(String tag) {
        if (!isAdded()) {
            return false;
        }
        FragmentManager[] managers = {getChildFragmentManager(), getParentFragmentManager()};
        for (FragmentManager manager : managers) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                    ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
                } else {
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                return true;
            }
        }
        return false;
    }

    public void dismissDialog(String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> dismissDialog(tag));
            return;
        }
        closeChildFragment(tag);
    }

    /** The playback was stopped for inactivity: offers to play again. */
    public void showInactivityDialog() {
        if (!isAdded()) {
            return;
        }
        errorShown = true;
        new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog)
                .setMessage(R.string.player_VideoFragment_stoppedByInactivity)
                .setPositiveButton(R.string.player_VideoFragment_continue, new RetryPlayClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    public void showToast(int duration, Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }

    // ===========================================================          Keys          =========================================================================================

    /** Records the catch-up event or the live programme that plays (after a confirmation), or deletes its recording. */
    public void handleRecordKey() {
        FragmentActivity activity = getActivity();
        if (activity != null && currentItem instanceof ChannelItem) {
            EpgEvent3 programme = currentItem.getEvent(activity, false);
            if (programme != null && DataStore.getInstance().findRecordingTaskByStream(programme.catchupId) != null) {
                new DeleteRecordingDialogRunnable(this, activity, programme).run();
            } else if (programme != null) {
                new AlertDialog.Builder(rootView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_startEventRecordingTitle)
                        .setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, null)
                        .setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, new ConfirmClickListener(activity, programme))
                        .setMessage(Utils.getFormattedString(rootView.getContext(), R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage))
                        .show();
            }
            return;
        }
        if (activity == null || !(currentItem instanceof CatchupEvent)) {
            return;
        }
        CatchupEvent catchupEvent = (CatchupEvent) currentItem;
        if (isRecorded(catchupEvent)) {
            new DeleteRecordingRunnable(this, activity, catchupEvent).run();
        } else {
            new RecordingDialogRunnable(this, activity, catchupEvent).run();
        }
    }

    public static boolean isRecorded(CatchupEvent catchupEvent) {
        DataStore dataStore = DataStore.getInstance();
        for (RecordingTask task : new ArrayList<>(dataStore.recordingTasks)) {
            if (task.catchupId == catchupEvent.programId && task.mode == 4) {
                return true;
            }
        }
        return false;
    }

    public void onControlsButtonClicked() {
        playpause();
        showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    public void onMenuKeyPressed() {
        if (!isMaximized) {
            return;
        }
        if (controlsVisible || playbackController.isVisibleOnScreen()) {
            playbackController.hide();
        } else {
            showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }

    public void onPlayKeyPressed() {
        playpause();
    }

    public boolean dispatchKey(KeyEvent event, boolean navigationKey, boolean fromActivity) {
        return handleKeyEvent(event, navigationKey, fromActivity);
    }

    /** Keys of the remote control while the video is maximized. */
    public boolean handleKeyEvent(KeyEvent event, boolean navigationKey, boolean fromActivity) {
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || !isMaximized) {
            return false;
        }
        lastUserActivityTime = System.currentTimeMillis();
        boolean live = currentItem instanceof ChannelItem;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                if (live) {
                    channelUp();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (live) {
                    channelDown();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!controlsVisible && !playbackController.isVisibleOnScreen()) {
                    showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (live) {
                    onDigitTyped(keyCode - KeyEvent.KEYCODE_0);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                onPlayKeyPressed();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (!adShown) {
                    seekForward(event.getRepeatCount());
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (!adShown) {
                    seekBackward(event.getRepeatCount());
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                minimize();
                return true;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                handleRecordKey();
                return true;
            case KeyEvent.KEYCODE_INFO:
                toggleEventInfo();
                return true;
            case KeyEvent.KEYCODE_MENU:
                onMenuKeyPressed();
                return true;
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                restoreLastChannel();
                return true;
            default:
                return false;
        }
    }

    // ===========================================================        Queries         =========================================================================================

    public boolean isPlaying() {
        return isPlayerPlaying() || (videoView != null && videoView.isPlaying());
    }

    public boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /** False after the user did nothing for the inactivity timeout of the config. */
    public boolean isUserActive() {
        int timeoutSec = ClientConfigSettings.getInstance().inactivityTimeoutSec;
        return timeoutSec <= 0 || System.currentTimeMillis() - lastUserActivityTime < timeoutSec * 1000L;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAttached() {
        return isAdded();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** The id of the playing item, -1 if none. */
    public long getItemDurationMs() {
        return currentContentId();
    }

    public long getCurrentServiceId() {
        return currentContentId();
    }

    public long currentContentId() {
        Channel<?> item = currentItem;
        return item != null ? item.getId() : -1L;
    }

    // ===========================================================     Media sources      =========================================================================================

    /**
     * The ExoPlayer source of a URL: multicast TS through the DRM descrambler (udp://), HLS
     * (the local m3u8 of the DRM library or a server), or any other progressive stream.
     */
    public MediaSource createMediaSource(String url) {
        Context context = rootView.getContext();
        Uri uri = Uri.parse(url);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        if ("udp".equals(uri.getScheme())) {
            int program = currentItem instanceof DvbChannel ? ((DvbChannel) currentItem).serviceId : 0;
            return new ProgressiveMediaSource.Factory(() -> new UdpDataSource(program), new CueBundleCreator()).createMediaSource(mediaItem);
        }
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        String path = uri.getPath();
        if (path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }

    /** Plays the current item on the cast device from the position. */
    public void loadMediaToCast(long positionMs) {
        CastSession session = captionView;
        Channel<?> item = currentItem;
        String url = currentUrl;
        if (session == null || item == null || url == null) {
            return;
        }
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) {
            return;
        }
        MediaMetadata metadata = new MediaMetadata(item instanceof ChannelItem ? MediaMetadata.MEDIA_TYPE_GENERIC : MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, item.getName());
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(item.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(url.contains(".m3u8") ? "application/x-mpegurl" : "video/mp2t")
                .setMetadata(metadata)
                .build();
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true)
                .setCurrentTime(item.isLive() ? 0L : positionMs).build());
    }

    /** The ExoPlayer events the fragment follows. */
    public static final class PlayerEventListener implements Player.Listener {
        public final VideoFragment fragment;

        public PlayerEventListener(VideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    fragment.handler.post(new DelayedCall(new LoadingRunnable(fragment), true));
                    break;
                case Player.STATE_READY:
                    fragment.bufferState = 0;
                    fragment.errorShown = false;
                    fragment.handler.post(new PlayerAction(fragment, 3));
                    break;
                case Player.STATE_ENDED:
                    fragment.onPlaybackCompleted();
                    break;
                default:
                    break;
            }
        }

        /** The advert that AdvertRotator queues before the stream plays until the rotator takes it out. */
        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            fragment.adShown = fragment.player.getMediaItemCount() > 1 && fragment.player.getCurrentMediaItemIndex() == 0;
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (fragment.playbackController != null) {
                fragment.playbackController.setPlayPauseState(!isPlaying && !fragment.isActive2);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            fragment.handlePlayerError(fragment.player, error, error.errorCode, 0);
        }
    }
}
