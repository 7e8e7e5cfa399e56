/*
 * MainFragment is the home screen. onCreateView picks a layout from the device kind and the
 * small-preview setting, looks up and wires its views, adds the bottom adverts, the video and the
 * optional ad banner as fragments, and registers NotificationCenter listeners. onViewCreated then
 * opens the first navigation point. Overlays shown with showFragment sit above
 * android.R.id.content and are counted in the static fragmentStackSize. While that count is above
 * zero, mainFragmentLayout blocks descendant focus, and the saved focusability is restored when
 * the count returns to zero. hideMainViews and showMainViews switch the chrome around the video,
 * and enterImmersiveMode and exitImmersiveMode switch the system bars.
 */
package com.soldatec.android.streaming.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import adverts.AdvertsFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

import app.event.ShowInfoData;
import app.event.StartActivityData;
import app.event.StartAppData;
import app.event.EpgRefreshedData;
import app.event.NavigateToWindowData;
import app.event.OpenFullscreenFragmentData;
import app.event.OpenSeriesInfoFullscreenFragmentData;
import app.event.OpenVodInfoFullscreenFragmentData;

import app.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.vodinfo.VodInfoFullscreenFragment;
import app.vodinfo.SeriesInfoFragment;
import app.vodinfo.SeriesEpisodesAdapter;

import app.ads.AdBannerFragment;

import app.video.VideoFragment;

import app.dispatch.MainFragmentEventHandler;
import app.dispatch.FocusListener;
import app.dispatch.DispatchListener;
import app.dispatch.FragmentEventListener;
import app.dispatch.MultiCommandConsumer;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.UiPostCallback;
import app.dispatch.MultiEventConsumer;
import app.dispatch.OpenFragmentCallback;
import app.dispatch.FragmentEventHandler;
import app.dispatch.FragmentKeyListener;
import app.dispatch.ActivityCallback;
import app.dispatch.FragmentTask;
import app.dispatch.FragmentPipRunnable;
import app.dispatch.AppLaunchHandler;
import app.dispatch.SystemUiVisibilityListener;
import app.dispatch.FragmentKeyListener2;
import app.dispatch.ResultDispatcher;
import app.dispatch.ViewUpdateDispatcher;
import app.dispatch.ViewRefreshDispatcher;
import app.dispatch.ActionDispatcher;
import app.dispatch.ResultCallback2;
import app.dispatch.FragmentEventDispatcher;
import app.dispatch.FragmentEventDispatcher2;
import app.dispatch.ActivityEventDispatcher;
import app.dispatch.GeneralEventHandler;
import app.dispatch.EventDispatcher;
import app.dispatch.EventDispatcher2;
import app.dispatch.UiActionDispatcher;

import app.data.VodItem;
import app.data.ChannelItem;
import app.data.Channel;
import app.data.EpgEvent3;
import app.data.DataStore;

import app.focus.BaseFragment;
import app.focus.TryFocusRunnable;

import notification.NotificationCenter;
import notification.NotificationType;

import app.task.TaskExecutor;

import app.drm.cas.Utils;

/**
 * Implements three callback interfaces: onBoundaryReached serves EpgGridAdapter.FocusEdgeListener,
 * and the VideoFragment built in onCreateView receives this fragment as its Host. Most state is
 * public, and the app.dispatch helper objects registered below are each constructed with this
 * fragment.
 */
public class MainFragment extends BaseFragment implements ActionListFragment.ActionListListener, EpgGridAdapter.FocusEdgeListener, VideoFragment.Host {
    /**
     * Assigned in onResume from the activity window; restoreSystemUiRunnable reads it, so that
     * runnable depends on onResume having run at least once.
     */
    public View decorView;
    /**
     * Static and bound to the main looper, so anything posted here runs on the UI thread and is
     * shared by every instance; previewRunnable and the message-close FragmentTask are posted
     * through it.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static Handler secondaryHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once when the fragment object is constructed; it selects the small-preview layouts,
     * hides infoLayout on several screens and decides whether the EpgRefreshed listener is
     * registered.
     */
    public final boolean smallPreviewMode = ClientConfigSettings.getInstance().designUseLayoutSmallPreview;
    public View rootView;
    /**
     * Captured by showFragment just before an overlay is added (findFocus may return null), and
     * refocused by onResume once it has popped the last counted overlay.
     */
    public View focusedView = null;
    /**
     * True between onPause and the next onResume.
     */
    public boolean paused = false;
    /**
     * Computed in onCreateView from the current configuration; it chooses between the mobile
     * portrait and landscape layouts, the video border and infoLayout visibility on touch devices.
     */
    public boolean landscape = true;
    /**
     * Updated by handleNavigationPoint; navigation point 11 reads it without changing it.
     */
    public ActionListFragment.ScreenType currentScreen = ActionListFragment.ScreenType.TV_AND_RADIO_SCREEN;
    /**
     * Read by updatePreviewDetails; only a ChannelItem yields an EPG-based description, and any
     * other value, null included, clears it.
     */
    public Channel<?> currentChannel = null;
    /**
     * Built lazily by applyVideoLayoutParams and then reused, so margins computed on the first
     * call stay for the fragment's lifetime even if the device kind or orientation flags change
     * later.
     */
    public FrameLayout.LayoutParams rootLayoutParams = null;
    /**
     * Zero-margin MATCH_PARENT params built lazily by hideMainViews so the video can fill the
     * parent; swapped with rootLayoutParams on rootView.
     */
    public FrameLayout.LayoutParams fullLayoutParams = null;
    public ViewGroup.LayoutParams previewBannerParams = null;
    public ViewGroup.LayoutParams videoLayoutParams = null;
    /**
     * Cloned from previewBanner on the first applyPreviewBannerSize call and reapplied on each
     * later call, which resets the banner's constraints to that first snapshot.
     */
    public ConstraintSet previewBannerSet = null;
    /**
     * The active clock. onCreateView points it at one of the candidate clocks or sets it to null,
     * and later code such as showMainViews and the text-size step only touch it when non-null.
     */
    public TextClock textClock = null;
    /**
     * Candidate clocks used only by the full TV layout; onCreateView nulls the one not chosen by
     * designClockPosition.
     */
    public TextClock textClockTop = null;
    public TextClock textClockBanner = null;
    /**
     * The active logo. On the full TV layout it is one of the three candidates below, picked by
     * designClientLogoPosition.
     */
    public ImageView clientLogo = null;
    public ImageView clientLogoTop = null;
    public ImageView clientLogoBanner = null;
    public ImageView clientLogoWatermark = null;
    public VideoFragment videoFragment = null;
    /**
     * Installed on rootView as its key listener at the end of onCreateView.
     */
    public final FragmentKeyListener fragmentKeyListener = new FragmentKeyListener(this, 0);
    /**
     * When the inflated layout contains this group, show and hide toggle only the group instead of
     * each view one by one.
     */
    public Group topInfoGroup = null;
    /**
     * Defaults to FOCUS_AFTER_DESCENDANTS. It is overwritten when the first overlay opens and when
     * hideFragment re-shows a fragment, and restored when the overlay count reaches zero or
     * hideFragment hides a fragment.
     */
    public int savedDescendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS;
    /**
     * Posted on mainHandler by updatePreviewDetails to run when the current EPG event ends.
     */
    public final MultiTaskRunnable previewRunnable = new MultiTaskRunnable(this, 1);
    public AdvertsFragment bottomAdvertsFragment = null;
    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged.
     */
    public boolean inPictureInPicture = false;
    /**
     * Reapplies the same six immersive flags that enterImmersiveMode sets, but only while the
     * video's channel overlay is shown. It touches only decorView, not the action bar or the
     * window flags.
     */
    public final Runnable restoreSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoFragment != null && videoFragment.channelOverlayShown) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    };
    /**
     * Preview banner size in dp; applyPreviewBannerSize passes both through Utils.dpToPx before
     * setting the banner's width and height.
     */
    public final static int MALE_WIDTH = 380;
    public final static int MALE_HEIGHT = 60;
    /**
     * Views looked up in onCreateView. Which ones exist depends on the inflated layout, so most
     * uses check for null; adLayout and extraInfoBanner are also set to null on purpose when the
     * settings turn them off, so later show and hide steps skip them.
     */
    public FrameLayout infoLayout;
    public ConstraintLayout extraInfoBanner;
    public ConstraintLayout previewBanner;
    public FrameLayout weatherLayout;
    public FrameLayout adLayout;
    public FrameLayout bottomAdvertsContainer;
    public ConstraintLayout previewExtraContent;
    public ConstraintLayout mainBanner;
    public ConstraintLayout contentLayout;
    public LinearLayout extraContentLayout;
    public ActionListFragment actionListFragment;
    public FrameLayout mainFrameLayout;
    public TextView previewTitle;
    public TextView previewDescription;
    public ImageButton playPauseButton;
    public ImageButton closeButton;
    public FrameLayout videoContainer;
    public ConstraintLayout videoViewContainer;
    public ConstraintLayout mainFragmentLayout;
    public Toast toast;
    // the operator message (OSM) overlay: its text and buttons
    public View overlayView;
    public TextView messageText;
    public Button leftButton;
    public Button rightButton;
    public Button optionalButton;
    // the views were hidden for picture-in-picture and are shown again when it ends
    public boolean resetPending = false;
    /**
     * Static, so it is shared by every instance and survives view recreation. showFragment
     * increments it, and removeFragment and the onResume pop loop decrement it; hideFragment
     * leaves it unchanged.
     */
    public static int fragmentStackSize = 0; // Stack size of fragments being showed above MainFragment
    /**
     * Device-kind flags computed at the start of onCreateView from MainApplication;
     * neitherTouchscreenNorTv is only stored here.
     */
    public boolean touchscreenNonTv = false;
    public boolean leanback = false;
    public boolean neitherTouchscreenNorTv = false;

    /**
     * Request codes matched by onRequestPermissionsResult and onActivityResult; other codes are
     * ignored by both.
     */
    private final static int RequestCodePermissionExtStorage = 1;
    private final static int RequestCodeInstallPackage = 10;

    // 安全地获取 Activity 的辅助方法
    public final Activity getActivityOrThrow() {
        // Throws an unchecked AssertionError rather than returning null, so code after the call
        // may use the activity directly; none of the callers here catch it.
        Activity activity = getActivity();
        if (activity == null) {
            throw new AssertionError("Activity is null");
        }
        return activity;
    }
    /**
     * Static counterpart of hideMainViews that takes the fragment as an argument. It shows only
     * views that exist, but leaves infoLayout and rootView's layout params as they are.
     */
    public static void showMainViews(MainFragment reference) {
        if(reference.topInfoGroup != null) {
            reference.topInfoGroup.setVisibility(VISIBLE);
        }else {
            if(reference.textClock != null) reference.textClock.setVisibility(VISIBLE);
            if(reference.clientLogo != null) reference.clientLogo.setVisibility(VISIBLE);
            if(reference.previewExtraContent != null) reference.previewExtraContent.setVisibility(VISIBLE);
            if(reference.mainBanner != null) reference.mainBanner.setVisibility(VISIBLE);
            if(reference.extraInfoBanner != null) reference.extraInfoBanner.setVisibility(VISIBLE);
            if(reference.contentLayout != null) reference.contentLayout.setVisibility(VISIBLE);
            if(reference.adLayout != null) reference.adLayout.setVisibility(VISIBLE);
            // The bottom adverts show only if the adverts fragment's adapter holds at least one
            // item, matching onAdsLoaded, which shows the container only when ads are loaded.
            if(reference.bottomAdvertsContainer != null && reference.bottomAdvertsFragment.adapter.getItemCount() > 0) {
                reference.bottomAdvertsContainer.setVisibility(VISIBLE);
            }
        }
        // Shown in both branches without a null check, so every layout must contain
        // extraContentLayout.
        reference.extraContentLayout.setVisibility(VISIBLE);
    }
    /**
     * Hides the system bars and keeps the screen on and fullscreen. It returns quietly when the
     * fragment is detached, and hides the action bar only on touch devices.
     */
    public final void enterImmersiveMode() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        if(touchscreenNonTv) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again
        // without any callback here.
        getActivityOrThrow().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  // hide nav bar
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);  // hide status bar
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The short-edges cutout mode exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            app.ui.WindowLayoutHelper.setCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
    }
    /**
     * Hides the chrome around the video and then swaps rootView to zero-margin MATCH_PARENT
     * params, dropping the margins set by applyVideoLayoutParams. infoLayout is hidden only when
     * there is no topInfoGroup, and it must exist in that case.
     */
    public final void hideMainViews() {
        if(topInfoGroup != null) {
            topInfoGroup.setVisibility(GONE);
        }else {
            if(textClock != null) textClock.setVisibility(GONE);
            if(clientLogo != null) clientLogo.setVisibility(GONE);
            infoLayout.setVisibility(GONE);
            if(previewExtraContent != null) previewExtraContent.setVisibility(GONE);
            if(mainBanner != null) mainBanner.setVisibility(GONE);
            if(extraInfoBanner != null) extraInfoBanner.setVisibility(GONE);
            if(contentLayout != null) contentLayout.setVisibility(GONE);
            if(adLayout != null) adLayout.setVisibility(GONE);
            if(bottomAdvertsContainer != null) bottomAdvertsContainer.setVisibility(GONE);
        }
        extraContentLayout.setVisibility(GONE);

        // Built once and reused on later calls.
        if(fullLayoutParams == null) {
            fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int oldLeftMargin = 0;
            int oldTopMargin = 0;
            int oldRightMargin = 0;
            int oldBottomMargin = 0;
            fullLayoutParams.setMargins(oldLeftMargin, oldTopMargin, oldRightMargin, oldBottomMargin);
        }
        rootView.setLayoutParams(fullLayoutParams);
    }
    /**
     * Adds fragment above the whole activity content, pushes one back-stack entry, and counts it
     * in fragmentStackSize.
     */
    public final void showFragment(final Fragment fragment, String fragmentTag) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Committing after the state is saved would throw IllegalStateException, so the call
        // returns early and nothing is counted.
        if (isStateSaved()) return;
        focusedView = rootView.findFocus();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(android.R.id.content, fragment, fragmentTag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(null);
        ft.commit();
        // Only the first overlay saves the current focusability. With nested overlays, saving
        // again would store BLOCK_DESCENDANTS, and the final restore would leave the layout
        // blocked. Example: open A (count 0, saves AFTER_DESCENDANTS), open B (count 1, no save),
        // remove B (count 1), remove A (count 0, restores AFTER_DESCENDANTS).
        if (fragmentStackSize == 0) {
            savedDescendantFocusability = mainFragmentLayout.getDescendantFocusability();
            mainFragmentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // commit() only schedules the transaction, so the fragment's view may not exist yet. The
        // request is posted to run after the current UI message, and if the view is still null
        // nothing takes focus.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // the shown fragment takes the focus
                View view = fragment.getView();
                if (view != null) {
                    view.requestFocus();
                }
            }
        });
        fragmentStackSize++;
    }
    /**
     * Toggles rather than only hides. A visible fragment is hidden, and focus is unblocked below
     * it; a hidden one is shown, its focus target is set, and focus is blocked below it. It does
     * nothing when the fragment is detached or the tag is not found, and it never changes
     * fragmentStackSize.
     */
    public final void hideFragment(String fragmentTag) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            Log.i("MainFragment", "Error, activity is null");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (fragment.isVisible()) {
                transaction.hide(fragment);
                mainFragmentLayout.setDescendantFocusability(savedDescendantFocusability);
                // Posted after focusability is restored but before the transaction is committed.
                NotificationCenter.post(NotificationType.FullscreenFragmentHidded, this, null);
            } else {
                transaction.show(fragment);
                if (fragment instanceof VodInfoFullscreenFragment) {
                    long videoId = videoFragment.getItemDurationMs();
                    VodInfoFullscreenFragment vodInfoFullscreenFragment = (VodInfoFullscreenFragment) fragment;
                    vodInfoFullscreenFragment.currentVideoId = videoId;
                    vodInfoFullscreenFragment.playButton.requestFocus();
                } else if (fragment instanceof SeriesInfoFragment) {
                    SeriesInfoFragment seriesInfoFragment = (SeriesInfoFragment) fragment;
                    long videoId = videoFragment.getItemDurationMs();
                    seriesInfoFragment.selectedId = videoId;
                    SeriesEpisodesAdapter adapter = seriesInfoFragment.adapter;
                    int pos;
                    {
                        // The VodItem looked up by this id is located in adapter.allEpisodes. pos
                        // is -1 when there is no such item or it is not in the list, and focus
                        // then falls back to position 0. Example: an item at index 4 focuses row
                        // 4; an unknown id focuses row 0.
                        VodItem item = DataStore.getInstance().getVod((int) videoId);
                        if (item == null) {
                            pos = -1;
                        } else {
                            pos = adapter.allEpisodes.contains(item) ? adapter.allEpisodes.indexOf(item) : -1;
                        }
                    }
                    if (pos != -1) TryFocusRunnable.focusPosition(pos, seriesInfoFragment.elementsList);
                    else TryFocusRunnable.focusPosition(0, seriesInfoFragment.elementsList);
                }
                // Saved before blocking so that the hide branch can restore it later.
                savedDescendantFocusability = mainFragmentLayout.getDescendantFocusability();
                mainFragmentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                NotificationCenter.post(NotificationType.FullscreenFragmentOpened, this, null);
            }
            transaction.commit();
        }
    }
    /**
     * Removes the tagged fragment and decrements the overlay count, never below zero. Reaching
     * zero restores the focusability saved by showFragment. When detached, after the state is
     * saved, or when the tag is not found, it does nothing and the count is unchanged.
     */
    public final void removeFragment(String fragmentTag) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null || isStateSaved()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return;
        }
        fm.beginTransaction().remove(fragment).commit();
        if (fragmentStackSize > 0) {
            --fragmentStackSize;
            if (fragmentStackSize == 0) {
                mainFragmentLayout.setDescendantFocusability(savedDescendantFocusability);
            }
        }
    }
    /**
     * Fills previewDescription from the current EPG event's language shortDesc and re-arms
     * previewRunnable for the moment that event ends; every other case cancels the pending run.
     */
    public final void updatePreviewDetails() {
        String descr = null;
        if (currentChannel instanceof ChannelItem) {
            EpgEvent3 currentEvent = currentChannel.getCurrentEvent(rootView.getContext(), false);
            if (currentEvent != null) {
                descr = currentEvent.getLanguage().shortDesc;
                Date endTime = currentEvent.getEnd();
                Calendar now = Calendar.getInstance();
                // Example: an event ending at 20:30:00 checked at 20:25:00 gives 300000 ms, so
                // previewRunnable runs five minutes later.
                long leftMillis = endTime.getTime() - now.getTimeInMillis();
                // Schedule to show details for next event as soon as current one finishes
                if (leftMillis > 0) {
                    // Removing first keeps at most one pending previewRunnable on the handler.
                    mainHandler.removeCallbacks(previewRunnable);
                    mainHandler.postDelayed(previewRunnable, leftMillis);
                }
            }else {
                mainHandler.removeCallbacks(previewRunnable);
            }
        }else {
            mainHandler.removeCallbacks(previewRunnable);
        }
        // Copied to a final local so the runnable can capture it; null is shown as empty text.
        final String description = descr;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (previewDescription != null) {
                    previewDescription.setText(description == null ? "" : description);
                }
            }
        }, "setting preview details");
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the package-install request is handled, and its outcome is only logged.
        if (requestCode == RequestCodeInstallPackage) {
            if(resultCode == Activity.RESULT_OK)
                Log.i("MainFragment", "App instalation success");
            else
                Log.w("MainFragment", "App instalation failed");
        }
    }
    /**
     * Builds the view in a fixed order. It computes the device flags, inflates a layout, looks up
     * views, adds the adverts fragment, wires clicks, picks the clock and logo from settings, adds
     * the optional ad banner and the video fragment, finds the action list, and registers
     * listeners. Later steps read the flags and views from the earlier ones, and each call
     * registers its listeners again.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // landscape is computed before inflating because it chooses between the two mobile
        // layouts.
        landscape = inflater.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Load a different layout depending on the device type
        Context context = inflater.getContext();
        touchscreenNonTv = MainApplication.isTouchscreenNonTv(context);
        leanback = MainApplication.isLeanbackDevice(context);
        neitherTouchscreenNorTv = MainApplication.isNeitherTouchscreenNorTv(context);
        // Layout choice: small preview on touch devices uses main_fragment_small_preview_mobile,
        // and any other device uses main_fragment_small_preview. Without small preview, touch
        // devices use main_fragment_mobile_land or main_fragment_mobile by orientation, and all
        // others, leanback included, use main_fragment.
        if (smallPreviewMode) {
            if (touchscreenNonTv) // smartphones and tablets
                rootView = inflater.inflate(R.layout.main_fragment_small_preview_mobile, container, false);
            else // TV devices with remote control
                rootView = inflater.inflate(R.layout.main_fragment_small_preview, container, false);
        }
        else {
            if (touchscreenNonTv) { // smartphones and tablets
                // check for land orientation
                if (landscape) {
                    rootView = inflater.inflate(R.layout.main_fragment_mobile_land, container, false);
                } else {
                    rootView = inflater.inflate(R.layout.main_fragment_mobile, container, false);
                }
            } else { // TV devices with remote control
                rootView = inflater.inflate(R.layout.main_fragment, container, false);
            }
        }
        // On the first creation videoFragment is still null, because it is built further down, so
        // this block runs only when this instance already created a VideoFragment for an earlier
        // view and that video's channel overlay is not shown.
        if (videoFragment != null && !videoFragment.channelOverlayShown) {
            applyVideoLayoutParams();
            applyPreviewBannerSize();
        }

        textClock = rootView.findViewById(R.id.textClock);
        mainFragmentLayout = rootView.findViewById(R.id.mainFragmentLayout);
        infoLayout = rootView.findViewById(R.id.infoLayout);

        extraInfoBanner = rootView.findViewById(R.id.extraInfoBanner);
        previewBanner = rootView.findViewById(R.id.previewBanner);
        weatherLayout = rootView.findViewById(R.id.weatherLayout);
        adLayout = rootView.findViewById(R.id.adLayoutMain);
        videoContainer = rootView.findViewById(R.id.videoContainer);
        extraContentLayout = rootView.findViewById(R.id.extraContentLayout);
        previewTitle = rootView.findViewById(R.id.previewTitle);
        previewDescription = rootView.findViewById(R.id.previewDescription);
        playPauseButton = rootView.findViewById(R.id.bPlayPausePreview);
        closeButton = rootView.findViewById(R.id.bClosePreview);
        previewExtraContent = rootView.findViewById(R.id.previewExtraContent);
        mainBanner = rootView.findViewById(R.id.mainBanner);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        topInfoGroup = rootView.findViewById(R.id.topInfoGroup);

        mainFrameLayout = rootView.findViewById(R.id.mainFragmentFrameLayout);
        overlayView = rootView.findViewById(R.id.messageOverlay);
        messageText = rootView.findViewById(R.id.messageText);
        leftButton = rootView.findViewById(R.id.messageLeftButton);
        rightButton = rootView.findViewById(R.id.messageRightButton);
        optionalButton = rootView.findViewById(R.id.messageOptionalButton);
        // The message buttons are wired only when the layout has the overlay, and they are then
        // dereferenced without checks, so those buttons must exist with it.
        if (overlayView != null) {
            // both buttons close the message
            View.OnClickListener closeMessage = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainHandler.post(new FragmentTask(MainFragment.this, 0));
                }
            };
            leftButton.setOnClickListener(closeMessage);
            rightButton.setOnClickListener(closeMessage);
        }

        bottomAdvertsContainer = rootView.findViewById(R.id.mainBottomAdvertsContainer);
        // Hidden until the adverts fragment reports that it has loaded ads.
        bottomAdvertsContainer.setVisibility(GONE);

        ArrayList<Integer> advertTypes = new ArrayList<>();
        advertTypes.add(1000);
        bottomAdvertsFragment = AdvertsFragment.newInstance(new AdvertsFragment.Listener() {
            @Override
            public void onAdsLoaded(final boolean loaded) {
                // the bottom adverts show only when there are some
                View container = bottomAdvertsContainer;
                if (container != null) {
                    // View.post queues the change on the UI thread whatever thread reports the
                    // load, and the field is read again when the runnable runs.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomAdvertsContainer.setVisibility(loaded ? VISIBLE : GONE);
                        }
                    });
                }
            }
        }, advertTypes, 3);
        // replace() under the container id swaps out any adverts fragment left there by an earlier
        // view instead of stacking a second one.
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.mainBottomAdvertsContainer, bottomAdvertsFragment, "main_bottom_adverts_fragment");
        fragmentTransaction.commit();

        View _previewBanner = previewBanner;
        if (_previewBanner != null) {
            // INVISIBLE keeps the banner's space in the layout, unlike GONE.
            _previewBanner.setVisibility(View.INVISIBLE);
            previewBanner.setOnClickListener(new NotificationClickListener(NotificationType.MaximizeVideo));
        }

        View _playPauseButton = playPauseButton;
        if (_playPauseButton != null) {
            _playPauseButton.setOnClickListener(new NotificationClickListener(NotificationType.TogglePlayback));
        }

        View _closeButton = closeButton;
        if (_closeButton != null) {
            _closeButton.setOnClickListener(new NotificationClickListener(NotificationType.StopPlayback));
        }

        View _videoContaier = videoContainer;
        if (_videoContaier == null) {
            Log.e("MainFragment", "videoContainer is null");
        } else {
            // Logged but not fatal when the layout lacks videoContainer; the later setForeground
            // calls still dereference it.
            _videoContaier.setOnKeyListener(new FragmentKeyListener2(this));
        }

        // Three cases. Touch devices hide every clock. The small-preview TV layout shows or hides
        // its single logo and clock (position 1 hides them). The full TV layout chooses among the
        // top, banner and watermark candidates.
        if (touchscreenNonTv) { // smartphones and tablets
            if (textClockTop != null) textClockTop.setVisibility(GONE);
            if (textClockBanner != null) textClockBanner.setVisibility(GONE);
            if (textClock != null) textClock.setVisibility(GONE);
        }else if (smallPreviewMode) {
            clientLogo = rootView.findViewById(R.id.clientLogo);
            if (clientLogo != null) {
                if (ClientConfigSettings.getInstance().designClientLogoPosition == 1) clientLogo.setVisibility(GONE);
                else clientLogo.setVisibility(VISIBLE);
            }
            if (textClock != null) {
                if (ClientConfigSettings.getInstance().designClockPosition == 1) {
                    textClock.setVisibility(GONE);
                    // Set to null so later steps, such as the text-size change and showMainViews,
                    // skip the hidden clock.
                    textClock = null;
                } else {
                    textClock.setVisibility(VISIBLE);
                }
            }
        }else{
            clientLogoTop = rootView.findViewById(R.id.clientLogoTop);
            clientLogoBanner = rootView.findViewById(R.id.clientLogoBanner);
            clientLogoWatermark = rootView.findViewById(R.id.clientLogoWatermark);
            textClockTop = rootView.findViewById(R.id.textClockTop);
            textClockBanner = rootView.findViewById(R.id.textClockBanner);

            // All three candidates are hidden first and then only the chosen one is shown. These
            // lookups are dereferenced directly, so the full TV layout must contain all three.
            clientLogoTop.setVisibility(GONE);
            clientLogoBanner.setVisibility(GONE);
            clientLogoWatermark.setVisibility(GONE);

            // Logo positions: 5 is banner, 2 and 3 are top, 4 is watermark; any other value leaves
            // clientLogo unchanged.
            if (ClientConfigSettings.getInstance().designClientLogoPosition == 5) {
                clientLogo = clientLogoBanner;
            } else if (ClientConfigSettings.getInstance().designClientLogoPosition == 2 || ClientConfigSettings.getInstance().designClientLogoPosition == 3) {
                clientLogo = clientLogoTop;
            } else if (ClientConfigSettings.getInstance().designClientLogoPosition == 4) {
                clientLogo = clientLogoWatermark;
            }

            if (clientLogo != null) {
                clientLogo.setVisibility(VISIBLE);
            }

            // Clock positions: 3 is banner and 2 is top, and the other candidate is nulled. Any
            // other value hides both, and textClock stays the R.id.textClock view found earlier.
            if (ClientConfigSettings.getInstance().designClockPosition == 3) {
                textClock = textClockBanner;
                if (textClockTop != null) textClockTop.setVisibility(GONE);
                textClockTop = null;
                if (textClock != null) textClock.setVisibility(VISIBLE);
            } else if (ClientConfigSettings.getInstance().designClockPosition == 2) {
                textClock = textClockTop;
                if (textClockBanner != null) textClockBanner.setVisibility(GONE);
                textClockBanner = null;
                if (textClock != null) textClock.setVisibility(VISIBLE);
            } else {
                if (textClockTop != null) textClockTop.setVisibility(GONE);
                if (textClockBanner != null) textClockBanner.setVisibility(GONE);
            }

            if (extraInfoBanner != null) {
                if (textClockBanner == null && clientLogoBanner == null) {
                    // check if all views GONE hide the allBanner
                    ClientConfigSettings settings = ClientConfigSettings.getInstance();
                    Log.d("ClientConfigSettings", "isShowWeatherEnabled: " + settings.showWeather);
                    if (!settings.showWeather) {
                        extraInfoBanner.setVisibility(GONE);
                        extraInfoBanner = null;
                    }
                }
            }
        }
        // Touch devices leave immersive mode and clear the fullscreen window flag; the video
        // border drawable is used only in landscape.
        if (touchscreenNonTv) {
            exitImmersiveMode();
            getActivityOrThrow().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (landscape) {
                videoContainer.setForeground(getResources().getDrawable(R.drawable.video_border, null));
            } else {
                videoContainer.setForeground(null);
            }
        } else {
            // With maximizing enabled, the container only gets the border. Otherwise it gets no
            // border, a focus listener, and a click that posts MaximizeVideo.
            if (ClientConfigSettings.getInstance().videoMaximizeEnabled) {
                videoContainer.setForeground(getResources().getDrawable(R.drawable.video_border, null));
            } else {
                videoContainer.setForeground(null);
                videoContainer.setOnFocusChangeListener(new FocusListener(this, 0));
                videoContainer.setOnClickListener(new NotificationClickListener(NotificationType.MaximizeVideo));
            }
        }

        // set text size to 24sp
        if(textClock != null && MainApplication.isLeanbackDevice(context) && !smallPreviewMode)
            textClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        // Weather visibility follows the showWeather setting each time the view is created.
        if (weatherLayout != null) {
            ClientConfigSettings settings = ClientConfigSettings.getInstance();
            Log.d("ClientConfigSettings", "isShowWeatherEnabled: " + settings.showWeather);
            if (settings.showWeather) {
                weatherLayout.setVisibility(VISIBLE);
            }else {
                weatherLayout.setVisibility(View.GONE);
            }
        }
        // The ad banner is added through the activity's manager with a back-stack entry that
        // fragmentStackSize does not count. When ads are off, adLayout is set to null so show and
        // hide skip it.
        if (adLayout != null) {
            if (ClientConfigSettings.getInstance().showGoogleAdsInHome) {
                Log.i("MainFragment", "showAdsHome enabled");
                Fragment adFragment = new AdBannerFragment();
                Bundle args = new Bundle();
                args.putInt("sizeArg", 1);
                adFragment.setArguments(args);
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.adLayoutMain, adFragment, "ad_fragment_main");
                    ft.addToBackStack(null);
                    ft.commit();
                    adLayout.setVisibility(VISIBLE);
                }
            } else {
                adLayout.setVisibility(GONE);
                adLayout = null;
            }
        } else Log.e("MainFragment", "adLayout is null");

        if(ClientConfigSettings.getInstance().useBackgroundTint) {
            // MULTIPLY darkens the existing background by the tint colour rather than replacing
            // it.
            mainFragmentLayout.setBackgroundTintList(getResources().getColorStateList(R.color.app_background_tint, null));
            mainFragmentLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        }
        // Clocks are hidden again on touch devices after the settings-driven steps above, and the
        // border is cleared in portrait.
        if (touchscreenNonTv) { // smartphones and tablets
            if (textClockTop != null) textClockTop.setVisibility(GONE);
            if (textClockBanner != null) textClockBanner.setVisibility(GONE);
            if (textClock != null) textClock.setVisibility(GONE);
            if (!landscape) {
                videoContainer.setForeground(null);
            }
        }

        // A new VideoFragment with this fragment as its Host is created on every onCreateView and
        // replaces the previous one in videoContainer under the tag video_fragment.
        videoFragment = new VideoFragment(this);
        FragmentManager videoFm = getParentFragmentManager();
        fragmentTransaction = videoFm.beginTransaction();
        fragmentTransaction.replace(R.id.videoContainer, videoFragment, "video_fragment");
        fragmentTransaction.commit();
        videoViewContainer = rootView.findViewById(R.id.videoViewContainer);

        FragmentManager cfm = getChildFragmentManager();
        // The child manager is searched first, then the parent manager. An AssertionError results
        // if neither has the list, so every layout must provide R.id.actionListFragment.
        actionListFragment = (ActionListFragment) cfm.findFragmentById(R.id.actionListFragment);
        if (actionListFragment == null) {
            // Looking in parent manager
            actionListFragment = (ActionListFragment) getParentFragmentManager().findFragmentById(R.id.actionListFragment);
            if (actionListFragment == null) {
                throw new AssertionError("AbstractAction list fragment not found");
            }
        }

        actionListFragment.listener = this;

        // infoLayout is used without a null check here and in handleNavigationPoint, so every
        // layout must contain it.
        if(smallPreviewMode) {
            // hide unnecessary panel UI
            infoLayout.setVisibility(GONE);
        }else {
            infoLayout.setVisibility(VISIBLE);
        }

        // Each registration names this fragment as the owner and a handler object built with this
        // fragment; the small int arguments and the trailing false are passed exactly as listed.
        NotificationCenter.addListener(NotificationType.VideoMaximized, this, new MultiCommandConsumer(this, 0), false);
        NotificationCenter.addListener(NotificationType.VideoEnteredPIPMode, this, new ActivityCallback(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.VideoMinimizedFinished, NavigateToWindowData.class, this, new UiPostCallback(this), false);
        NotificationCenter.addListener(NotificationType.KeyEpgPressed, this, new MultiEventConsumer(this, 0), false);
        NotificationCenter.addListener(NotificationType.ValidateLoginState, this, new GeneralEventHandler(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.OpenFullScreenFragment, OpenFullscreenFragmentData.class, this, new OpenFragmentCallback(this), false);
        NotificationCenter.addTypedListener(NotificationType.OpenVodInfoFullscreenFragment, OpenVodInfoFullscreenFragmentData.class, this, new FragmentEventHandler(this, 0), false);
        NotificationCenter.addListener(NotificationType.ShowOsmDialog, this, new UiActionDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.ShowOsmFragment, this, new EventDispatcher2(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.OpenSeriesInfoFullscreenFragment, OpenSeriesInfoFullscreenFragmentData.class, this, new ResultDispatcher(this, 0), false);
        NotificationCenter.addListener(NotificationType.CloseFullscreenFragments, this, new ActionDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.ToggleVodInfoFullscreenFragment, this, new ViewUpdateDispatcher(this, 0), false);
        NotificationCenter.addListener(NotificationType.ToggleSeriesInfoFullscreenFragment, this, new ViewRefreshDispatcher(this, 0), false);

        NotificationCenter.addTypedListener(NotificationType.StartApp, StartAppData.class, this, new AppLaunchHandler(this, 1), false);
        NotificationCenter.addTypedListener(NotificationType.StartActivity, StartActivityData.class, this, new ResultCallback2(this, 0), false);
        NotificationCenter.addListener(NotificationType.TvAppsRefreshed, this, new FragmentEventDispatcher(this, 0), false);
        NotificationCenter.addListener(NotificationType.ShowAdvancedConfigurationDialog, this, new FragmentEventDispatcher2(this, 0), false);
        NotificationCenter.addTypedListener(NotificationType.NavigateToWindow, NavigateToWindowData.class, this, new MainFragmentEventHandler(this), false);
        NotificationCenter.addListener(NotificationType.NavigateToAboutHotel, this, new DispatchListener(this, 0), false);
        NotificationCenter.addListener(NotificationType.LoggedOut, this, new ActivityEventDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.OutPIPMode, this, new FragmentEventListener(this, 0), false);
        // EpgRefreshed is observed only in small preview mode.
        if (smallPreviewMode) {
            NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, this, new EventDispatcher(this, 1), false);
        }

        rootView.setOnKeyListener(fragmentKeyListener);

        // Keeps the screen on for every device kind, not only in immersive mode.
        getActivityOrThrow().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return rootView;
    }
    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }
    /**
     * Records the mode. Entering PiP queues FragmentPipRunnable on the UI thread, and leaving PiP
     * does nothing in this method.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        inPictureInPicture = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            getActivityOrThrow().runOnUiThread(new FragmentPipRunnable(this, 0));
        }
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RequestCodePermissionExtStorage) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("MainFragment", "Permission for writing to ext. storage granted");
            } else {
                Log.e("MainFragment", "Permission for writing to ext. storage denied");
            }
        }
    }
    /**
     * Reapplies the video and banner layout, captures decorView and installs its system UI
     * listener, re-enters immersive mode on touch devices while the channel overlay is shown, and
     * pops every counted overlay.
     */
    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        if(videoFragment != null && !videoFragment.channelOverlayShown) {
            applyVideoLayoutParams();
            applyPreviewBannerSize();
        }
        // Looked up again only if onCreateView did not find it.
        if(videoViewContainer == null) videoViewContainer = rootView.findViewById(R.id.videoViewContainer);
        decorView = activity.getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(MainFragment.this));
        if (touchscreenNonTv) {
            if (videoFragment != null && videoFragment.channelOverlayShown) {
                enterImmersiveMode();
            }
        }

        // remove all fragments added to current stack
        while (fragmentStackSize > 0) {
            // One asynchronous pop per counted overlay. Example: two overlays give two pops; when
            // the count reaches 0, focusability is restored and focusedView is refocused on the
            // next UI message.
            activity.getSupportFragmentManager().popBackStack();
            --fragmentStackSize;
            if (fragmentStackSize == 0) {
                mainFragmentLayout.setDescendantFocusability(savedDescendantFocusability);
                final View currentFocus = focusedView;
                if (currentFocus != null) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.focusView(currentFocus);
                        }
                    });
                }
            }
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the overlay count is written, under the key stack_size.
        outState.putInt("stack_size", fragmentStackSize);
    }
    @Override
    public final void onStart() {
        super.onStart();
    }
    /**
     * Opens the first screen: touch devices go to LiveTV and post ShowInfo with the value 6, and
     * all other devices go to MainStbScreen. Both pass -1L and ServiceType.Services to the action
     * list.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (touchscreenNonTv) {
            NavigateToWindowData.NavigationPoint point = NavigateToWindowData.NavigationPoint.LiveTV;
            handleNavigationPoint(point);
            actionListFragment.handleAction(point, -1L, ActionListFragment.ServiceType.Services);
            NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(6));
        } else {
            NavigateToWindowData.NavigationPoint point = NavigateToWindowData.NavigationPoint.MainStbScreen;
            handleNavigationPoint(point);
            actionListFragment.handleAction(point, -1L, ActionListFragment.ServiceType.Services);
        }
    }
    /**
     * Called when focus reaches the EPG grid's edge. It either posts MaximizeVideo or moves focus
     * to the video container, depending on the videoMaximizeEnabled setting.
     */
    @Override
    public final void onBoundaryReached() {
        if (ClientConfigSettings.getInstance().videoMaximizeEnabled)
            NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
        else {
            videoContainer.requestFocus();
        }
    }
    /**
     * Reordering NavigationPoint would change which branch runs, since the switch uses ordinals.
     * Ordinals 0 and 4 to 8 select the TV screen. The two VOD cases only ever hide infoLayout, so
     * on a landscape phone a visible infoLayout stays visible. Case 11 keeps currentScreen. Any
     * other ordinal changes nothing.
     */
    public final void handleNavigationPoint(NavigateToWindowData.NavigationPoint point) {
        // cases are the ordinals of the navigation points
        switch(point.ordinal()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                currentScreen = ActionListFragment.ScreenType.TV_AND_RADIO_SCREEN;
                if(smallPreviewMode) {
                    infoLayout.setVisibility(GONE);
                }else {
                    infoLayout.setVisibility(VISIBLE);
                }
                break;
            case 1:
                currentScreen = ActionListFragment.ScreenType.VOD_SCREEN;
                if(smallPreviewMode || (touchscreenNonTv && !landscape))
                    infoLayout.setVisibility(GONE);
                break;
            case 2:
                currentScreen = ActionListFragment.ScreenType.ADULT_VOD_SCREEN;
                if(smallPreviewMode || (touchscreenNonTv && !landscape))
                    infoLayout.setVisibility(GONE);
                break;
            case 3:
                currentScreen = ActionListFragment.ScreenType.EPG_SCREEN;
                infoLayout.setVisibility(VISIBLE);
                break;
            // Shows infoLayout on a landscape touch device and otherwise hides it only on the VOD
            // screens; in small preview mode it is always hidden.
            case 11:
                if(smallPreviewMode) {
                    infoLayout.setVisibility(GONE);
                }else {
                    if (touchscreenNonTv && landscape) {
                        infoLayout.setVisibility(VISIBLE);
                    } else {
                        if (currentScreen == ActionListFragment.ScreenType.VOD_SCREEN ||
                                currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN) {
                            infoLayout.setVisibility(GONE);
                        } else {
                            infoLayout.setVisibility(VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Undoes enterImmersiveMode. Touch devices get the action bar back, the stable and layout
     * flags only (so the bars reappear while content may still extend behind them),
     * keep-screen-on, and the fullscreen window flag cleared. Other devices get
     * SYSTEM_UI_FLAG_VISIBLE, which clears every system UI flag.
     */
    public final void exitImmersiveMode() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        if(touchscreenNonTv) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        View decorView = activity.getWindow().getDecorView();
        if(touchscreenNonTv) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getActivityOrThrow().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getActivityOrThrow().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                app.ui.WindowLayoutHelper.setCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        }else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
    /**
     * Skipped on portrait touch devices. Otherwise it reapplies the cloned constraint set and then
     * fixes the banner to MALE_WIDTH by MALE_HEIGHT. Applying the set first matters, because
     * applyTo may replace the layout params that are then resized.
     */
    public final void applyPreviewBannerSize() {
        if (previewBanner != null) {
            if(!touchscreenNonTv || landscape) {
                if(previewBannerSet == null) {
                    previewBannerSet = new ConstraintSet();
                    previewBannerSet.clone(previewBanner);
                }

                previewBannerSet.applyTo(previewBanner);
                previewBannerParams = previewBanner.getLayoutParams();
                if(previewBannerParams == null)
                    previewBannerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                previewBannerParams.width = Utils.dpToPx(getContext(), MALE_WIDTH);
                previewBannerParams.height = Utils.dpToPx(getContext(), MALE_HEIGHT);
                previewBanner.setLayoutParams(previewBannerParams);
            }
        }
    }
    /**
     * Margins by device: touch devices get 10dp on each side, leanback devices use the safe_margin
     * dimensions with 10dp on top, and others get 30dp on each side with 10dp on top.
     * applyDimension multiplies by display density and the cast truncates, so at density 1.5, 30dp
     * becomes 45 px and 10dp becomes 15 px.
     */
    public final void applyVideoLayoutParams() {
        if(rootLayoutParams == null) {
            rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (touchscreenNonTv) {
                int oldLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                int oldTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                int oldRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                int oldBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                rootLayoutParams.setMargins(oldLeftMargin, oldTopMargin, oldRightMargin, oldBottomMargin);
            } else {
                if (leanback) {
                    int oldLeftMargin = (int) getResources().getDimension(R.dimen.safe_margin_start);
                    int oldRightMargin = (int) getResources().getDimension(R.dimen.safe_margin_end);
                    int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());

                    rootLayoutParams.setMargins(oldLeftMargin, paddingTop, oldRightMargin, paddingBottom);
                } else {
                    int oldLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    int oldTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    int oldRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    int oldBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                    rootLayoutParams.setMargins(oldLeftMargin, oldTopMargin, oldRightMargin, oldBottomMargin);
                }
            }
        }
        // Replaces the zero-margin params that hideMainViews may have installed.
        rootView.setLayoutParams(rootLayoutParams);
    }

    /** The preview's banner, buttons and video post their command to the video fragment. */
    public final class NotificationClickListener implements View.OnClickListener {
        /**
         * Fixed at construction. Each click posts this type with MainFragment as the sender and no
         * data.
         */
        public final NotificationType type;

        public NotificationClickListener(NotificationType type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            NotificationCenter.post(type, MainFragment.this, null);
        }
    }
}
