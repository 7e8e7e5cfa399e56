/*
 * Builds and drives the on-screen player controller. The constructor chooses layouts by device
 * type and client config, looks up every control, wires click, focus, touch and key listeners, and
 * registers for EPG and recording-limit notifications. setChannel switches the control set between
 * live channels, VOD items and catchup events. updateContent then fills in names, logos, ratings
 * and the current and next EPG events. show and hide change visibility under viewLock, move the
 * work to the main thread when called from elsewhere, and show starts a timeout thread that gets
 * lastInteractionTime and timeoutMillis; refreshPeriodic updates tuner signal readouts and live
 * event progress, and updateProgress moves the timeshift seek bar when an EventProgressView
 * exists.
 */
package app.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.Tuner;
import com.obroro.dvbstack.data.DvbTunerStatus;

import adverts.AdvertsFragment;
import app.cells2.ActionClickListener;
import app.data.CatchupEvent;
import app.data.Channel;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent;
import app.data.EpgEvent3;
import app.data.Channel2;
import app.data.VodItem;
import app.dispatch.FragmentKeyListener;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.ViewRefreshDispatcher;
import app.drm.cas.Utils;
import app.event.EpgRefreshedData;
import app.settings.ClientConfigSettings;
import app.vodinfo.DelegatingClickListener;
import app.vodinfo.EventDispatcher;
import app.util.ControllerTimeoutRunnable;
import com.google.android.gms.cast.framework.CastButtonFactory;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;
import player.AdContainerListener;
import app.ui.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements ListenerOwner so that the two NotificationCenter registrations at the end of the
 * constructor can pass this object as their owner.
 */
public final class PlayerControlsView implements ListenerOwner {

    public final ViewCache viewCache = new ViewCache(15);

    /**
     * Static and bound to the main looper, so every instance shares it. updateContent uses it only
     * to post and cancel logoReloadTask. Because that runnable is an instance field,
     * removeCallbacks here leaves tasks posted by other instances alone.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Also static on the main looper. It carries hideTask, which updateContent posts to run when
     * the current live EPG event ends. The post is cancelled when switching to VOD or catchup, or
     * when no current event is known.
     */
    public static final Handler hideHandler = new Handler(Looper.getMainLooper());
    public final ConstraintLayout eventControllerBar;
    public final ConstraintLayout exoControllerBar;
    @NonNull
    public final DefaultTimeBar exoProgress;
    @NonNull
    public final TextView exoPosition;
    @NonNull
    public final TextView exoDuration;
    @NonNull
    public final View exoProgressBackground;
    /**
     * show takes this monitor around its visibility, focus and timeout-thread steps, and
     * hideController takes it around its visibility change, so those blocks never overlap.
     */
    @NonNull
    public final Object viewLock = new Object();
    @NonNull
    public final View rootView;
    /**
     * Declared as the empty Callback interface, but keyListener, refreshPeriodic and
     * hideController cast it to VideoFragment.ControllerCallback. The handler passed to the
     * constructor must therefore implement that type, or those calls throw ClassCastException.
     */
    @NonNull
    public final Callback callback;
    /**
     * Set to the current time by every show call. It is volatile so that a write on the main
     * thread is seen at once by other threads, such as the controllerTimeoutThread that show
     * starts.
     */
    public volatile Date lastInteractionTime;
    /**
     * True once updateChannelLayout has applied the expanded layout and false after
     * showMobileLayout. setChannel re-runs updateChannelLayout only while it is true, and the
     * constructor reads it when setting up the cast button.
     */
    public boolean controlsVisible = false;
    /**
     * show replaces this only when it is null or its thread has finished, so repeated show calls
     * reuse a running thread instead of starting another.
     */
    public Thread timeoutThread;
    public final ViewStub bottomControllerStub;
    public final ViewStub actionCellStub;
    public final ImageView playPauseExo;
    public final ImageView rewindExo;
    public final ImageView fastForwardExo;
    public final ImageButton rewindButton;
    public final ImageButton fastForwardButton;
    public final ImageView serviceLogo;
    public final ImageView currentEventImage;
    public final TextView currentEventLabel;
    public final TextView serviceName;
    public final TextView currentEventRemainingTime;
    public final CardView cardView;
    public final View topBarBackground;
    public final View fullBackground;
    public final View bottomBarBackground;
    public final TextView currentEventTitle;
    public final TextView currentEventTimespan;
    public final TextView nextEventTitle;
    public final TextView nextEventTimespan;
    public final TextView nextEventLabel;
    public final TextView currentEventRating;
    public final TextView nextEventRating;
    public final ImageButton startOverButton;
    public final ImageButton startOverHidden;
    public final ImageButton rewindHidden;
    public final ImageButton playPauseButton;
    public final ImageButton playPauseHidden;
    public final ImageButton fastForwardHidden;
    public final ImageButton backHidden;
    public ImageButton recordHidden;
    public final ImageButton backToLiveButton;
    public final ImageButton backToLiveHidden;
    public final ImageButton favoriteButton;
    public final ImageButton infoButton;
    public final ImageButton blockButton;
    public ImageButton recordButton;
    public final ImageButton nextEpisodeButton;
    public final ImageButton nextEpisodeHidden;
    public final ImageView maximizeButton;
    public final ImageView minimizeButton;
    public final ImageButton backButton;
    public final TextView currentEventTime;
    public final TextView eventRemainingTime;
    public final SeekBar seekBar;
    public final ImageButton playPauseBottom;
    public final ImageButton startOverBottom;
    public final ImageButton rewindBottom;
    public final ImageButton fastForwardBottom;
    public final ImageButton backToLiveBottom;
    public final ImageButton epgButton;
    public final ImageButton channelListButton;
    public final View endButtonView;
    public final FrameLayout controllerAdLayout;
    // Forwards vertical D-pad keys only for live channels; other keys except left/right/center/enter always go to the player
    @NonNull
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            Objects.toString(event);
            // A press with any modifier key held is not handled here; returning false lets the
            // default key handling run.
            if (!event.hasNoModifiers()) {
                return false;
            }
            // Only ACTION_DOWN is acted on; the matching ACTION_UP returns false. Each press is
            // forwarded at most once, though auto-repeat downs are forwarded again.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int code = event.getKeyCode();
            // Enter skips the switch and reaches return false, leaving it to the focused view.
            if (code != KeyEvent.KEYCODE_ENTER) {
                switch (code) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // For VOD and catchup content, up and down fall through to return false,
                        // so they move focus between the controls instead.
                        if (currentChannel instanceof ChannelItem) {
                            return ((VideoFragment.ControllerCallback) callback).handleKeyEvent(event);
                        }
                        break;
                    // Horizontal and centre keys are never forwarded; returning false lets focus
                    // movement and presses on the focused button work normally.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    default:
                        // Any other key, for example back, media or number keys, goes to the
                        // player callback, and its return value decides whether the event is
                        // consumed.
                        return ((VideoFragment.ControllerCallback) callback).handleKeyEvent(event);
                }
            }
            return false;
        }
    };
    public final TextView infoHint;
    public final TextView favoriteHint;
    public final TextView blockHint;
    public final TextView nextEpisodeHint;
    public final TextView startOverHint;
    public final TextView rewindHint;
    public final TextView playPauseHint;
    public final TextView backToLiveHint;
    public final TextView fastForwardHint;
    public final TextView startOverBottomHint;
    public final TextView rewindBottomHint;
    public final TextView fastForwardBottomHint;
    public final TextView backToLiveBottomHint;
    public final TextView epgHint;
    public final TextView channelListHint;
    public final TextView currentFrequencyLabel;
    public final TextView currentFrequency;
    public final TextView currentFrequencyMhzLabel;
    public final TextView signalStrengthLabel;
    public final TextView signalStrengthProgress;
    public final ProgressBar signalStrengthBar;
    public final TextView signalLevelLabel;
    public final TextView signalLevelProgress;
    public final ProgressBar signalLevelBar;
    public final TextView hiddenCurrentEventTitle;
    public final TextView hiddenNextEventTitle;
    public final TextClock nowClock;
    public final LinearLayout mobileController;
    public final boolean isTablet;
    public final boolean isPhone;
    /**
     * Always equal to isTablet. It gates the expanded/compact switching in updateChannelLayout and
     * showMobileLayout and the visibility of the maximize and minimize buttons.
     */
    public final boolean isLargeLayout;
    /**
     * Created in the constructor only when live EPG is shown and controllerLayoutMode is 2. While
     * it is null, updateProgress does nothing and updateContent skips the timeshift seek bar
     * setup.
     */
    public EventProgressView progressUpdater = null;
    public final AppCompatTextView headerText;
    public final TextView audioSubtitleHint;
    public final ImageButton audioSubtitleHidden;
    public final View startButtonView;
    public final ProgressBar progressBar;
    public final ImageButton audioSubtitleButton;
    /**
     * Cached layout params for the exo play/pause, rewind and forward icons. updateChannelLayout
     * sizes the Large set to 64dp and showMobileLayout sizes the Small set to 45dp. Each set is
     * taken from the view's current params on first use and reapplied on later calls.
     */
    public ViewGroup.LayoutParams playPauseLayoutSmall = null;
    public ViewGroup.LayoutParams playPauseLayoutLarge = null;
    public ViewGroup.LayoutParams rewindLayoutLarge = null;
    public ViewGroup.LayoutParams forwardLayoutLarge = null;
    public ViewGroup.LayoutParams rewindLayoutSmall = null;
    public ViewGroup.LayoutParams forwardLayoutSmall = null;
    /**
     * Not final because the constructor sets it to null when
     * designShowPrevAndNextChanelOnLiveServices is off; later code checks for null before using
     * it. nextChannelButton follows the same rule.
     */
    public ImageButton prevChannelButton;
    public final TextView prevChannelHint;
    public ImageButton nextChannelButton;
    public final TextView nextChannelHint;
    public TextView recordHint;
    /**
     * Set to null in the constructor unless Chromecast is supported and the device is a tablet,
     * which makes every later visibility change on it a skipped branch.
     */
    public MediaRouteButton mediaRouteButton;
    /**
     * Starts as GONE. updateChannelLayout shows the audio/subtitle pair only when this field has
     * been set to VISIBLE; otherwise it leaves that pair as it is.
     */
    public int defaultVisibility = View.GONE;
    /**
     * Set to 1 by show just before it starts a new timeout thread.
     */
    public int timeoutState = 0;
    /**
     * The latest timeout passed to show. It is volatile for the same cross-thread reason as
     * lastInteractionTime, and it is overwritten on every show call even when a timeout thread is
     * already alive.
     */
    public volatile int timeoutMillis = 0;
    /**
     * The item driving the controls, assigned only by setChannel. updateContent treats
     * ChannelItem, CatchupEvent and VodItem separately and shows any other non-null Channel by
     * name only.
     */
    public volatile Channel<?> currentChannel = null;
    /**
     * currentEpg and nextEpg are reloaded from currentChannel on each updateContent call while a
     * channel is set; hide also reads nextEpg when epgRefreshPending is set.
     */
    public volatile EpgEvent3 currentEpg = null;
    public volatile EpgEvent3 nextEpg = null;
    /**
     * hide only tests this for null. When it is set, the next hide call clears it and redraws the
     * next-event row from nextEpg.
     */
    public volatile EpgEvent3 epgRefreshPending = null;
    /**
     * updateContent copies this from currentEpg, and logoReloadTask reads it 600 ms later, so a
     * newer updateContent can change it before the load starts.
     */
    public String imageUrl = null;
    /**
     * Loads imageUrl into currentEventImage. It is posted on mainHandler with a 600 ms delay and
     * removed at the start of each updateContent, so rapid channel changes load only the last
     * event's image.
     */
    public final Runnable logoReloadTask = new Runnable() {
        @Override
        public final void run() {
            if (currentEventImage != null) {
                Utils.loadImage(rootView.getContext(), currentEventImage, imageUrl, null, 0, 2);
            }
        }
    };
    /**
     * The same instance is used for every postDelayed and removeCallbacks on hideHandler, which is
     * what lets a removal find an earlier post.
     */
    public final MultiTaskRunnable hideTask = new MultiTaskRunnable(this, 4);

    /**
     * fragmentManager may be null, in which case no advert fragment is attached. Both stubs are
     * inflated before the lookups that follow, so the views inside them are already in the tree
     * when findViewById runs.
     */
    public PlayerControlsView(@NonNull final View rootView, FragmentManager fragmentManager, VideoFragment.PlayerFragmentClickHandler callback) {
        this.callback = callback;
        final Context context = rootView.getContext();
        this.isTablet = MainApplication.isTablet(context);
        this.isPhone = MainApplication.isPhone(context);
        this.isLargeLayout = isTablet;
        this.rootView = rootView;
        this.bottomControllerStub = rootView.findViewById(R.id.bottomControllerView);
        // Tablets and phones get the mobile bottom-controller layout and everything else gets the
        // box layout; the action cell below makes the same choice.
        if ((this.isTablet) || MainApplication.isPhone(context)) {
            this.bottomControllerStub.setLayoutResource(R.layout.box_controller_bottom_mobile);
        } else {
            this.bottomControllerStub.setLayoutResource(R.layout.box_controller_bottom);
        }
        // ViewStub.inflate replaces the stub in its parent and may be called only once, so this
        // constructor must not run twice on the same rootView.
        View bottomControllerView = this.bottomControllerStub.inflate();
        // Neither the stub nor the inflated container is focusable. D-pad navigation therefore
        // moves between the buttons inside it and never stops on the container.
        bottomControllerStub.setFocusable(false);
        bottomControllerStub.setFocusableInTouchMode(false);
        bottomControllerView.setFocusable(false);
        bottomControllerView.setFocusableInTouchMode(false);

        // The action cell holds the service icon; its inflated view is kept locally so the
        // white-border padding below can find cellIcon.
        this.actionCellStub = (ViewStub) rootView.findViewById(R.id.actionCellService);
        if ((isTablet) || MainApplication.isPhone(context)) {
            this.actionCellStub.setLayoutResource(R.layout.action_cell_service_normal_mobile);
        } else {
            this.actionCellStub.setLayoutResource(R.layout.action_cell_service_normal);
        }
        View actionCellView = this.actionCellStub.inflate();

        ConstraintLayout topBar = rootView.findViewById(R.id.topBar);
        this.currentEventImage = rootView.findViewById(R.id.currentEventImage);
        this.currentEventRemainingTime = rootView.findViewById(R.id.currentEventRemainingTime);
        this.currentEventLabel = rootView.findViewById(R.id.currentEventLabel);
        this.nextEventTitle = rootView.findViewById(R.id.nextEventTitle);
        this.nextEventTimespan = rootView.findViewById(R.id.nextEventTimespan);
        this.nextEventLabel = rootView.findViewById(R.id.nextEventLabel);
        this.nowClock = rootView.findViewById(R.id.now);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        // A maximum of 100000 gives refreshPeriodic fine steps: a progress fraction of 0.25
        // becomes 25000.
        if (progressBar != null) {
            progressBar.setMax(100000);
        }
        this.currentFrequencyLabel = rootView.findViewById(R.id.currentFrequencyLabel);
        this.currentFrequency = rootView.findViewById(R.id.currentFrequency);
        this.currentFrequencyMhzLabel = rootView.findViewById(R.id.currentFrequencyMhzLabel);
        this.signalStrengthLabel = rootView.findViewById(R.id.signalStrengthLabel);
        this.signalStrengthProgress = rootView.findViewById(R.id.signalStrengthProgress);
        this.signalStrengthBar = rootView.findViewById(R.id.signalStrengthBar);
        this.signalLevelLabel = rootView.findViewById(R.id.signalLevelLabel);
        this.signalLevelProgress = rootView.findViewById(R.id.signalLevelProgress);
        this.signalLevelBar = rootView.findViewById(R.id.signalLevelBar);

        this.serviceLogo = rootView.findViewById(R.id.serviceLogo);
        this.cardView = rootView.findViewById(R.id.cardView);
        this.serviceName = rootView.findViewById(R.id.serviceName);
        this.currentEventTitle = rootView.findViewById(R.id.currentEventTitle);

        this.hiddenCurrentEventTitle = rootView.findViewById(R.id.hiddenCurrentEventTitle);
        this.hiddenNextEventTitle = rootView.findViewById(R.id.hiddenNextEventTitle);

        this.currentEventTimespan = rootView.findViewById(R.id.currentEventTimespan);
        this.currentEventRating = rootView.findViewById(R.id.currentEventRating);
        this.nextEventRating = rootView.findViewById(R.id.nextEventRating);
        this.mobileController = rootView.findViewById(R.id.mobileController);
        this.prevChannelButton = rootView.findViewById(R.id.prevChannel);
        this.prevChannelHint = rootView.findViewById(R.id.prevChannelHint);
        this.nextChannelButton = rootView.findViewById(R.id.nextChannel);
        this.nextChannelHint = rootView.findViewById(R.id.nextChannelHint);
        this.startOverButton = rootView.findViewById(R.id.startOver);
        this.startOverHint = rootView.findViewById(R.id.startOverHint);
        this.startOverHidden = rootView.findViewById(R.id.startOverHidden);
        this.rewindHint = rootView.findViewById(R.id.rewindHint);
        this.playPauseHint = rootView.findViewById(R.id.playPauseHint);
        this.rewindHidden = rootView.findViewById(R.id.rewindHidden);
        this.fastForwardHint = rootView.findViewById(R.id.fastForwardHint);
        this.playPauseHidden = rootView.findViewById(R.id.playPauseHidden);
        this.playPauseButton = rootView.findViewById(R.id.playPause);
        this.backToLiveButton = rootView.findViewById(R.id.backToLive);
        this.backToLiveHint = rootView.findViewById(R.id.backToLiveHint);
        this.fastForwardHidden = rootView.findViewById(R.id.fastForwardHidden);
        this.backToLiveHidden = rootView.findViewById(R.id.backToLiveHidden);
        this.favoriteButton = rootView.findViewById(R.id.favoriteButton);
        this.infoButton = rootView.findViewById(R.id.infoButton);
        this.infoHint = rootView.findViewById(R.id.infoHint);
        this.favoriteHint = rootView.findViewById(R.id.favoriteHint);
        this.blockButton = rootView.findViewById(R.id.block);
        this.blockHint = rootView.findViewById(R.id.blockHint);
        this.recordButton = rootView.findViewById(R.id.record);
        this.recordHint = rootView.findViewById(R.id.recordHint);
        this.nextEpisodeButton = rootView.findViewById(R.id.nextEpisode);
        this.nextEpisodeHidden = rootView.findViewById(R.id.nextEpisodeHidden);
        this.nextEpisodeHint = rootView.findViewById(R.id.nextEpisodeHint);
        this.mediaRouteButton = rootView.findViewById(R.id.mediaRouteButton);
        this.maximizeButton = rootView.findViewById(R.id.maximize);
        this.minimizeButton = rootView.findViewById(R.id.minimize);
        this.backButton = rootView.findViewById(R.id.back);
        this.currentEventTime = rootView.findViewById(R.id.currentEventTime);
        this.eventRemainingTime = rootView.findViewById(R.id.eventRemainingTime);
        this.seekBar = rootView.findViewById(R.id.seekBar);
        this.audioSubtitleHidden = rootView.findViewById(R.id.audioSubtitleHidden);
        this.playPauseBottom = rootView.findViewById(R.id.playPauseBottom);
        this.startOverBottom = rootView.findViewById(R.id.startOverBottom);
        this.startOverBottomHint = rootView.findViewById(R.id.startOverBottomHint);
        this.rewindBottom = rootView.findViewById(R.id.rewindBottom);
        this.rewindBottomHint = rootView.findViewById(R.id.rewindBottomHint);
        this.fastForwardBottom = rootView.findViewById(R.id.fastForwardBottom);
        this.fastForwardBottomHint = rootView.findViewById(R.id.fastForwardBottomHint);
        this.backToLiveBottom = rootView.findViewById(R.id.backToLiveBottom);
        this.backToLiveBottomHint = rootView.findViewById(R.id.backToLiveBottomHint);

        // Only one of the two audio/subtitle positions is used. The other view, if present, is set
        // to GONE so the button never appears twice.
        ClientConfigSettings config = ClientConfigSettings.getInstance();
        if (config.designShowAudioSubtitleButtonAtEnd) {
            this.audioSubtitleButton = rootView.findViewById(R.id.audioSubtitleEnd);
            this.audioSubtitleHint = rootView.findViewById(R.id.audioSubtitleEndHint);
            View viewReplacement = rootView.findViewById(R.id.audioSubtitle);
            if (viewReplacement != null) {
                viewReplacement.setVisibility(View.GONE);
            }
        } else {
            this.audioSubtitleButton = rootView.findViewById(R.id.audioSubtitle);
            this.audioSubtitleHint = rootView.findViewById(R.id.audioSubtitleHint);
            View viewReplacement = rootView.findViewById(R.id.audioSubtitleEnd);
            if (viewReplacement != null) {
                viewReplacement.setVisibility(View.GONE);
            }
        }
        this.epgButton = rootView.findViewById(R.id.epg);
        this.epgHint = rootView.findViewById(R.id.epgHint);
        this.channelListButton = rootView.findViewById(R.id.channelList);
        this.channelListHint = rootView.findViewById(R.id.channelListHint);
        this.startButtonView = rootView.findViewById(R.id.startButtonView);
        this.endButtonView = rootView.findViewById(R.id.endButtonView);
        this.backHidden = rootView.findViewById(R.id.backHidden);
        this.recordHidden = rootView.findViewById(R.id.recordHidden);
        this.controllerAdLayout = rootView.findViewById(R.id.controllerAdLayoutInfo);
        this.topBarBackground = rootView.findViewById(R.id.topBarBackground);
        this.fullBackground = rootView.findViewById(R.id.fullBackground);
        this.bottomBarBackground = rootView.findViewById(R.id.bottomBarBackground);
        Resources resources = rootView.getResources();
        // The card around the service logo is made transparent and flat; the only other change it
        // may get is the corner radius below.
        this.cardView.setCardBackgroundColor(resources.getColor(R.color.transparent, null));
        this.cardView.setCardElevation(0);
        // A single-entry list of accepted types, passed to the advert fragment together with a
        // listener wrapping this controller.
        ArrayList<Integer> validVodTypes = new ArrayList<>();
        validVodTypes.add(1004);
        // The advert fragment is attached only when this layout has the ad container and a
        // FragmentManager was supplied. It replaces whatever is in that container under the tag
        // ad_fragment and is added to the back stack.
        if (controllerAdLayout != null) {
            AdvertsFragment advertFragment = AdvertsFragment.newInstance(new AdContainerListener(this), validVodTypes, 4);
            if (fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.controllerAdLayoutInfo, advertFragment, "ad_fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
        serviceLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Rounded service logos use a 5dp radius. The white-border option pads the action cell
        // icon by 5dp on every side.
        if (ClientConfigSettings.getInstance().designRoundedServices) {
            cardView.setRadius(Utils.dpToPx(context, 5));
        }
        if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
            View cellIcon = actionCellView.findViewById(R.id.cellIcon);
            int pad = Utils.dpToPx(context, 5);
            cellIcon.setPadding(pad, pad, pad, pad);
        }
        actionCellStub.setFocusable(false);
        actionCellStub.setFocusableInTouchMode(false);
        this.playPauseExo = rootView.findViewById(R.id.exo_play_pause);
        this.rewindExo = rootView.findViewById(R.id.exo_rew);
        this.fastForwardExo = rootView.findViewById(R.id.exo_ffwd);
        this.rewindButton = rootView.findViewById(R.id.rewind);
        this.fastForwardButton = rootView.findViewById(R.id.fastForward);
        ImageButton pipButton = rootView.findViewById(R.id.exo_pip);
        this.headerText = rootView.findViewById(R.id.header_tv);
        this.exoControllerBar = rootView.findViewById(R.id.exoControllerBarView);
        this.eventControllerBar = rootView.findViewById(R.id.eventControllerBarView);
        this.exoPosition = rootView.findViewById(R.id.exo_position);
        this.exoDuration = rootView.findViewById(R.id.exo_duration);
        this.exoProgress = rootView.findViewById(R.id.exo_progress);
        this.exoProgressBackground = rootView.findViewById(R.id.exoProgressBackground);
        this.serviceLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starting state: the exo bar and every top and bottom transport button are hidden and the
        // exo seek icons are cleared. The event controller bar stays hidden until updateContent
        // finds a timeshift event.
        hideEventBar();
        resetControls();
        if (eventControllerBar != null) {
            eventControllerBar.setVisibility(View.GONE);
        }
        // On phones the back pair starts visible only with phoneBottomBar. Elsewhere it starts
        // hidden and updateChannelLayout reveals it.
        if (isPhone && ClientConfigSettings.getInstance().phoneBottomBar) {
            setBackVisibility(View.VISIBLE);
        } else {
            setBackVisibility(View.GONE);
        }

        // Picture-in-picture is offered only on tablets, but the click listener is attached in
        // every case.
        if (pipButton != null) {
            pipButton.setVisibility((isTablet ? View.VISIBLE : View.GONE));
            pipButton.setOnClickListener(new PipClickListener());
        }
        // Without live EPG the tuner frequency and signal readouts are hidden from the start.
        if (!config.designShowEpgOnLiveServices) {
            hideSignalInfo();
        }
        // The EventProgressView exists only for live EPG combined with controllerLayoutMode 2,
        // which is the mode whose timeshift branch in setChannel hides the exo bar.
        if (config.designShowEpgOnLiveServices && ClientConfigSettings.getInstance().controllerLayoutMode == 2) {
            this.progressUpdater = new EventProgressView(rootView);
        }
        // Sets controlsVisible to false on every device. Only in the large layout does it also
        // collapse the controls and shrink the exo icons.
        showMobileLayout();
        if (mobileController != null) {
            mobileController.setVisibility(View.GONE);
        }

        // controlsVisible was just set to false by showMobileLayout, so the cast button is not
        // made visible here; updateChannelLayout reveals it later.
        if (mediaRouteButton != null) {
            if (ClientConfigSettings.getInstance().chromecastSupported && isTablet) {
                // Attach the cast route selector and register the button for cast updates
                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
                if (controlsVisible) {
                    mediaRouteButton.setVisibility(View.VISIBLE);
                }
            } else {
                mediaRouteButton.setVisibility(View.GONE);
                mediaRouteButton = null;
            }
        }
        // Each listener below receives this controller or the callback plus an integer. Buttons
        // missing from the chosen layout are skipped by the null checks.
        if (maximizeButton != null) {
            maximizeButton.setOnClickListener(new ActionClickListener(this,1));
        }
        if (minimizeButton != null) {
            minimizeButton.setOnClickListener(new ControlsClickListener(this));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new ControllerClickListener(this, 1));
        }

        if (audioSubtitleButton != null) {
            audioSubtitleButton.setOnClickListener(new ControllerClickListener(this, 2));
            audioSubtitleButton.setOnFocusChangeListener(new FocusVisibilityListener4(this));
        }

        if (epgButton != null) {
            epgButton.setOnClickListener(new ControllerClickListener(this, 3));
            epgButton.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        }

        if (channelListButton != null) {
            channelListButton.setOnClickListener(new ControllerClickListener(this, 4));
            channelListButton.setOnFocusChangeListener(new OverlayFocusListener(this));
        }

        // The two edge views get focus listeners only when both of them exist in the layout.
        if (startButtonView != null && endButtonView != null) {
            startButtonView.setOnFocusChangeListener(new FocusSearchListener(this));
            endButtonView.setOnFocusChangeListener(new ControllerFocusListener(this, 0));
        }
        // The record pair is wired here but may be hidden and nulled at the end of the
        // constructor, depending on DataStore.pendingCount.
        if (recordButton != null) {
            recordButton.setOnClickListener(new ClickListener(this,0));
            recordButton.setOnFocusChangeListener(new FocusVisibilityListener(this,0));
        }

        // When the prev/next option is off, the buttons are hidden and their fields nulled, while
        // the hint views keep their references.
        if (prevChannelButton != null) {
            if (ClientConfigSettings.getInstance().designShowPrevAndNextChanelOnLiveServices) {
                prevChannelButton.setOnClickListener(new ClickListener2(callback,0));
                prevChannelButton.setOnFocusChangeListener(new FocusVisibilityListener2(this,0));
            } else {
                prevChannelButton.setVisibility(View.GONE);
                this.prevChannelButton = null;
            }
        }
        if (nextChannelButton != null) {
            if (ClientConfigSettings.getInstance().designShowPrevAndNextChanelOnLiveServices) {
                nextChannelButton.setOnClickListener(new PlaybackClickListener(callback,0));
                nextChannelButton.setOnFocusChangeListener(new FocusVisibilityListener3(this,0));
            } else {
                nextChannelButton.setVisibility(View.GONE);
                this.nextChannelButton = null;
            }
        }

        if (startOverButton != null) {
            startOverButton.setOnClickListener(new StartOverClickListener(callback,0));
            startOverButton.setOnFocusChangeListener(new ShowOnFocusListener(this));
        }

        if (rewindButton != null) {
            rewindButton.setOnClickListener(new KeyClickListener(callback,0));
            rewindButton.setOnFocusChangeListener(new ToggleVisibilityOnFocusListener(this,0));
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new ActionClickListener2(callback, 0));
            playPauseButton.setOnFocusChangeListener(new ToggleVisibilityOnFocusListener2(this, 0));
        }
        if (playPauseBottom != null) {
            playPauseBottom.setOnClickListener(new PlayerClickListener(callback, 0));
        }
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(new ActionClickListener2(callback, 1));
            fastForwardButton.setOnFocusChangeListener(new ControllerFocusListener2(this));
        }
        if (backToLiveButton != null) {
            backToLiveButton.setOnClickListener(new DelegatingClickListener(callback, 1));
            backToLiveButton.setOnFocusChangeListener(new OverlayFocusListener2(this));
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(new ExtendedInfoClickListener(this, callback));
            infoButton.setOnFocusChangeListener(new ControllerFocusListener(this, 1));
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new ClickListener(this,1));
            favoriteButton.setOnFocusChangeListener(new FocusVisibilityListener(this,1));
        }
        if (blockButton != null) {
            blockButton.setOnClickListener(new ClickListener2(this,1));
            blockButton.setOnFocusChangeListener(new FocusVisibilityListener2(this,1));
        }
        if (nextEpisodeButton != null) {
            nextEpisodeButton.setOnClickListener(new PlaybackClickListener(callback, 1));
            nextEpisodeButton.setOnFocusChangeListener(new FocusVisibilityListener3(this,1));
        }
        if (startOverBottom != null) {
            startOverBottom.setOnClickListener(new StartOverClickListener(callback,1));
            startOverBottom.setOnFocusChangeListener(new FragmentFocusListener(this));
        }
        if (rewindBottom != null) {
            rewindBottom.setOnClickListener(new KeyClickListener(callback,1));
            rewindBottom.setOnFocusChangeListener(new ToggleVisibilityOnFocusListener(this,1));
        }
        if (fastForwardBottom != null) {
            fastForwardBottom.setOnClickListener(new ActionClickListener2(callback, 1));
            fastForwardBottom.setOnFocusChangeListener(new ToggleVisibilityOnFocusListener2(this, 1));
        }
        if (backToLiveBottom != null) {
            backToLiveBottom.setOnClickListener(new PlayerClickListener(callback, 1));
            backToLiveBottom.setOnFocusChangeListener(new ControlsFocusListener(this));
        }
        // Outside the large layout, maximize and minimize stay hidden permanently, because
        // showMobileLayout and updateChannelLayout return before touching them there.
        if (!isLargeLayout) {
            if (maximizeButton != null) {
                maximizeButton.setVisibility(View.GONE);
            }
            if (minimizeButton != null) {
                minimizeButton.setVisibility(View.GONE);
            }
        }
        // Tablets hide the clock.
        if (isTablet && nowClock != null) {
            nowClock.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the space for the rating labels, so the titles do not
        // move when a rating appears.
        this.currentEventRating.setVisibility(View.INVISIBLE);
        this.nextEventRating.setVisibility(View.INVISIBLE);
        // getTouchables is evaluated once here, so only the touchable views present in the tree at
        // this moment receive the touch listener.
        ArrayList<View> buttons = rootView.getTouchables();
        for (View button : buttons) {
            button.setOnTouchListener(new ControlsTouchListener(this));
        }
        // Only leaf views receive key listeners. A View holds a single OnKeyListener, so when live
        // EPG is shown the second pass replaces the FragmentKeyListener on every leaf with
        // keyListener.
        setKeyListenerOnTree(rootView, new FragmentKeyListener(this, 1));
        if (ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
            setKeyListenerOnTree(rootView, keyListener);
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // When pendingCount is zero or negative, the record pair is hidden and all three record
        // fields are set to null. setRecordState and the record steps in setChannel then skip
        // themselves.
        if (DataStore.getInstance().pendingCount <= 0) {
            if (this.recordButton != null && this.recordHidden != null) {
                setVisibilityPair(this.recordButton, this.recordHidden, View.GONE);
            }
            this.recordButton = null;
            this.recordHint = null;
            this.recordHidden = null;
        }
        // Both registrations pass this object as owner and false as the last argument. The EPG
        // registration is typed to receive EpgRefreshedData payloads.
        NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, this, new EventDispatcher(this,1), false);
        NotificationCenter.addListener(NotificationType.CatchupRecordingMinutesLimitRefreshed, this, new ViewRefreshDispatcher(this,2), false);
    }

    /**
     * Hides the five top transport pairs and the exo play/pause. It clears the exo rewind and
     * forward images with resource 0, which showSeekButtons restores in its default mode. The
     * bottom-row buttons are not touched.
     */
    public final void resetControls() {
        setVisibilityPair(startOverButton, startOverHidden, View.GONE);
        setVisibilityPair(rewindButton, rewindHidden, View.GONE);
        setVisibilityPair(playPauseButton, playPauseHidden, View.GONE);
        setVisibilityPair(fastForwardButton, fastForwardHidden, View.GONE);
        setVisibilityPair(backToLiveButton, backToLiveHidden, View.GONE);
        if (rewindExo != null) {
            rewindExo.setImageResource(0);
        }
        if (fastForwardExo != null) {
            fastForwardExo.setImageResource(0);
        }
        playPauseExo.setVisibility(View.GONE);
    }

    /**
     * The hidden partner follows the main button. VISIBLE makes the partner INVISIBLE so it keeps
     * its space; any other value makes it GONE. So VISIBLE gives VISIBLE/INVISIBLE and INVISIBLE
     * gives INVISIBLE/GONE, and either view may be null.
     */
    public static void setVisibilityPair(ImageButton visible, ImageButton hidden, int visibility) {
        if (visible != null) {
            visible.setVisibility(visibility);
        }
        if (hidden != null) {
            hidden.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * Recurses depth-first. ViewGroups themselves get no listener, only views that are not groups.
     * A later call replaces any listener set by an earlier one.
     */
    public static void setKeyListenerOnTree(View view, View.OnKeyListener keyListener) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setKeyListenerOnTree(((ViewGroup) view).getChildAt(i), keyListener);
            }
        } else {
            view.setOnKeyListener(keyListener);
        }
    }

    /**
     * isShown is true only when rootView and all its ancestors are VISIBLE and it is attached to a
     * window.
     */
    public final boolean isVisibleOnScreen() {
        return this.rootView.isShown();
    }

    /**
     * Applies the expanded layout for currentChannel and marks controlsVisible as true. The
     * per-type block runs on every device, but everything after the isLargeLayout check runs only
     * on tablets. Channel types other than the three listed skip the first block entirely.
     */
    public final void updateChannelLayout() {
        controlsVisible = true;
        // Live content uses the split top and bottom backgrounds, the bottom controller and the
        // channel list, and shows the EPG button only when live EPG is enabled.
        if (this.currentChannel instanceof ChannelItem) {
            this.topBarBackground.setVisibility(View.VISIBLE);
            this.fullBackground.setVisibility(View.GONE);
            this.bottomBarBackground.setVisibility(View.VISIBLE);
            if (bottomControllerStub != null) {
                bottomControllerStub.setVisibility(View.VISIBLE);
            }
            setVisibilityPair(channelListButton, null, View.VISIBLE);
            int epgVisibility = ClientConfigSettings.getInstance().designShowEpgOnLiveServices ? View.VISIBLE : View.GONE;
            Utils.logVisibility(epgVisibility);
            setVisibilityPair(epgButton, null, epgVisibility);
            // On phones the back pair appears only with phoneBottomBar; on any other device it
            // always appears. The VOD and catchup branches use the same rule.
            if (!this.isPhone || ClientConfigSettings.getInstance().phoneBottomBar) {
                setBackVisibility(View.VISIBLE);
            }
        } else if (this.currentChannel instanceof VodItem) {
            showFullBackground();
            setVisibilityPair(channelListButton, null, View.GONE);
            Utils.logVisibility(View.GONE);
            setVisibilityPair(epgButton, null, View.GONE);
            if (bottomControllerStub != null) {
                bottomControllerStub.setVisibility(View.GONE);
            }
            if (!this.isPhone || ClientConfigSettings.getInstance().phoneBottomBar) {
                setBackVisibility(View.VISIBLE);
            }
        } else if (this.currentChannel instanceof CatchupEvent) {
            showFullBackground();
            if (bottomControllerStub != null) {
                bottomControllerStub.setVisibility(View.GONE);
            }
            setVisibilityPair(channelListButton, null, View.GONE);
            Utils.logVisibility(View.GONE);
            setVisibilityPair(epgButton, null, View.GONE);
            if (!this.isPhone || ClientConfigSettings.getInstance().phoneBottomBar) {
                setBackVisibility(View.VISIBLE);
            }
        }
        if (!this.isLargeLayout) {
            return;
        }
        // Expanded tablet state: cast button, minimize and header shown, maximize made INVISIBLE,
        // and the exo icons set to 64dp.
        if (this.defaultVisibility == View.VISIBLE) {
            setVisibilityPair(audioSubtitleButton, audioSubtitleHidden, this.defaultVisibility);
        }
        if (mediaRouteButton != null) {
            mediaRouteButton.setVisibility(View.VISIBLE);
        }
        if (maximizeButton != null) {
            maximizeButton.setVisibility(View.INVISIBLE);
        }
        if (minimizeButton != null) {
            minimizeButton.setVisibility(View.VISIBLE);
        }
        if(headerText!=null){
            headerText.setVisibility(View.VISIBLE);
        }
        if(playPauseLayoutLarge == null){
            this.playPauseLayoutLarge = playPauseExo.getLayoutParams();
            playPauseLayoutLarge.height = Utils.dpToPx(playPauseExo.getContext(), 64);
            playPauseLayoutLarge.width = Utils.dpToPx(playPauseExo.getContext(), 64);
        }
        playPauseExo.setLayoutParams(playPauseLayoutLarge);
        if(rewindExo != null){
            if(rewindLayoutLarge == null){
                this.rewindLayoutLarge = rewindExo.getLayoutParams();
                rewindLayoutLarge.height = Utils.dpToPx(rewindExo.getContext(), 64);
                rewindLayoutLarge.width = Utils.dpToPx(rewindExo.getContext(), 64);
            }
            rewindExo.setLayoutParams(rewindLayoutLarge);
        }
        if(fastForwardExo != null) {
            if(forwardLayoutLarge == null) {
                forwardLayoutLarge = fastForwardExo.getLayoutParams();
                forwardLayoutLarge.height = Utils.dpToPx(fastForwardExo.getContext(), 64);
                forwardLayoutLarge.width = Utils.dpToPx(fastForwardExo.getContext(), 64);
            }
            fastForwardExo.setLayoutParams(forwardLayoutLarge);
        }
    }

    /**
     * Compact state for the large layout: maximize is shown in place of minimize, and the channel
     * list, EPG, audio/subtitle, back, cast button, bottom controller and header are hidden. The
     * exo icons shrink to 45dp.
     */
    public final void showMobileLayout() {
        controlsVisible = false;
        if (!this.isLargeLayout) {
            return;
        }
        showFullBackground();
        if (maximizeButton != null) {
            maximizeButton.setVisibility(View.VISIBLE);
        }
        if (minimizeButton != null) {
            minimizeButton.setVisibility(View.INVISIBLE);
        }
        setVisibilityPair(channelListButton, null, View.GONE);
        Utils.logVisibility(View.GONE);
        setVisibilityPair(epgButton, null, View.GONE);
        setVisibilityPair(audioSubtitleButton, audioSubtitleHidden, View.GONE);
        setBackVisibility(View.GONE);
        if (mediaRouteButton != null) {
            mediaRouteButton.setVisibility(View.GONE);
        }
        bottomControllerStub.setVisibility(View.GONE);
        if(headerText!=null){
            headerText.setVisibility(View.GONE);
        }
        if(playPauseExo != null) {
            if(playPauseLayoutSmall == null) {
                this.playPauseLayoutSmall = playPauseExo.getLayoutParams();
                playPauseLayoutSmall.height = Utils.dpToPx(playPauseExo.getContext(), 45);
                playPauseLayoutSmall.width = Utils.dpToPx(playPauseExo.getContext(), 45);
            }
            playPauseExo.setLayoutParams(playPauseLayoutSmall);
        }
        if(rewindExo != null) {
            if(rewindLayoutSmall == null) {
                this.rewindLayoutSmall = rewindExo.getLayoutParams();
                rewindLayoutSmall.height = Utils.dpToPx(rewindExo.getContext(), 45);
                rewindLayoutSmall.width = Utils.dpToPx(rewindExo.getContext(), 45);
            }
            rewindExo.setLayoutParams(rewindLayoutSmall);
        }
         if(fastForwardExo != null) {
            if(forwardLayoutSmall == null) {
                this.forwardLayoutSmall = fastForwardExo.getLayoutParams();
                forwardLayoutSmall.height = Utils.dpToPx(fastForwardExo.getContext(), 45);
                forwardLayoutSmall.width = Utils.dpToPx(fastForwardExo.getContext(), 45);
            }
            fastForwardExo.setLayoutParams(forwardLayoutSmall);
        }
    }

    /**
     * Applies the pair rule of setVisibilityPair to the back button and its hidden partner.
     */
    public final void setBackVisibility(int visibility) {
        setVisibilityPair(this.backButton, this.backHidden, visibility);
    }

    /**
     * position must share the epoch-millisecond time base of startTime, which updateContent takes
     * from the EPG start; the bar's maximum is the event length in seconds. Does nothing while
     * progressUpdater is null.
     */
    public final void updateProgress(long position) {
        EventProgressView progressUpdater = this.progressUpdater;
        if (progressUpdater != null) {
            ProgressBar progressBar = progressUpdater.seekBar;
            TextView currentEventTime = progressUpdater.currentTimeView;
            // A negative position resets the stored position, text and bar to zero.
            if (position < 0L) {
                progressUpdater.position = 0L;
                currentEventTime.setText("00:00");
                progressBar.setProgress(0);
            } else {
                progressUpdater.position = position;
                // Example: with startTime 1,000,000 and position 1,090,000 the result is 90
                // seconds; the text comes from Utils.formatDuration(90) and the progress is 90.
                int seconds = (int) ((position - progressUpdater.startTime) / 1000L);
                currentEventTime.setText(Utils.formatDuration(seconds));
                progressBar.setProgress(seconds);
            }
        }
    }

    /**
     * A different object changes the layout only when its kind changes, and then is always stored
     * and shown through updateContent. Passing the object already held reaches the last branch
     * instead.
     */
    public final void setChannel(Channel<?> channel) {
        Channel<?> previousChannel = currentChannel;
        if (channel != previousChannel) {
            Objects.toString(channel);
            // Every switch resets the play/pause controls to the pause icon and hint.
            setPlayPauseState(false);
            // The layout is only rebuilt when the kind of channel changes
            if (channel instanceof ChannelItem
                    && (!(channel instanceof DvbChannel) || !(previousChannel instanceof DvbChannel))
                    && (!(channel instanceof Channel2) || !(previousChannel instanceof Channel2))) {
                // Reached, for example, from VOD to any ChannelItem, or between two ChannelItems
                // that are not both DvbChannel and not both Channel2.
                boolean isDvb = channel instanceof DvbChannel;
                boolean isTimeshift = channel instanceof Channel2;
                if (controlsVisible) {
                    updateChannelLayout();
                }
                // Timeshift with mode 3 shows the event bar and seek buttons. Mode 2 shows the
                // buttons but hides the exo bar, and updateContent then shows eventControllerBar
                // instead. DVB or mode 1 hides and resets everything, and other combinations leave
                // these views as they were.
                if (ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
                    if (isTimeshift && ClientConfigSettings.getInstance().controllerLayoutMode == 3) {
                        showEventBar();
                        showCatchupButtons();
                    } else if (isTimeshift && ClientConfigSettings.getInstance().controllerLayoutMode == 2) {
                        showCatchupButtons();
                        hideEventBar();
                    } else if (isDvb || ClientConfigSettings.getInstance().controllerLayoutMode == 1) {
                        hideEventBar();
                        resetControls();
                    }
                }
                if (exoControllerBar != null) {
                    exoControllerBar.setBackgroundColor(exoControllerBar.getResources().getColor(R.color.box_controller_background, null));
                }
                if (mobileController != null) {
                    mobileController.setVisibility(View.GONE);
                }
                if (recordButton != null && recordHidden != null) {
                    setVisibilityPair(recordButton, recordHidden, View.GONE);
                }
                // Prev/next channel buttons appear on phones unless controllerLayoutMode is 1; on
                // other devices they are hidden.
                if (isPhone && ClientConfigSettings.getInstance().controllerLayoutMode != 1) {
                    if (prevChannelButton != null) {
                        setVisibilityPair(prevChannelButton, null, View.VISIBLE);
                    }
                    if (nextChannelButton != null) {
                        setVisibilityPair(nextChannelButton, null, View.VISIBLE);
                    }
                } else {
                    if (prevChannelButton != null) {
                        setVisibilityPair(prevChannelButton, null, View.GONE);
                    }
                    if (nextChannelButton != null) {
                        setVisibilityPair(nextChannelButton, null, View.GONE);
                    }
                }
                // Live items show info, favourite and block, hide next-episode, and show the
                // progress bar, remaining time, action cell and logo. The hidden title views
                // become INVISIBLE so they still take space.
                setVisibilityPair(infoButton, null, View.VISIBLE);
                setVisibilityPair(favoriteButton, null, View.VISIBLE);
                setVisibilityPair(blockButton, null, View.VISIBLE);
                setVisibilityPair(nextEpisodeButton, nextEpisodeHidden, View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (currentEventRemainingTime != null) {
                    currentEventRemainingTime.setVisibility(View.VISIBLE);
                }
                actionCellStub.setVisibility(View.VISIBLE);
                serviceLogo.setVisibility(View.VISIBLE);
                if (ClientConfigSettings.getInstance().epgImages && this.currentEventImage != null) {
                    currentEventImage.setVisibility(View.VISIBLE);
                }
                this.hiddenCurrentEventTitle.setVisibility(View.INVISIBLE);
                this.hiddenNextEventTitle.setVisibility(View.INVISIBLE);
            } else if (channel instanceof VodItem && !(previousChannel instanceof VodItem)) {
                if (controlsVisible) {
                    updateChannelLayout();
                }
                showSeekButtons();
                showEventBar();
                if (eventControllerBar != null) {
                    eventControllerBar.setVisibility(View.GONE);
                }

                if(ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
                    showEventBar();
                }
                if (isTablet && mobileController != null) {
                    mobileController.setVisibility(View.VISIBLE);
                }
                if (exoControllerBar != null) {
                    exoControllerBar.setBackgroundColor(exoControllerBar.getResources().getColor(R.color.transparent, null));
                }
                exoPosition.setVisibility(View.VISIBLE);
                exoDuration.setVisibility(View.VISIBLE);
                // With VOD top or bottom controllers on a non-tablet the exo play/pause is hidden,
                // because showSeekButtons has already shown a separate play/pause button.
                if ((ClientConfigSettings.getInstance().designPlayerUseVodBottomControllers || ClientConfigSettings.getInstance().designPlayerUseVodTopControllers) && !isTablet) {
                    playPauseExo.setVisibility(View.GONE);
                } else {
                    playPauseExo.setVisibility(View.VISIBLE);
                }
                exoProgressBackground.setVisibility(View.VISIBLE);
                if (recordButton != null && recordHidden != null) {
                    setVisibilityPair(recordButton, recordHidden, View.GONE);
                }
                if (prevChannelButton != null) {
                    setVisibilityPair(prevChannelButton, null, View.GONE);
                }
                if (nextChannelButton != null) {
                    setVisibilityPair(nextChannelButton, null, View.GONE);
                }
                setVisibilityPair(infoButton, null, View.GONE);
                setVisibilityPair(favoriteButton, null, View.GONE);
                setVisibilityPair(blockButton, null, View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                hideSignalInfo();
                // Cancels the end-of-event hide scheduled for the previous live channel, then
                // clears the EPG rows and hides every live-only view, including the tuner
                // readouts.
                hideHandler.removeCallbacks(hideTask);

                currentEventTimespan.setText("");
                currentEventLabel.setVisibility(View.GONE);
                nextEventLabel.setVisibility(View.GONE);
                currentEventTitle.setText("");
                nextEventTitle.setText("");
                serviceLogo.setVisibility(View.GONE);
                currentEventRating.setVisibility(View.GONE);
                nextEventRating.setVisibility(View.GONE);
                if (this.currentEventImage != null) {
                    currentEventImage.setVisibility(View.GONE);
                }
                actionCellStub.setVisibility(View.GONE);
                if (currentEventRemainingTime != null) {
                    currentEventRemainingTime.setVisibility(View.GONE);
                }
                // currentFrequencyLabel stands for the whole tuner readout group: when it exists,
                // the other eight views are expected to exist as well.
                if (currentFrequencyLabel != null) {
                    currentFrequencyLabel.setVisibility(View.GONE);
                    currentFrequency.setVisibility(View.GONE);
                    currentFrequencyMhzLabel.setVisibility(View.GONE);
                    signalStrengthLabel.setVisibility(View.GONE);
                    signalStrengthProgress.setVisibility(View.GONE);
                    signalStrengthBar.setVisibility(View.GONE);
                    signalLevelLabel.setVisibility(View.GONE);
                    signalLevelProgress.setVisibility(View.GONE);
                    signalLevelBar.setVisibility(View.GONE);
                }
                this.hiddenCurrentEventTitle.setVisibility(View.GONE);
                this.hiddenNextEventTitle.setVisibility(View.GONE);
            } else if (channel instanceof CatchupEvent && !(previousChannel instanceof CatchupEvent)) {
                if (controlsVisible) {
                    updateChannelLayout();
                }
                showSeekButtons();
                showEventBar();
                if (eventControllerBar != null) {
                    eventControllerBar.setVisibility(View.GONE);
                }

                if(ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
                    showEventBar();
                }
                if (isTablet && mobileController != null) {
                    mobileController.setVisibility(View.VISIBLE);
                }
                if (exoControllerBar != null) {
                    exoControllerBar.setBackgroundColor(exoControllerBar.getResources().getColor(R.color.transparent, null));
                }
                exoPosition.setVisibility(View.VISIBLE);
                exoDuration.setVisibility(View.VISIBLE);
                if ((ClientConfigSettings.getInstance().designPlayerUseVodBottomControllers || ClientConfigSettings.getInstance().designPlayerUseVodTopControllers) && !isTablet) {
                    playPauseExo.setVisibility(View.GONE);
                } else {
                    playPauseExo.setVisibility(View.VISIBLE);
                }
                exoProgressBackground.setVisibility(View.VISIBLE);
                if (recordButton != null && recordHidden != null) {
                    setVisibilityPair(recordButton, recordHidden, View.VISIBLE);
                }
                if (prevChannelButton != null) {
                    setVisibilityPair(prevChannelButton, null, View.GONE);
                }
                if (nextChannelButton != null) {
                    setVisibilityPair(nextChannelButton, null, View.GONE);
                }
                setVisibilityPair(nextEpisodeButton, nextEpisodeHidden, View.GONE);
                setVisibilityPair(infoButton, null, View.GONE);
                setVisibilityPair(favoriteButton, null, View.GONE);
                setVisibilityPair(blockButton, null, View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                hideSignalInfo();
                hideHandler.removeCallbacks(hideTask);

                if (currentEventRemainingTime != null) {
                    currentEventRemainingTime.setVisibility(View.VISIBLE);
                }
                actionCellStub.setVisibility(View.VISIBLE);
                serviceLogo.setVisibility(View.VISIBLE);
                if (ClientConfigSettings.getInstance().epgImages && this.currentEventImage != null) {
                    currentEventImage.setVisibility(View.VISIBLE);
                }
                this.hiddenCurrentEventTitle.setVisibility(View.INVISIBLE);
                this.hiddenNextEventTitle.setVisibility(View.INVISIBLE);
            }
            // Runs on every switch to a VodItem, including VOD to VOD. A next episode id above 0
            // shows the next-episode pair, and 0 or less hides it.
            if (channel instanceof VodItem) {
                if(((VodItem) channel).getNextEpisodeId() > 0) {
                    setVisibilityPair(this.nextEpisodeButton, this.nextEpisodeHidden, View.VISIBLE);
                } else {
                    setVisibilityPair(this.nextEpisodeButton, this.nextEpisodeHidden, View.GONE);
                }
            }
            // Stored after the layout branch and before updateContent, which reads currentChannel
            // to fill the views.
            this.currentChannel = channel;
            updateContent();
        } else if (previousChannel != null && channel != null && !Objects.equals(previousChannel.getUrl(), channel.getUrl())) { // Update controls with new url
            previousChannel.getUrl();
            channel.getUrl();
            updateContent();
        }
    }

    /**
     * Off the main thread it reposts itself through ControllerShowTask and returns at once. With
     * no currentChannel it does nothing.
     */
    public final void show(final int timeoutMillis) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            this.rootView.post(new ControllerShowTask(this, timeoutMillis));
            return;
        }
        if (currentChannel == null) {
            return;
        }
        synchronized (viewLock) {
            rootView.setVisibility(View.VISIBLE);
            // Initial focus is set only on non-tablets. With live EPG the first visible button
            // wins, in order: exo play/pause, channel list, play/pause, bottom play/pause.
            // Otherwise audio/subtitle is tried, then back.
            if (!isTablet) {
                if (ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
                    if (playPauseExo != null && playPauseExo.getVisibility() == View.VISIBLE) {
                        playPauseExo.requestFocus();
                    } else if (channelListButton != null && channelListButton.getVisibility() == View.VISIBLE) {
                        channelListButton.requestFocus();
                    } else if (playPauseButton != null && playPauseButton.getVisibility() == View.VISIBLE) {
                        playPauseButton.requestFocus();
                    } else if (playPauseBottom != null && playPauseBottom.getVisibility() == View.VISIBLE) {
                        playPauseBottom.requestFocus();
                    }
                } else {
                    if (audioSubtitleButton != null && audioSubtitleButton.getVisibility() == View.VISIBLE) {
                        audioSubtitleButton.requestFocus();
                    } else if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                        backButton.requestFocus();
                    }
                }
            }
            // Both fields are written on every call, even while a timeout thread is alive.
            this.lastInteractionTime = new Date();
            this.timeoutMillis = timeoutMillis;
            // A new thread is started only when none exists or the last one has finished; a
            // running thread is left in place.
            if (this.timeoutThread == null || !this.timeoutThread.isAlive()) {
                timeoutState = 1;
                timeoutThread = new Thread(new ControllerTimeoutRunnable(this, 7));
                timeoutThread.setName("controllerTimeoutThread");
                timeoutThread.start();
            }
        }
    }

    /**
     * Reveals the exo position, duration, progress and its background, plus the bar container if
     * present. The transport buttons are not touched.
     */
    public final void showEventBar(){
        if (exoControllerBar != null) {
            exoControllerBar.setVisibility(View.VISIBLE);
        }
        exoPosition.setVisibility(View.VISIBLE);
        exoDuration.setVisibility(View.VISIBLE);
        exoProgress.setVisibility(View.VISIBLE);
        exoProgressBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the same exo views and every top and bottom transport button. Unlike resetControls, it
     * neither clears the exo images nor hides the exo play/pause.
     */
    public final void hideEventBar(){
        if(exoControllerBar != null) {
            exoControllerBar.setVisibility(View.GONE);
        }
        exoPosition.setVisibility(View.GONE);
        exoDuration.setVisibility(View.GONE);
        exoProgress.setVisibility(View.GONE);
        exoProgressBackground.setVisibility(View.GONE);
        setVisibilityPair(startOverButton, startOverHidden, View.GONE);
        setVisibilityPair(rewindButton, rewindHidden, View.GONE);
        setVisibilityPair(playPauseButton, playPauseHidden, View.GONE);
        setVisibilityPair(fastForwardButton, fastForwardHidden, View.GONE);
        setVisibilityPair(backToLiveButton, backToLiveHidden, View.GONE);
        setVisibilityPair(playPauseBottom, null, View.GONE);
        setVisibilityPair(rewindBottom, null, View.GONE);
        setVisibilityPair(fastForwardBottom, null, View.GONE);
        setVisibilityPair(startOverBottom, null, View.GONE);
        setVisibilityPair(backToLiveBottom, null, View.GONE);
    }

    /**
     * Replaces the split top and bottom backgrounds with the single full background.
     */
    public final void showFullBackground(){
        this.topBarBackground.setVisibility(View.GONE);
        this.fullBackground.setVisibility(View.VISIBLE);
        this.bottomBarBackground.setVisibility(View.GONE);
    }

    /**
     * showSeekButtons sets back-to-live to GONE in both controller modes, so it must run first for
     * the back-to-live button set here to stay visible. The bottom variant is used only on
     * non-tablets.
     */
    public final void showCatchupButtons(){
        showSeekButtons();
        if (ClientConfigSettings.getInstance().designPlayerUseVodTopControllers) {
            setVisibilityPair(backToLiveButton, backToLiveHidden, View.VISIBLE);
        }
        else if (ClientConfigSettings.getInstance().designPlayerUseVodBottomControllers && !isTablet) {
            setVisibilityPair(backToLiveBottom, null, View.VISIBLE);
        }
    }

    /**
     * Three modes in priority order, and top mode wins even on tablets. Bottom controllers apply
     * only on non-tablets and also hide the exo play/pause. Otherwise the exo rewind and forward
     * icons get back the images that resetControls cleared, and the exo play/pause is shown.
     */
    public final void showSeekButtons(){
        if (ClientConfigSettings.getInstance().designPlayerUseVodTopControllers) {
            setVisibilityPair(rewindButton, rewindHidden, View.VISIBLE);
            setVisibilityPair(fastForwardButton, fastForwardHidden, View.VISIBLE);
            setVisibilityPair(startOverButton, startOverHidden, View.VISIBLE);
            setVisibilityPair(playPauseButton, playPauseHidden, View.VISIBLE);
            setVisibilityPair(backToLiveButton, backToLiveHidden, View.GONE);
        } else if (ClientConfigSettings.getInstance().designPlayerUseVodBottomControllers && !isTablet) {
            setVisibilityPair(rewindBottom, null, View.VISIBLE);
            setVisibilityPair(fastForwardBottom, null, View.VISIBLE);
            setVisibilityPair(startOverBottom, null, View.VISIBLE);
            setVisibilityPair(playPauseBottom, null, View.VISIBLE);
            setVisibilityPair(backToLiveBottom, null, View.GONE);
            playPauseExo.setVisibility(View.GONE);
        } else {
            if (rewindExo != null) {
                rewindExo.setImageResource(R.drawable.ic_replay);
            }
            if (fastForwardExo != null) {
                fastForwardExo.setImageResource(R.drawable.ic_ffwd);
            }
            playPauseExo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the closed lock with the unblock hint and false the open lock with the block
     * hint. Nothing happens without a block button; when the button exists, blockHint is expected
     * to exist too.
     */
    public final void setBlockState(boolean state) {
        if (this.blockButton != null) {
            if (state) {
                this.blockButton.setImageResource(R.drawable.baseline_lock_white_24);
                blockHint.setText(R.string.serviceInfoFragment_textView_unblockHint);
            } else {
                this.blockButton.setImageResource(R.drawable.baseline_lock_open_white_24);
                blockHint.setText(R.string.serviceInfoFragment_textView_blockHint);
            }
        }
    }

    /**
     * Sets the name, header, logo, event image, titles, time ranges and ratings from
     * currentChannel, and for timeshift channels also the seek bar range. It updates views
     * directly, so it must run on the main thread.
     */
    public final void updateContent() {
        Objects.toString(Calendar.getInstance());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Objects.toString(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());
        Channel<?> channel = this.currentChannel;
        // Cancelling first stops an image load scheduled for the previous item from overwriting
        // the image chosen below.
        mainHandler.removeCallbacks(logoReloadTask);
        if (channel != null) {
            // The call with false gives the current event and the call with true the next one.
            // With no channel, both keep their previous values.
            this.currentEpg = channel.getEvent(rootView.getContext(), false);
            this.nextEpg = channel.getEvent(rootView.getContext(), true);
            Objects.toString(this.nextEpg);
        }
        EpgEvent3 epg = this.currentEpg;
        if (channel instanceof ChannelItem) {

            String url = "";
            if (channel.hasUrl()) {
                url = channel.getUrl();
            }
            if (channel.hasUrl() && url != null) {
                url.startsWith("dvb://");
            }
            hideSignalInfo();
            setFavoriteState(channel.isFavorite());
            setBlockState(channel.isBlocked());
            // The end-of-event hide is rescheduled for each live refresh and cancelled when the
            // channel has no current event.
            if (epg != null) {
                epg.toString();
                Date endTime = epg.getEnd();
                Calendar now = Calendar.getInstance();
                // Milliseconds until the event ends: an event ending at 20:30 with now at 20:05
                // gives 1,500,000, and hideTask is re-posted for that delay. A result of zero or
                // less leaves the handler unchanged.
                long millis = endTime.getTime() - now.getTimeInMillis();
                if (millis > 0) {
                    hideHandler.removeCallbacks(hideTask);
                    hideHandler.postDelayed(hideTask, millis);
                }
            } else {
                hideHandler.removeCallbacks(hideTask);
            }
            // The service name is number, space, name; channel 7 named News becomes "7 News".
            int channelNumber = ((ChannelItem) channel).getChannelNumber();
            String channelName = channel.getName();
            String stringTogether = channelNumber + " " + channelName;
            this.serviceName.setText(stringTogether);
            this.currentEventLabel.setVisibility(View.VISIBLE);
            this.nextEventLabel.setVisibility(View.VISIBLE);
            if (headerText != null) {
                headerText.setText("");
            }

        } else if (channel instanceof CatchupEvent) {
            // The catchup item's recording flag sets the record icon and hint.
            CatchupEvent catchupEvent = (CatchupEvent) channel;
            this.setRecordState(catchupEvent.recording);
            if (headerText != null) {
                // With a header view, the channel and event names go into the header on two lines
                // and serviceName is cleared. Without one, serviceName gets only the channel name.
                String title = catchupEvent.channel.name + "\n" + channel.getName();
                headerText.setText(title);
                this.serviceName.setText("");
            }
            else {
                this.serviceName.setText(catchupEvent.channel.name);
            }
            this.currentEventLabel.setVisibility(View.GONE);
            this.nextEventLabel.setVisibility(View.GONE);
            this.currentEventTitle.setText("");
        } else if (channel instanceof VodItem) {
            this.currentEventLabel.setVisibility(View.GONE);
            this.nextEventLabel.setVisibility(View.GONE);
            this.currentEventTitle.setText("");
            this.nextEventTimespan.setText("");
            if (headerText != null) {
                headerText.setText(channel.getName());
                this.serviceName.setText("");
            }
            else {
                this.serviceName.setText(channel.getName());
            }
        } else if (channel != null) {
            this.currentEventLabel.setVisibility(View.GONE);
            this.nextEventLabel.setVisibility(View.GONE);
            if (headerText != null) {
                headerText.setText(channel.getName());
                this.serviceName.setText("");
            }
            else {
                this.serviceName.setText(channel.getName());
            }
        }
        // VOD items get no logo or EPG rows. Every other type loads its logo, with
        // default_logo_services as the fallback.
        if (channel != null && !(channel instanceof VodItem)) {
            Context context = this.rootView.getContext();
            Utils.loadImage(context, this.serviceLogo, channel.getLogoUrl(), null, R.drawable.default_logo_services, 1);
            if (channel instanceof ChannelItem) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // ChannelItem background colours must be in a form it accepts, such as #RRGGBB.
                this.serviceLogo.setBackgroundColor(Color.parseColor(((ChannelItem) channel).getBackgroundColor()));
            }
            // The old event image is cleared at once and the new one loaded 600 ms later through
            // logoReloadTask. When there is no current event, nothing is scheduled and the image
            // stays blank.
            if (ClientConfigSettings.getInstance().epgImages) {
                if (this.currentEventImage != null) {
                    this.currentEventImage.setImageBitmap(null);
                }
                if (epg != null) {
                    this.imageUrl = epg.imageUrl;
                    mainHandler.postDelayed(logoReloadTask, 600L);
                }
            }
            // All four EPG texts are cleared first, so an item with missing data never shows the
            // previous item's text.
            this.currentEventTitle.setText("");
            this.currentEventTimespan.setText("");
            this.nextEventTitle.setText("");
            this.nextEventTimespan.setText("");

            // A catchup item is itself the event: its name and time range fill the current row,
            // and the next row stays empty.
            if (channel instanceof CatchupEvent) {
                this.currentEventTitle.setText(channel.getName());
                CatchupEvent catchupEvent = (CatchupEvent) channel;
                this.currentEventTimespan.setText(catchupEvent.getTimeRangeText(rootView.getContext()));
            } else {
                EpgEvent e;
                if (this.currentEpg != null) {
                    // Timeshift channels with an EventProgressView show the event bar and seek
                    // controls and size the seek bar in whole seconds of the current event.
                    if (channel instanceof Channel2 && this.progressUpdater != null) {
                        if (eventControllerBar != null) {
                            eventControllerBar.setVisibility(View.VISIBLE);
                        }
                        showSeekButtons();
                        currentEventTime.setVisibility(View.VISIBLE);
                        eventRemainingTime.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                        showCatchupButtons();
                        EventProgressView progressViewHolder = this.progressUpdater;
                        Date start = this.currentEpg.getStart();
                        Date end = this.currentEpg.getEnd();
                        progressViewHolder.startTime = start.getTime();
                        // Example: a start of 20:00 and end of 21:00 give a duration of 3,600,000
                        // ms, a seek bar maximum of 3600 and a remaining text of
                        // formatDuration(3600); updateProgress then moves within that range.
                        progressViewHolder.duration = end.getTime() - progressViewHolder.startTime;
                        start.toString();
                        end.toString();
                        Utils.formatDuration((int) (progressViewHolder.duration / 1000L));
                        int durationSeconds = (int) (progressViewHolder.duration / 1000L);
                        progressViewHolder.seekBar.setMax(durationSeconds);
                        String formattedDuration = Utils.formatDuration((int) (progressViewHolder.duration / 1000L));
                        progressViewHolder.remainingTimeView.setText(formattedDuration);
                    }
                    // The title comes from the EpgEvent returned by getLanguage, and the time
                    // range from the event itself.
                    e = this.currentEpg.getLanguage();
                    this.currentEventTimespan.setText(this.currentEpg.getTimeRange());
                    // Ratings appear only when parental ratings are enabled. A rating of 12 shows
                    // the StringUtils.concat of "+" and 12, and 0 or below hides the label while
                    // keeping its space. With ratings disabled the label keeps its earlier state.
                    if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
                        int rating = this.currentEpg.parentalRating;
                        if (rating > 0) {
                            String ratingText = StringUtils.concat("+", rating);
                            this.currentEventRating.setText(ratingText);
                            this.currentEventRating.setVisibility(View.VISIBLE);
                        } else {
                            this.currentEventRating.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // With no current event, the timeshift ticker is stopped and the event bar
                    // hidden. The EMPTY_LANGUAGE placeholder then supplies the title, and a null
                    // title falls back to the no-information string.
                    EventProgressView progressViewHolder = this.progressUpdater;
                    if (progressViewHolder != null) {
                        progressViewHolder.handler.removeCallbacks(progressViewHolder.ticker);
                        if (eventControllerBar != null) {
                            eventControllerBar.setVisibility(View.GONE);
                        }
                    }
                    e = EpgEvent3.EMPTY_LANGUAGE;
                    this.currentEventTimespan.setText("");
                    this.currentEventRating.setVisibility(View.INVISIBLE);
                }
                String title = e.title;
                if (title != null) {
                    this.currentEventTitle.setText(title);
                } else {
                    this.currentEventTitle.setText(R.string.epgEventDetails_noInformation);
                }

                EpgEvent epg2;
                // The next-event row follows the same rules as the current row, including the
                // rating and the fallback for a null title.
                if (this.nextEpg != null) {
                    e = this.nextEpg.getLanguage();
                    this.nextEventTimespan.setText(this.nextEpg.getTimeRange());
                    if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
                        int rating = this.nextEpg.parentalRating;
                        if (rating > 0) {
                            String ratingText = StringUtils.concat("+", rating);
                            this.nextEventRating.setText(ratingText);
                            this.nextEventRating.setVisibility(View.VISIBLE);
                        } else {
                            this.nextEventRating.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    e = EpgEvent3.EMPTY_LANGUAGE;
                    this.nextEventTimespan.setText("");
                    this.nextEventRating.setVisibility(View.INVISIBLE);
                }
                epg2 = e;
                String title2 = epg2.title;
                if (title2 != null) {
                    this.nextEventTitle.setText(title2);
                } else {
                    this.nextEventTitle.setText(R.string.epgEventDetails_noInformation);
                }
            }
        }
    }

    /**
     * true shows the filled star with the remove hint and false the outlined star with the add
     * hint. Nothing happens without a favourite button.
     */
    public final void setFavoriteState(boolean favorite) {
        if (this.favoriteButton != null) {
            if (favorite) {
                this.favoriteButton.setImageResource(R.drawable.baseline_star_white_24);
                this.favoriteHint.setText(R.string.serviceInfoFragment_textView_removeFromFavoritesHint);
            } else {
                this.favoriteButton.setImageResource(R.drawable.baseline_star_border_white_24);
                this.favoriteHint.setText(R.string.serviceInfoFragment_textView_addToFavoritesHint);
            }
        }
    }

    /**
     * Every call updates the live event progress and the remaining-minutes label. The tuner signal
     * readouts are refreshed only on steps divisible by 3 (0, 3, 6, ...) and only while the
     * strength bar is on screen.
     */
    public final void refreshPeriodic(int step) {
        if (this.signalStrengthBar != null && step % 3 == 0 && this.signalStrengthBar.isShown()) {
            Tuner tuner = TunerUM.getInstance().tuner;
            DvbTunerStatus status;
            int signalStrength;
            // Each reading is -1 when there is no tuner or no status for index 0; the tuner is
            // looked up separately for strength and for SNR.
            if (tuner != null && (status = tuner.getStatus(0)) != null) {
                signalStrength = status.signalStrength;
            } else {
                signalStrength = -1;
            }
            Tuner snrTuner = TunerUM.getInstance().tuner;
            DvbTunerStatus snrStatus;
            int signalSnr;
            if (snrTuner != null && (snrStatus = snrTuner.getStatus(0)) != null) {
                signalSnr = snrStatus.signalSnr;
            } else {
                signalSnr = -1;
            }
            Log.i("Controller", "updating signal strength (" + signalStrength + ") and signal level (" + signalSnr + ")");
            // Both readings are capped at 90 before display, so 97 is shown as "90%" and set as
            // progress 90.
            if (signalStrength > 90) {
                signalStrength = 90;
            }
            if (signalSnr > 90) {
                signalSnr = 90;
            }

            // A reading of -1 or below leaves the previous bar and text as they were.
            if (signalStrength > -1) {
                if (signalStrengthBar != null) {
                    signalStrengthBar.setProgress(signalStrength);
                }
                String signalText = signalStrength + "%";
                if (signalStrengthProgress != null) {
                    signalStrengthProgress.setText(signalText);
                }

            }

            if (signalSnr > -1) {
                if (signalLevelBar != null) {
                    signalLevelBar.setProgress(signalSnr);
                }
                String signalText = signalSnr + "%";
                if (signalLevelProgress != null) {
                    signalLevelProgress.setText(signalText);
                }

            }
        }
        // The player duration is only the starting value; for live channels with a current event
        // it is replaced by the event duration.
        long duration = ((VideoFragment.ControllerCallback) callback).getPlayerDuration();
        ((VideoFragment.ControllerCallback) callback).getPlayerCurrentPosition();
        int currentTimeMillis = 0;
        // Only live channels compute an elapsed time. For other content currentTimeMillis stays 0,
        // which hides the remaining-time label below.
        if (this.currentChannel instanceof ChannelItem) {
            EpgEvent3 epg = this.currentEpg;
            if (epg != null) {
                try {
                    float timeDiff = epg.getProgress();
                    duration = epg.getDuration();
                    if (this.progressBar != null) {
                        // The progress fraction is multiplied by the bar maximum of 100000, so 0.5
                        // becomes 50000.
                        this.progressBar.setProgress(Math.round(this.progressBar.getMax() * timeDiff));
                    }
                    // Elapsed milliseconds are the fraction times the event duration: 0.5 of
                    // 3,600,000 is 1,800,000.
                    double diffTimeServerM = (double) (timeDiff * duration);
                    currentTimeMillis = (int)diffTimeServerM;
                } catch (Exception exception) {
                    currentTimeMillis = 0;
                }
            } else {
                if (this.progressBar != null) {
                    this.progressBar.setProgress(0);
                }
            }
        }
        // A label that setChannel made GONE is never touched here. Otherwise it is INVISIBLE when
        // the elapsed time is 0 and VISIBLE, with the minutes left, when it is not.
        if (this.currentEventRemainingTime != null && this.currentEventRemainingTime.getVisibility() != View.GONE) {
            if (currentTimeMillis == 0) {
                this.currentEventRemainingTime.setVisibility(View.INVISIBLE);
            } else {
                this.currentEventRemainingTime.setVisibility(View.VISIBLE);
                // Integer division rounds the minutes down: duration 3,600,000 and elapsed
                // 1,800,000 give 30, shown as "+30 " followed by the localized min string.
                long remainingTime = (duration - (long) currentTimeMillis) / 60_000L;
                String text = new StringBuilder("+").append(remainingTime).append(" ")
                        .append(this.rootView.getResources().getString(R.string.player_ControllerViewHandler_min))
                        .toString();
                this.currentEventRemainingTime.setText(text);
            }
        }
    }

    /**
     * true shows the play icon and play hint, false the pause icon and pause hint. playPauseButton
     * and playPauseHint must exist; the bottom button is optional.
     */
    public final void setPlayPauseState(boolean state) {
        if (state) {
            this.playPauseButton.setImageResource(R.drawable.controller_play);
            if (playPauseBottom != null) {
                this.playPauseBottom.setImageResource(R.drawable.controller_play);
            }
            this.playPauseHint.setText(R.string.box_controller_button_play);
        } else {
            this.playPauseButton.setImageResource(R.drawable.controller_pause);
            if (playPauseBottom != null) {
                this.playPauseBottom.setImageResource(R.drawable.controller_pause);
            }
            this.playPauseHint.setText(R.string.box_controller_button_pause);
        }
    }

    /**
     * true shows the done icon with the delete hint, false the download icon with the record hint.
     * Nothing happens once the constructor has set the record fields to null.
     */
    public final void setRecordState(boolean state) {
        if (this.recordButton != null && this.recordHint != null) {
            if (state) {
                this.recordButton.setImageResource(R.drawable.ic_download_done_white_24dp);
                this.recordHint.setText(R.string.box_controller_button_deleteRecord);
            } else {
                this.recordButton.setImageResource(R.drawable.ic_download_white_24dp);
                this.recordHint.setText(R.string.box_controller_button_record);
            }
        }
    }

    /**
     * On the main thread it calls hideController directly; elsewhere it posts ControllerRunnable
     * to rootView. The pending next-event redraw below happens within this call, whenever the
     * posted hide runs.
     */
    public final void hide() {
        if (Looper.getMainLooper().isCurrentThread()) {
            this.hideController();
        } else {
            Log.i("Controller", "called hide not from Main Thread");
            this.rootView.post(new ControllerRunnable(this, 3));
        }
        // The flag is cleared before the redraw, so one pending refresh causes one redraw of the
        // next-event row.
        if (this.epgRefreshPending != null) {
            this.epgRefreshPending = null;
            EpgEvent3 next = this.nextEpg;
            EpgEvent e;
            if (next != null) {
                e = next.getLanguage();
                this.nextEventTimespan.setText(next.getTimeRange());
                long durationMin = next.getDuration() / 60_000L;
                this.rootView.getResources().getString(R.string.player_ControllerViewHandler_min);

                if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
                    int rating = next.parentalRating;
                    if (rating > 0) {
                        String ratingText = StringUtils.concat("+", rating);
                        this.nextEventRating.setText(ratingText);
                        this.nextEventRating.setVisibility(View.VISIBLE);
                    } else {
                        this.nextEventRating.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                e = EpgEvent3.EMPTY_LANGUAGE;
                this.nextEventTimespan.setText("");
            }
            String title = e.title;
            if (title != null) {
                this.nextEventTitle.setText(title);
            } else {
                this.nextEventTitle.setText(R.string.epgEventDetails_noInformation);
            }
        }
    }

    /**
     * The callback's hideControls runs on every call, outside the lock.
     */
    public final void hideController() {
        synchronized (this.viewLock) {
            // With live EPG the root stays visible, matching the constructor; only without it is
            // rootView set to GONE.
            if (!ClientConfigSettings.getInstance().designShowEpgOnLiveServices) {
                this.rootView.setVisibility(View.GONE);
            }
        }
        ((VideoFragment.ControllerCallback) callback).hideControls();
    }

    /**
     * Uses INVISIBLE so the readouts keep their space. Only currentFrequencyLabel is null-checked,
     * so all nine views are expected to exist together.
     */
    public final void hideSignalInfo() {
        if (this.currentFrequencyLabel != null) {
            this.currentFrequencyLabel.setVisibility(View.INVISIBLE);
            currentFrequency.setVisibility(View.INVISIBLE);
            currentFrequencyMhzLabel.setVisibility(View.INVISIBLE);
            signalStrengthLabel.setVisibility(View.INVISIBLE);
            signalStrengthProgress.setVisibility(View.INVISIBLE);
            signalStrengthBar.setVisibility(View.INVISIBLE);
            signalLevelLabel.setVisibility(View.INVISIBLE);
            signalLevelProgress.setVisibility(View.INVISIBLE);
            signalLevelBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty type used for the stored handler; calls that need behaviour cast it to
     * VideoFragment.ControllerCallback.
     */
    public interface Callback {

    }

    /**
     * ListenerOwner hook that returns the same viewCache instance on every call.
     */
    @Override
    public final ViewCache getListeners() {
        return this.viewCache;
    }
}
