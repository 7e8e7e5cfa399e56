/*
 * Hosts the app's main screen. It builds the layout for the device type (phone or tablet, Android
 * TV, or other), wires the drawer menu, starts DRM initialization, and restores stored services,
 * EPG, VODs, scheduled tasks and favourites on a background task. Most navigation, playback and
 * dialog work is done by posting NotificationCenter events, and the listeners registered in
 * onCreate use this activity as their owner. Lifecycle callbacks set shared flags such as
 * dialogShowing, resumed and inForeground; other methods check these before showing dialogs, and
 * onResume replays work that was put off, such as a pending login dialog or a navigation. The
 * static handler, counter, timer and key time are shared by every instance.
 */
package com.soldatec.android.streaming.activity;

import notification.ViewCache;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.GravityCompat;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.CustomDrawerLayout;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.data.source.local.EpgDatabase;
import com.soldatec.android.streaming.dialog.DialogHelpers;
import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;
import com.soldatec.android.streaming.dialog.HotelWelcomeMessageDialog;
import com.soldatec.android.streaming.dialog.InitDialogFacade;
import com.soldatec.android.streaming.dialog.LicensesDialog;

import adverts.AdvertsFragment;

import app.settings.ClientConfigSettings;

import app.data.ApiMethod;
import app.data.Channel;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.LicenseItem;
import app.data.PreferencesStore;
import app.data.ParentalSettings;

import debug.DebugInfo;
import debug.DebugSettings;

import app.epg.search.EpgSearchFragment;
import app.epg.search.EpgSearchPresenter2;

import app.epg.EpgManager;

import epgdata.WelviDorLocalDataSource;

import concurrency.EpgMapper;

import app.epg.WelviDorRemoteDataSource;

import app.event.DvbEpgEventUpdateData;
import app.event.DvbSearchStartData;
import app.event.ShowExtendedInfoDialogData;
import app.event.NavigateToWindowData;
import app.event.NewMessageFromCasData;
import app.event.OpenUrlActionData;
import app.event.PlayVideoData;
import app.event.ScheduleEvent;
import app.event.ShowInfoData;

import app.dispatch.ActionDispatcher;
import app.dispatch.ActivityCallback;
import app.dispatch.ActivityEventDispatcher;
import app.dispatch.ActivityEventHandler;
import app.dispatch.ActivityEventListener;
import app.dispatch.AppLaunchHandler;
import app.dispatch.Callback;
import app.dispatch.ConnectionDialogRunnable;
import app.dispatch.DialogEventHandler;
import app.dispatch.EventDispatcher;
import app.dispatch.EventDispatcher2;
import app.dispatch.ExternalConfigCallback;
import app.dispatch.GeneralEventHandler;
import app.dispatch.InitManager;
import app.dispatch.InitRunnable;
import app.dispatch.InstallStateListener;
import app.dispatch.LicenseCallback;
import app.dispatch.ListUpdateDispatcher;
import app.dispatch.MainActivityCallback;
import app.dispatch.MainActivityConsumer;
import app.dispatch.MainActivityDialogCallback;
import app.dispatch.MainActivityDismissCallback;
import app.dispatch.MainActivityEventListener;
import app.dispatch.MainActivityStartCallback;
import app.dispatch.MainActivityTask;
import app.dispatch.MenuActionRunnable;
import app.dispatch.MultiActionCallback;
import app.dispatch.NoOpInsetsListener;
import app.dispatch.RefreshClickCallback;
import app.dispatch.RefreshHandler;
import app.dispatch.ResultCallback;
import app.dispatch.ScheduleEventHandler;
import app.dispatch.StatusBarInsetsListener;
import app.dispatch.UiActionDispatcher;
import app.dispatch.UsbAndNitScanTask;
import app.dispatch.VideoPlaybackCallback;
import app.dispatch.ViewEventDispatcher;
import app.dispatch.VisibilityRunnable;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

import app.task.Task;
import app.task.TaskExecutor;

import app.cells.TelemetryReporter;

import app.drm.cas.BitmapLruCache;
import app.drm.cas.PriorityCasQueue;
import app.drm.cas.NetworkStateCallback;
import app.drm.cas.ObjectStore;
import app.drm.cas.Utils;

import app.video.DismissableFragment;
import app.video.DvbFunctionListFragment;
import app.video.PlaybackRefreshFragment;
import app.video.VideoFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MainActivity extends AppCompatActivity implements ListenerOwner,
        NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    /**
     * Request code passed to startUpdateFlowForResult in checkForUpdate and matched in
     * onActivityResult, so the two values must stay the same.
     */
    private static final int APP_UPDATE_REQUEST_CODE = 2001;
    private static final String TAG = "MainActivity";
    /**
     * Time in milliseconds of the last accepted repeated key-down. It is static, so all instances
     * throttle against the same value in dispatchKeyEvent.
     */
    public static long lastKeyTime;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented in onCreate and decremented in onDestroy. It is only logged, to show how many
     * activities are alive at once.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    /**
     * Static so that restartInactivityTimer can cancel the timer armed by an earlier call or
     * instance before it arms a new one.
     */
    public static Timer inactivityTimer = null;
    public OrientationEventListener orientationListener;
    public String pendingNavigation;
    public MainFragment mainFragment;
    public FrameLayout menuAdvertsContainer;
    public View rootView;
    public NavigationView navigationView;
    public ImageView headerTitleImage;
    public Toolbar toolbar;
    public boolean autoRotateEnabled;
    public LinearLayout homeContent;
    public AppUpdateManager appUpdateManager;
    /**
     * Returned from getListeners to meet the ListenerOwner contract, with 15 passed to the
     * ViewCache constructor.
     */
    public final ViewCache viewCache = new ViewCache(15);
    public final Handler backHandler = new Handler(Looper.getMainLooper());
    public final Handler restartHandler = new Handler(Looper.getMainLooper());
    public final Handler initHandler = new Handler(Looper.getMainLooper());
    public boolean backPressedOnce;
    public boolean resumePending;
    public boolean vodsEnabled;
    public boolean updateFlowPending;
    /**
     * Orientation band last seen by the sensor listener: 0 for the upright band and 1 or 3 for the
     * two landscape bands. The starting value 2 matches no band, so landscape readings are ignored
     * until an upright reading has set 0.
     */
    public int orientationState;
    public DvbSearchTunerUmDialog tunerDialog;
    /**
     * Set true in onPause and false in onResume. Dialogs and navigation check it and are put off
     * while it is true, which means while the activity is paused.
     */
    public boolean dialogShowing;
    public boolean needsRecreate;
    public boolean pendingNavigationFlag;
    public boolean pendingLoginDialog;
    public int menuIndex;
    public CustomDrawerLayout drawerLayout;
    public VideoFragment videoFragment;
    public boolean startupDone;
    public boolean needsDataRefresh;
    public final DialogInterface.OnClickListener licenseDialogListener;
    public NetworkStateCallback networkCallback;
    public boolean mobileMode;
    public boolean shownAtStartup;
    public String savedUsername;
    public String savedPassword;
    /**
     * Last orientation reported to onConfigurationChanged. It starts at 1, the value of
     * Configuration.ORIENTATION_PORTRAIT.
     */
    public int lastSavedIndex;
    public long recreateTime;
    public boolean advertsShown;
    public AdvertsFragment advertsFragment;
    public final InstallStateListener installProgressListener;
    public boolean pipActive;
    public final ConnectionDialogRunnable connectionDialogTask;
    public final Runnable delayedTask;
    public final Runnable orientationRunnable;
    public final MainActivityTask mainActivityTask;
    public final ContentObserver rotationObserver;
    public InitManager initManager;
    public InitDialogFacade initDialog;
    public boolean initDone;
    public int lastInitError;
    public boolean resumed;
    public boolean inForeground;
    public boolean destroyed;
    public boolean initialized;
    public long lastDvbSearchTime;
    public boolean deferSearch;
    public boolean searchPending;
    public boolean recordingIndicatorShown;
    public boolean menuOptionsShown;
    /**
     * Seconds of key inactivity before InactivityTimerTask fires. It stays -1 until onCreate reads
     * the config, and any value of zero or less turns the timer off.
     */
    public int inactivityTimeoutSec;
    /**
     * Background poller for the external config file. onDestroy interrupts it so that its loop
     * ends.
     */
    public ExternalConfigThread externalConfigThread;
    private PowerManager.WakeLock wakeLock;

    public MainActivity() {
        // The value 2 matches none of the bands that onOrientationChanged sets, so the first
        // reading near upright moves the state to 0.
        orientationState = 2;
        // Button handler for the licence dialog. Neutral ends the whole process, negative runs
        // LicenseDialogTask on the TaskExecutor, and positive resets the session and starts the
        // login again.
        licenseDialogListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // Kills this process at once, so no onPause, onStop or onDestroy callback runs
                    // after it.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    TaskExecutor.execute(new LicenseDialogTask());
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    MainActivity activity = MainActivity.this;
                    // Cleared first, so that the stale-data refresh in onResume and onRestart
                    // stays off until licences are enabled again.
                    activity.needsDataRefresh = false;
                    DataStore.getInstance().resetSession(activity);
                    DataStore.getInstance().restartLogin(activity);
                }
            }
        };
        lastSavedIndex = 1;
        installProgressListener = new InstallStateListener(this);
        connectionDialogTask = new ConnectionDialogRunnable(this, 0);
        delayedTask = new Runnable() {
            @Override
            public final void run() {
                // shows the initialization dialog if the start-up takes longer than the connection dialog delay
                MainActivity activity = MainActivity.this;
                // initDialog is null when initDrm was never called, was called with manualInit
                // set, or failed to start its thread. In those cases the delayed check does
                // nothing.
                if (!activity.initDone && activity.initDialog != null) {
                    InitDialogFacade.showDialogIfNeeded(activity.initDialog);
                }
            }
        };
        // Reads orientationState when it runs, not when it is posted, so only the latest band
        // within the one-second delay acts. State 2 matches no branch and posts nothing.
        orientationRunnable = new Runnable() {
            @Override
            public final void run() {
                int state = MainActivity.this.orientationState;
                if (state == 0) {
                    NotificationCenter.post(NotificationType.MinimizeVideo, this, null);
                } else if (state == 1 || state == 3) {
                    NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
                }
            }
        };
        mainActivityTask = new MainActivityTask(this, 0);
        // Called when the system auto-rotate setting changes. It reads the setting again and turns
        // the sensor listener on or off to match. A missing setting counts as auto-rotate off.
        rotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public final void onChange(boolean selfChange) {
                MainActivity activity = MainActivity.this;
                try {
                    activity.autoRotateEnabled = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 1;
                } catch (Settings.SettingNotFoundException e) {
                    activity.autoRotateEnabled = false;
                }
                OrientationEventListener listener = activity.orientationListener;
                if (listener != null) {
                    if (activity.autoRotateEnabled) {
                        listener.enable();
                    } else {
                        listener.disable();
                    }
                }
            }
        };
        inactivityTimeoutSec = -1;
        new UsbAndNitScanTask(this, 0);
    }

    /**
     * Returns false for a null view, so callers can pass the result of focusSearch straight in
     * without a null check.
     */
    public static boolean focusView(View view) {
        if (view == null) {
            return false;
        }
        return view.requestFocus();
    }

    /**
     * focusSearch returns null when no focusable view lies in that direction, and then this
     * returns false without moving focus.
     */
    public static boolean focusNext(View view, int direction) {
        if (view == null) {
            return false;
        }
        return focusView(view.focusSearch(direction));
    }

    /**
     * Hides the soft keyboard that the given view's window shows
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method service is not available from the view's context.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called on the ExternalConfigThread, not the UI thread. It acts only when forceChannel parses
     * as true. For example, forceChannel=true and channelNumber=12 look up channel 12 and post
     * PlayVideo and then MaximizeVideo. A missing number, a number that is not numeric, or an
     * unknown channel is only logged.
     */
    public static void handleExternalConfig(MainActivity activity, Properties properties) {
        Log.i(TAG, "Handling external config file");
        if (Boolean.parseBoolean(properties.getProperty("forceChannel", "false"))) {
            Log.i(TAG, "Forcing channel switch");
            String channelNumber = properties.getProperty("channelNumber", null);
            if (channelNumber != null) {
                try {
                    // Integer.parseInt rejects surrounding spaces and empty text with
                    // NumberFormatException, which the catch below logs.
                    int number = Integer.parseInt(channelNumber);
                    ChannelItem channel = DataStore.getInstance().getChannelByNumber(number);
                    if (channel == null) {
                        Log.e(TAG, "The channel with number " + number + " could not be found");
                    } else {
                        NotificationCenter.post(NotificationType.PlayVideo, activity,
                                new PlayVideoData((Channel) channel, false, false));
                        NotificationCenter.post(NotificationType.MaximizeVideo, activity, null);
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Channel number not a valid numner: ".concat(channelNumber));
                }
            } else {
                Log.e(TAG, "No channel number specified to switch to");
            }
        }
    }

    /**
     * Acts only while system auto-rotate is on. When auto-rotate is off, the listener keeps
     * whatever state the rotation observer or onResume last gave it.
     */
    public final void setOrientationListenerEnabled(boolean enable) {
        OrientationEventListener listener = orientationListener;
        if (listener != null && autoRotateEnabled) {
            if (enable) {
                listener.enable();
            } else {
                listener.disable();
            }
        }
    }

    public final void enterPip() {
        // Uses default parameters, so the platform picks the PiP window's aspect ratio.
        // PictureInPictureParams needs API 26, which is also the level at which onCreate registers
        // EnterPIPMode.
        enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    /**
     * Turns a drawer menu choice into NotificationCenter events, and most entries post
     * NavigateToWindow. Home, Services, Apps and VODs also post a ShowInfo. The drawers are closed
     * after every handled item, so this needs the mobile layout, where drawerLayout is set.
     */
    public final void handleNavigationItem(MenuItem item) {
        Log.d(TAG, "called onNavigationItemSelected: " + item);
        switch (item.getItemId()) {
            case R.id.navAbout:
                NotificationCenter.post(NotificationType.ShowAboutDialog, this, null);
                break;
            case R.id.navAdvancedConfiguration:
                NotificationCenter.post(NotificationType.ShowAdvancedConfigurationDialog, this, null);
                break;
            case R.id.navApps:
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.Apps, -1L));
                NotificationCenter.post(NotificationType.ShowInfo, this,
                        ShowInfoData.create(getResources().getString(R.string.AppActionRow_description)));
                break;
            case R.id.navEpg:
                // Opens the EPG at the service that is playing when there is a video fragment.
                // Otherwise it passes -1, the value the other entries use for no specific id.
                if (videoFragment != null) {
                    NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(
                            NavigateToWindowData.NavigationPoint.EPG, videoFragment.getCurrentServiceId()));
                } else {
                    NotificationCenter.post(NotificationType.NavigateToWindow, this,
                            new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPG, -1L));
                }
                break;
            case R.id.navHome:
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, -1L));
                NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(6));
                break;
            case R.id.navLogout:
                // Logout runs through runOnUiThread, so MenuActionRunnable runs on the UI thread
                // even if this is called from elsewhere.
                runOnUiThread(new MenuActionRunnable(this, 0));
                break;
            case R.id.navServices:
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.LiveTV, -1L));
                NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(6));
                break;
            case R.id.navTestConnection:
                NotificationCenter.post(NotificationType.ShowTestConnectionDialog, this, null);
                break;
            case R.id.navVods:
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VOD, -1L));
                NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(4));
                break;
            default:
                // Any menu id without a case throws here, so a new drawer entry needs its own
                // case.
                throw new IllegalArgumentException("menu option not implemented!!");
        }
        drawerLayout.closeDrawers();
    }

    public final void replaceMainFragment(Fragment fragment, String tag) {
        // Adds the fragment into R.id.mainFragment under the tag "main_fragment" with a back-stack
        // entry. commitAllowingStateLoss stops the commit from throwing when it runs after the
        // activity state was saved.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.mainFragment, fragment, "main_fragment")
                .addToBackStack("main_fragment")
                .commitAllowingStateLoss();
    }

    public final void showUpdateSnackbar() {
        // Stays shown until the user acts. RESTART calls completeUpdate to install the downloaded
        // flexible update, so appUpdateManager must already be set by checkForUpdate.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivity.this.appUpdateManager.completeUpdate();
            }
        });
        snackbar.show();
    }

    /**
     * Cancels any earlier timer, then arms a new one with a single delayed InactivityTimerTask.
     * For example, a 300 s timeout gives a delay of 300000 ms. Each key-down in dispatchKeyEvent
     * or onKeyDown restarts the countdown.
     */
    public final void restartInactivityTimer() {
        Timer timer = inactivityTimer;
        if (timer != null) {
            timer.cancel();
        }
        inactivityTimer = new Timer();
        inactivityTimer.schedule(new InactivityTimerTask(), inactivityTimeoutSec * 1000L);
    }

    /**
     * Walks the licence iterator one item per call. skip counts licences that are already enabled,
     * and activated and notActivated carry the results so far. An eligible licence ends this call
     * by queueing a setStreamingLicense request, and LicenseCallback receives the iterator and
     * counters. When the iterator is empty, the counters decide what follows.
     */
    public final void enableLicensesRecursive(Iterator<LicenseItem> it, int skip, int activated, int notActivated) {
        if (it.hasNext()) {
            LicenseItem license = it.next();
            String pin = license.pin;
            // A licence is eligible only when it has a non-empty PIN and either forceEnable is set
            // or no activation has been counted yet. After one success, only forced licences are
            // sent.
            if (pin != null && !"".equals(pin) && (license.forceEnable || activated == 0)) {
                if (license.alreadyEnabled) {
                    // Already enabled: nothing is sent and only skip grows, so the walk goes on at
                    // once to the next licence.
                    enableLicensesRecursive(it, skip + 1, activated, notActivated);
                } else {
                    boolean failIfInUse = ClientConfigSettings.getInstance().loginFailIfSmartcardIsInUse;
                    HashMap params = new HashMap<>();
                    params.put("licenseKey", license.licenseKey);
                    params.put("pin", license.pin);
                    String displayName = license.displayName;
                    // The progress text uses the display name and falls back to the licence key
                    // when the name is null or empty.
                    String name = displayName == null || displayName.equals("") ? license.licenseKey : displayName;
                    if (failIfInUse) {
                        params.put("failIfInUse", "true");
                    }
                    PriorityCasQueue.enqueue(
                            new LicenseCallback(this, this, license, it, skip, activated, notActivated),
                            this, ApiMethod.setStreamingLicense, params,
                            String.format(getString(R.string.CableViewAction_textView_enablingLicense), name),
                            500, 15000);
                }
            } else {
                // Licences without a PIN, or blocked because one was already activated, are passed
                // over without changing any counter.
                enableLicensesRecursive(it, skip, activated, notActivated);
            }
        } else {
            // Once the walk is done, any activation posts LicensesChanged, refreshes all data and
            // sets needsDataRefresh. For example, three licences without PINs end with every
            // counter at 0 and reach the last branch, where skip == 0 opens the licences dialog.
            // One already-enabled licence gives skip = 1 and takes the middle branch, which does
            // nothing.
            if (activated > 0) {
                NotificationCenter.post(NotificationType.LicensesChanged, this, null);
                DataStore.getInstance().refreshAllData(this);
                needsDataRefresh = true;
            } else if (notActivated <= 0 && skip != 0) {
                if (activated > 0) {
                    NotificationCenter.post(NotificationType.LicensesChanged, this, null);
                    DataStore.getInstance().refreshAllData(this);
                    needsDataRefresh = true;
                }
            } else {
                if (notActivated > 0) {
                    NotificationCenter.post(NotificationType.LicensesChanged, this, null);
                    if (needsDataRefresh) {
                        DataStore.getInstance().refreshAllData(this);
                    }
                }
                if (skip == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // no licence could be enabled: the user enters the licence PINs
                            showLicensesDialog();
                        }
                    });
                }
            }
        }
    }

    public final void setupAdverts() {
        // A one-entry list of advert ids handed to AdvertsFragment.newInstance.
        ArrayList<Integer> adverts = new ArrayList<>();
        adverts.add(Integer.valueOf(1002));
        advertsFragment = AdvertsFragment.newInstance(new AdvertsFragment.Listener() {
            @Override
            public final void onAdsLoaded(final boolean loaded) {
                // the menu shows its adverts only when there are some
                MainActivity.this.advertsShown = loaded;
                if (MainActivity.this.menuAdvertsContainer != null) {
                    // The container's visibility changes through runOnUiThread, so the change
                    // happens on the UI thread whatever thread the listener is called on.
                    runOnUiThread(new VisibilityRunnable(MainActivity.this, loaded));
                }
            }
        }, adverts, 0);
        // replace swaps out any advert fragment already in the container, so calling this again
        // does not stack copies.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuAdvertsContainer, advertsFragment, "main_adverts_fragment")
                .commit();
    }

    /**
     * Runs on the background task in onStart when the stored build marker changes. For each
     * configured id, it flags a matching stored entry as favourite or appends a new one. For
     * example, ids [5, 7] with 5 stored and not favourite set the flag on 5 and add 7. Saving,
     * clearing favoritesCache and posting the refresh happen once per id.
     */
    public final void addFavoriteStreams() {
        for (int streamId : ClientConfigSettings.getInstance().defaultFavoritesUniqueIds) {
            DataStore dataStore = DataStore.getInstance();
            long id = streamId;
            boolean found = false;
            for (ParentalSettings favorite : dataStore.favoriteStreams) {
                if (favorite.uniqueId == id) {
                    favorite.favorite = true;
                    found = true;
                    break;
                }
            }
            if (!found) {
                ParentalSettings favorite = new ParentalSettings(id);
                favorite.favorite = true;
                dataStore.favoriteStreams.add(favorite);
            }
            dataStore.saveFavoriteStreams(this);
            // Clears the cached favourites so the next reader rebuilds them from favoriteStreams,
            // which now has the new flags.
            dataStore.favoritesCache = null;
            NotificationCenter.post(NotificationType.FavoritesStreamsAndServicesRefreshed, dataStore, null);
        }
    }

    public final void showHotelWelcome() {
        // Not shown while the activity is paused. Showing a DialogFragment after the state was
        // saved throws IllegalStateException, which is logged below.
        if (dialogShowing) {
            return;
        }
        HotelWelcomeMessageDialog hwmd = new HotelWelcomeMessageDialog();
        try {
            hwmd.show(getSupportFragmentManager(), "hotel_welcome_message_dialog");
        } catch (IllegalStateException ex) {
            Log.i(TAG, "showHotelWelcomeMessage exception: " + ex);
        }
    }

    /**
     * While the activity is paused, it only sets pendingLoginDialog, and onResume calls this
     * again. Otherwise it opens a non-cancellable login dialog with auto_login set and passes the
     * saved credentials when both are present.
     */
    public final void showLoginDialog() {
        boolean paused = dialogShowing;
        if (paused) {
            pendingLoginDialog = true;
        } else if (paused) {
            pendingLoginDialog = true;
        } else {
            String username = savedUsername;
            String password = savedPassword;
            MainActivityDialogCallback listener = new MainActivityDialogCallback(this);
            DialogHelpers dialogHelpers = new DialogHelpers(listener);
            Bundle args = new Bundle();
            args.putBoolean("auto_login", true);
            if (username != null && password != null) {
                args.putString("USERNAME", username);
                args.putString("PASSWORD", password);
            }
            dialogHelpers.setArguments(args);
            dialogHelpers.setCancelable(false);
            // The credentials are cleared once they are placed in the arguments, so each pair from
            // an intent or app link is offered to one dialog only.
            savedUsername = null;
            savedPassword = null;
            try {
                dialogHelpers.show(getSupportFragmentManager(), DialogHelpers.TAG);
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Login attempt exception: " + ex);
            }
        }
    }

    /**
     * Returns early when this activity has already started an init or the DRM reports it is
     * initialized. The InitManager is a shared singleton, and the work runs on a new thread named
     * "initializationThread". manualInit set skips creating the init dialog.
     */
    public final void initDrm(boolean manualInit) {
        if (this.initManager != null) {
            Log.e(TAG, "Error, initialization already started");
            return;
        }
        if (SoldatecDrm.getInst().isInitialized()) {
            return;
        }
        Log.i(TAG, "starting initialization");
        if (initDialog != null) {
            initDialog.setStatusText(getString(R.string.init_initializing));
            initDialog.showProgress(true);
        }
        if (InitManager.instance == null) {
            InitManager.instance = new InitManager();
        }
        initManager = InitManager.instance;
        if (initDialog == null && !manualInit) {
            initDialog = new InitDialogFacade(this, initManager);
        }
        boolean success;
        Context baseContext = getBaseContext();
        if (baseContext == null) {
            Log.e("InitHandler", "Error: given context is null");
            success = false;
        } else {
            // The activity becomes the manager's listener and gets its results. The running flag
            // is what reinitialize clears to stop a thread.
            initManager.listener = this;
            initManager.context = baseContext;
            initManager.running = true;
            initManager.thread = new Thread(new InitRunnable(initManager, baseContext));
            initManager.thread.setName("initializationThread");
            initManager.thread.start();
            success = true;
        }
        // Failure is only possible when the base context is null. The dialog is then released so
        // delayedTask will not show it.
        if (!success) {
            if (initDialog != null) {
                initDialog.release();
                initDialog = null;
            }
            Log.e(TAG, "Error starting async init");
        } else {
            Log.i(TAG, "started async init");
        }
    }

    /**
     * Starts the initialization again, after the DRM was deinitialized (logout) or its initialization failed
     */
    public final void reinitialize() {
        Log.i(TAG, "reinitializing");
        InitManager manager = initManager;
        if (manager != null) {
            // The old thread is stopped through the running flag and an interrupt, and initManager
            // is cleared. Without the clear, the first guard in initDrm would refuse the new
            // start.
            manager.running = false;
            if (manager.thread != null) {
                manager.thread.interrupt();
            }
            initManager = null;
        }
        initDone = false;
        initDrm(false);
    }

    /**
     * Shows (true) or hides (false) the toolbar and the swipe of the menu of touch devices, while a screen is
     * shown in full above the main fragment
     */
    public final void updateState(final boolean visible) {
        // Only the mobile layout has a toolbar and a drawer, so other layouts do nothing. The work
        // is posted with runOnUiThread, so any thread may call this.
        if (!mobileMode) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ActionBar bar = getSupportActionBar();
                if (bar != null) {
                    if (visible) {
                        bar.show();
                    } else {
                        bar.hide();
                    }
                }
                if (drawerLayout != null) {
                    drawerLayout.setSwipeOpenEnabled(visible);
                }
            }
        });
    }

    /**
     * Shows the licences, where the user enters the licence PINs
     */
    public final void showLicensesDialog() {
        // Skipped while paused, and also when a fragment tagged "licenses_dialog" already exists,
        // so repeated calls never open two copies.
        if (dialogShowing || getSupportFragmentManager().findFragmentByTag("licenses_dialog") != null) {
            return;
        }
        try {
            new LicensesDialog(new MainActivityDialogCallback(this)).show(getSupportFragmentManager(), "licenses_dialog");
        } catch (IllegalStateException ex) {
            Log.i(TAG, "showLicensesDialog exception: " + ex);
        }
    }

    /**
     * Shows or hides the navigation menu items based on the client config
     */
    public final void updateMenuVisibility() {
        if (navigationView == null)
            return;

        Menu menu = navigationView.getMenu();
        MenuItem item;
        menu.findItem(R.id.navServices);
        item = menu.findItem(R.id.navVods);
        // VODs appear only when vodsEnabled is set, and Apps only when the client config asks for
        // the apps row. EPG and Test Connection are always shown, and Advanced Configuration is
        // always hidden.
        if (item != null)
            item.setVisible(vodsEnabled);
        item = menu.findItem(R.id.navEpg);
        if (item != null)
            item.setVisible(true);
        item = menu.findItem(R.id.navApps);
        if (item != null)
            item.setVisible(ClientConfigSettings.getInstance().showAppsRow);
        item = menu.findItem(R.id.navTestConnection);
        if (item != null)
            item.setVisible(true);
        item = menu.findItem(R.id.navAdvancedConfiguration);
        if (item != null)
            item.setVisible(false);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        handleNavigationItem(item);
        return true;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are throttled and reset the timer. Key-up and other actions go
        // straight to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // A repeat is dropped when it comes 100 ms or less after the last accepted repeat. With
        // repeats every 50 ms at t = 0, 50, 100 and 150, and t = 0 accepted, the repeats at 50 and
        // 100 are dropped and the one at 150 is accepted. So about one in three gets through.
        if (event.getRepeatCount() > 0) {
            long now = System.currentTimeMillis();
            // Drops repeated key events that arrive too fast
            if (now - lastKeyTime <= 100L) {
                // Returning true marks the event as consumed, so no view or onKeyDown sees it.
                return true;
            }
            lastKeyTime = now;
        }
        // Every key-down that passes, first press or repeat, restarts the inactivity countdown.
        if (inactivityTimeoutSec > 0) {
            restartInactivityTimer();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final ViewCache getListeners() {
        return viewCache;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow's result is handled. A cancelled or failed flow starts a fresh
        // check while updateFlowPending is set, so the user is asked again.
        if (requestCode == APP_UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            Log.e(TAG, "Update flow failed! Result code: " + resultCode);
            if (updateFlowPending) {
                checkForUpdate(null);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mobileMode) {
            Utils.dpToPx(this, 10);
            Log.v(TAG, "toolbarHeight: " + toolbar.getLayoutParams().height);
            int sdkInt = Build.VERSION.SDK_INT;
            int displayCutoutTopPx = 0;
            if (sdkInt >= Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = null;
                Window window = getWindow();
                WindowInsets rootWindowInsets = null;
                if (window != null) {
                    rootWindowInsets = window.getDecorView().getRootWindowInsets();
                }
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    int displayCutoutLengthPx = displayCutout.getSafeInsetLeft();
                    displayCutoutTopPx = displayCutout.getSafeInsetTop();
                    int displayCutoutBottomPx = displayCutout.getSafeInsetBottom();
                    Log.v(TAG, "displayCutoutLengthPx: " + displayCutoutLengthPx);
                    Log.v(TAG, "displayCutoutTopPx: " + displayCutoutTopPx);
                    Log.v(TAG, "displayCutoutBottomPx: " + displayCutoutBottomPx);
                }
            }
            if (sdkInt >= Build.VERSION_CODES.P) {
                app.ui.WindowLayoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            drawerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            rootView.setOnApplyWindowInsetsListener(new NoOpInsetsListener());
            View content = homeContent;
            if (content != null) {
                // Receives the cutout's top inset read above, or 0 when none was found.
                content.setOnApplyWindowInsetsListener(new StatusBarInsetsListener(this, displayCutoutTopPx));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout layout = drawerLayout;
        if (layout != null && layout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            throw new AssertionError("Fragment manager is null");
        }
        Fragment closeFragment = fragmentManager.findFragmentById(android.R.id.content);
        // A fragment over android.R.id.content that implements Callback and reports enabled takes
        // the key with no further handling.
        if (closeFragment instanceof Callback && ((Callback) closeFragment).isEnabled()) {
            return;
        }

        Fragment mainFragment = fragmentManager.findFragmentById(R.id.mainFragment);
        if (mainFragment instanceof MainFragment) {
            MainFragment fragment = (MainFragment) mainFragment;
            Log.i("MainFragment", "called onBackPressed");
            VideoFragment video = fragment.videoFragment;
            boolean consumed;
            if (video != null && video.isMaximized) {
                if (video.isOverlayVisible()) {
                    video.hideOverlay();
                }
                // Child panels are tried in this order, and the first one that closes uses the
                // key. Closing any track list also hides the shared track panel.
                if (video.closeChildFragment("ChannelListFragment")
                        || video.closeChildFragment("AudioFragment")
                        || video.closeChildFragment("SubtitleFragment")
                        || video.closeChildFragment("ClosedCaptionFragment")) {
                    video.trackPanel.setVisibility(View.GONE);
                    consumed = true;
                } else if (video.closeChildFragment("EventInfoFragment")) {
                    video.eventInfoPanel.setVisibility(View.GONE);
                    consumed = true;
                } else if (video.closeChildFragment("InputPinDialog")) {
                    consumed = true;
                } else if (video.infoPanel.getVisibility() == View.VISIBLE) {
                    video.infoPanel.setVisibility(View.GONE);
                    consumed = true;
                } else {
                    StyledPlayerView playerView = video.playerView;
                    if (playerView != null && playerView.isControllerFullyVisible()) {
                        video.playerView.hideController();
                        consumed = true;
                    } else {
                        consumed = false;
                        // Hiding the controls uses the key unless passBackAfterControls is set. If
                        // the key is still unused, a maximized video is minimized instead.
                        if (video.controlsView.isFullyVisible()) {
                            video.controlsView.hide();
                            consumed = !video.passBackAfterControls;
                        }
                        if (!consumed && video.isMaximized) {
                            video.minimize();
                            consumed = true;
                        }
                    }
                }
            } else {
                consumed = false;
            }
            if (!consumed) {
                // Only when the video did not use the key does the action list get its chance.
                consumed = fragment.actionListFragment.handleBackPress();
            }
            // a screen shown above the main fragment and the touch devices' home keep the back key
            if (MainFragment.fragmentStackSize == 0 && !fragment.touchscreenNonTv
                    && !MainApplication.isAndroidTv(this) && !consumed) {
                NotificationCenter.post(NotificationType.MaximizeVideo, fragment, null);
                consumed = true;
            }
            if (consumed) {
                return;
            }
        }

        FragmentManager fragmentManager2 = getSupportFragmentManager();
        Fragment epgEventInfo = fragmentManager2.findFragmentByTag("epg_event_info_fragment");
        // An open EPG event info screen is removed unless the activity is paused, when a commit
        // could throw after the state was saved.
        if (epgEventInfo != null && !dialogShowing) {
            fragmentManager2.beginTransaction().remove(epgEventInfo).commit();
            return;
        }

        // The first press arms backPressedOnce for 2000 ms and shows a hint. A second press within
        // that time tries PiP on mobile devices that support it, or moves the task to the back.
        // When shownAtStartup, set from isAndroidTv in onCreate, and the config option are both
        // set, the first press maximizes the video and arms nothing.
        if (!backPressedOnce) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && mobileMode) {
                Toast.makeText(this, getString(R.string.double_back_PIPIPP_message), Toast.LENGTH_SHORT).show();
            } else {
                if (shownAtStartup && ClientConfigSettings.getInstance().maximizeWithBackKeyOnAndroidTv) {
                    NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
                    return;
                }
                Toast.makeText(this, R.string.double_back_message, Toast.LENGTH_SHORT).show();
            }
            backPressedOnce = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MainActivity.this.backPressedOnce = false;
                }
            }, 2000L);
        } else if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && mobileMode
                && videoFragment.currentItem != null) {
            // onUserLeaveHint enters PiP only when the video is also playing, so a second press on
            // paused video does nothing.
            onUserLeaveHint();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only records the new orientation. Layout changes are left to the framework.
        if (lastSavedIndex != orientation) {
            lastSavedIndex = orientation;
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        // Counts this instance before the rest of creation. onDestroy decrements the count.
        Log.i(TAG, "MainActivity is being created. Instances: " + instanceCount.incrementAndGet() + " "
                + DebugInfo.describe());
        // Device type is read before super.onCreate and before the layout is chosen, because both
        // the layout and the orientation lock depend on it.
        mobileMode = MainApplication.isMobile(this);
        shownAtStartup = MainApplication.isAndroidTv(this);
        MainApplication.initDeviceType(this);
        System.out.println("NetworkBroadcast branding");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Credentials from intent extras, which a matching app link below replaces.
        savedUsername = intent.getStringExtra("USERNAME");
        savedPassword = intent.getStringExtra("PASSWORD");

        Uri appLinkUri = intent.getData();
        if (appLinkUri != null) {
            // Only links whose scheme and host match the configured resources are used. The path
            // without its leading slash is split at the first "-". For example, "/u1-p-2" gives
            // user "u1" and password "p-2". A path with no "-" keeps the values from the extras.
            if (appLinkUri.getScheme().equals(getResources().getString(R.string.externalLoginAppName))
                    && appLinkUri.getHost().equals(getResources().getString(R.string.externalLoginHost))) {
                String loginData = appLinkUri.getPath().isEmpty() ? "" : appLinkUri.getPath().substring(1);

                if (loginData.contains("-")) {
                    try {
                        savedUsername = loginData.substring(0, loginData.indexOf("-"));
                        savedPassword = loginData.substring(loginData.indexOf("-") + 1);
                    } catch (StringIndexOutOfBoundsException exception) {
                        savedUsername = null;
                        savedPassword = null;
                    }
                }
            }
        }

        // Read once here. A value of zero or less turns off the inactivity timer everywhere.
        inactivityTimeoutSec = ClientConfigSettings.getInstance().inactivityTimeoutSec;
        // Hotel builds apply the stored language and country, falling back to config defaults, to
        // the default locale and the resources before any view is inflated. The first launch then
        // opens the language screen, and later ones show the welcome message.
        if (ClientConfigSettings.getInstance().hotelApk) {
            Locale locale;
            SharedPreferences settings = PreferencesStore.getPreferences(this);
            if (settings == null) {
                locale = null;
            } else {
                locale = new Locale(
                        settings.getString("com.bromteck.multicables.android.streaminglanguageLocale",
                                ClientConfigSettings.getInstance().defaultLanguageLocale),
                        settings.getString("com.bromteck.multicables.android.streamingcountryLocale",
                                ClientConfigSettings.getInstance().defaultCountryLocale));
            }
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());

            SharedPreferences settings1 = PreferencesStore.getPreferences(this);
            // A missing key counts as a first launch, and preferences that cannot be read count as
            // not first.
            boolean firstHotelInit = settings1 != null
                    && settings1.getBoolean("com.bromteck.multicables.android.streamingfirstHotelInit", true);
            if (firstHotelInit) {
                startActivity(new Intent(this, HotelLanguageActivity.class));
            } else {
                showHotelWelcome();
            }
        }

        if (mobileMode) {
            // The Cast context is touched only when Play services are available. Any exception is
            // logged so that creation goes on without Cast.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                try {
                    CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
                    Log.i(TAG, "CastContext instantiated");
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            } else {
                Log.e(TAG, "CastContext FAILED to be instantiated : isGooglePlayServicesAvailable() has failed.");
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            throw new AssertionError("Inflater not found");
        }
        // Mobile devices get the drawer layout, Android TV its own layout, and other devices the
        // plain one. Code below that looks up drawer views assumes the mobile layout.
        int mainViewId = mobileMode ? R.layout.main_mobile
                : MainApplication.isAndroidTv(this) ? R.layout.main_android_tv : R.layout.main;
        try {
            View view = inflater.inflate(mainViewId, null);
            if (view == null) {
                throw new AssertionError("Main View not found");
            }
            rootView = view;
            boolean isTabletMode = getResources().getBoolean(R.bool.isTablet);
            // Tablets follow the sensor within landscape, phones use portrait, and non-mobile
            // devices are fixed to landscape.
            if (mobileMode) {
                if (isTabletMode) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.clockwise_refresh);
            if (animation != null) {
                animation.setRepeatCount(Animation.INFINITE);
            }
            setContentView(rootView);
            toolbar = findViewById(R.id.main_toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                // Non-mobile layouts have no drawer, so the toolbar stays hidden there.
                if (!mobileMode) {
                    actionBar.hide();
                }
            }

            if (mobileMode) {
                drawerLayout = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                toggle.setDrawerIndicatorEnabled(true);
                toggle.syncState();
                // The toolbar's navigation button toggles the drawer, closing it when open and
                // opening it otherwise.
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        MainActivity activity = MainActivity.this;
                        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            activity.drawerLayout.closeDrawers();
                        } else {
                            activity.drawerLayout.openDrawer(GravityCompat.START);
                        }
                    }
                });
                drawerLayout.addDrawerListener(toggle);

                homeContent = findViewById(R.id.home_content);

                // Syncs the toggle indicator with the drawer state
                toggle.syncState();

                menuAdvertsContainer = findViewById(R.id.menuAdvertsContainer);
                navigationView = findViewById(R.id.navigation_view);
                navigationView.setNavigationItemSelectedListener(this);

                // When the config's logo position is 3, the header image is centred in the
                // toolbar.
                if (ClientConfigSettings.getInstance().designClientLogoPosition == 3) {
                    headerTitleImage = findViewById(R.id.tv_header_title);
                    ActionBar.LayoutParams headerTitleParams = (Toolbar.LayoutParams) headerTitleImage.getLayoutParams();
                    headerTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
                    headerTitleImage.setLayoutParams(headerTitleParams);
                }
                // Menu visibility and the advert fragment need navigationView and
                // menuAdvertsContainer, which are found just above.
                updateMenuVisibility();
                setupAdverts();

                // No scrim colour and no shadow, so the content behind the open drawer is not
                // dimmed.
                drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent, null));
                drawerLayout.addDrawerListener(this);
                drawerLayout.setDrawerShadow((Drawable) null, GravityCompat.START);
            }

            // Auto-rotation by physical sensor on phones
            if (mobileMode && !isTabletMode) {
                // The observer keeps autoRotateEnabled in step with the system setting from now
                // on. The direct read below sets its first value.
                getContentResolver().registerContentObserver(
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                        true,
                        rotationObserver);
                try {
                    autoRotateEnabled = Settings.System.getInt(getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 1;
                } catch (Settings.SettingNotFoundException e) {
                    autoRotateEnabled = false;
                }
                // Bands in degrees: below 30 or above 330 is upright, 55–125 and 235–305 are
                // landscape, and other readings change nothing. Landscape counts only when coming
                // from upright. For example, 10° gives 0 and MinimizeVideo a second later, then
                // 90° gives 1 and MaximizeVideo. Turning on to 270° from there does nothing.
                // Removing the pending runnable first means only the last change within a second
                // acts.
                orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

                    @Override
                    public final void onOrientationChanged(int orientation) {
                        MainActivity activity = MainActivity.this;
                        // ORIENTATION_UNKNOWN (-1), reported when the device lies flat, is below
                        // 30 and so counts as upright.
                        if ((orientation < 30 || orientation > 330) && activity.orientationState != 0) {
                            activity.orientationState = 0;
                            mainHandler.removeCallbacks(activity.orientationRunnable);
                            mainHandler.postDelayed(activity.orientationRunnable, 1000L);
                        } else if (orientation > 55 && orientation < 125) {
                            if (activity.orientationState == 0) {
                                activity.orientationState = 1;
                                mainHandler.removeCallbacks(activity.orientationRunnable);
                                mainHandler.postDelayed(activity.orientationRunnable, 1000L);
                            }
                        } else if (orientation > 235 && orientation < 305) {
                            if (activity.orientationState == 0) {
                                activity.orientationState = 3;
                                mainHandler.removeCallbacks(activity.orientationRunnable);
                                mainHandler.postDelayed(activity.orientationRunnable, 1000L);
                            }
                        }
                    }
                };
                // Turned on only when the device can detect orientation and auto-rotate is on.
                // onResume and the rotation observer change this later.
                if (orientationListener.canDetectOrientation() && autoRotateEnabled) {
                    orientationListener.enable();
                }
            }
            DataStore dataStore = DataStore.getInstance();
            DebugSettings debugSettings;
            // Creates the DebugSettings singleton under the class lock, so concurrent first
            // callers share one instance.
            synchronized (DebugSettings.class) {
                if (DebugSettings.instance == null) {
                    DebugSettings.instance = new DebugSettings();
                }
                debugSettings = DebugSettings.instance;
            }
            dataStore.deviceSettings = debugSettings.settings;
            // Each listener is registered with this activity as owner. The handler objects get the
            // activity, and their int argument picks among the actions of one handler class.
            NotificationCenter.addListener(NotificationType.RefreshClicked, this, new RefreshClickCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.LoggedIn, this, new MainActivityCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.LoggedOut, this, new MainActivityStartCallback(this, 1), false);
            NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, new MainActivityEventListener(this, 1), false);
            NotificationCenter.addListener(NotificationType.ShowAboutDialog, this, new ListUpdateDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.LicensesRefreshed, this, new MainActivityConsumer(this, 1), false);
            NotificationCenter.addListener(NotificationType.LicenseEnabled, this, new DialogEventHandler(this, 0), false);
            NotificationCenter.addListener(NotificationType.ClientConfigRefreshed, this, new ExternalConfigCallback(this, 1), false);
            NotificationCenter.addTypedListener(NotificationType.DvbSearchStart, DvbSearchStartData.class, this, new EventDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.DvbSearchFinish, this, new MainActivityDismissCallback(this, 1), false);
            NotificationCenter.addListener(NotificationType.DvbServicesRefreshed, this, new MainActivityStartCallback(this, 0), false);
            NotificationCenter.addTypedListener(NotificationType.DvbEpgEventUpdate, DvbEpgEventUpdateData.class, this, new AppLaunchHandler(this, 0), false);
            NotificationCenter.addListener(NotificationType.NitVersionModify, this, new ActivityEventHandler(this, 0), false);
            NotificationCenter.addTypedListener(NotificationType.NewMessageFromCas, NewMessageFromCasData.class, this, new ResultCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.VideoMinimizedFinished, this, new ActivityEventListener(this, 0), false);
            NotificationCenter.addListener(NotificationType.VideoMaximized, this, new MainActivityEventListener(this, 0), false);
            NotificationCenter.addTypedListener(NotificationType.OpenUrlAction, OpenUrlActionData.class, this, new MultiActionCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.ShowTestConnectionDialog, this, new MainActivityConsumer(this, 0), false);
            NotificationCenter.addTypedListener(NotificationType.ShowExtendedInfoDialog, ShowExtendedInfoDialogData.class, this, new VideoPlaybackCallback(this, 0), false);
            // EnterPIPMode is registered only on API 26 and later, the level enterPip needs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCenter.addListener(NotificationType.EnterPIPMode, this, new ExternalConfigCallback(this, 0), false);
            }
            NotificationCenter.addListener(NotificationType.ShowLogout, this, new MainActivityDismissCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.ExitApplication, this, new ActivityCallback(this, 0), false);
            NotificationCenter.addListener(NotificationType.CheckoutHotel, this, new RefreshHandler(this, 0), false);
            NotificationCenter.addTypedListener(NotificationType.ScheduledTaskCompleted, ScheduleEvent.class, this, new ScheduleEventHandler(this, 0), false);
            NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new GeneralEventHandler(this, 0), false);
            NotificationCenter.addListener(NotificationType.InitializationGetClientConfigFinished, this, new ActivityEventDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.OpenSeriesInfoFullscreenFragment, this, new EventDispatcher2(this, 0), false);
            NotificationCenter.addListener(NotificationType.OpenVodInfoFullscreenFragment, this, new UiActionDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.CloseFullscreenFragments, this, new ActionDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.FullscreenFragmentHidded, this, new RefreshClickCallback(this, 1), false);
            NotificationCenter.addListener(NotificationType.FullscreenFragmentOpened, this, new ViewEventDispatcher(this, 0), false);
            NotificationCenter.addListener(NotificationType.LicenseUsedOnOtherDevice, this, new ActivityEventHandler(this, 1), false);
            NotificationCenter.addTypedListener(NotificationType.NavigateToWindow, NavigateToWindowData.class, this, new ResultCallback(this, 1), false);
            NotificationCenter.addListener(NotificationType.AdvertsNeedsRefresh, this, new ActivityEventListener(this, 1), false);
        } catch (RuntimeException ex) {
            // Walks the cause chain, stopping at a self-cause or after 100 levels, and then
            // rethrows the original exception, so creation still fails.
            Throwable cause = ex;
            Throwable lastCause = null;
            int safeguard = 0;
            while (cause != null && cause != lastCause && safeguard++ < 100) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                cause.printStackTrace(pw);
                for (String line : sw.toString().split("\n")) {
                }
                lastCause = cause;
                cause = cause.getCause();
            }
            throw ex;
        }
        // When the activity is recreated, super.onCreate restores the fragments and
        // onAttachFragment has already set mainFragment. This check stops a second copy from being
        // added.
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            replaceMainFragment(mainFragment, "main_fragment");
        }
        Handler handler = initHandler;
        // Only one delayed init-dialog check is pending at a time. It fires after the configured
        // connection dialog delay in milliseconds.
        handler.removeCallbacks(delayedTask);
        handler.postDelayed(delayedTask, ClientConfigSettings.getInstance().connectionDialogDelay);
        if (inactivityTimeoutSec > 0) {
            restartInactivityTimer();
        }
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, which works
        // with the cutout and insets handling in onAttachedToWindow.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        // The Cast route button is added only when the client config supports Chromecast.
        if (ClientConfigSettings.getInstance().chromecastSupported) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        Log.i(TAG, "MainActivity is being destroyed: " + instanceCount.decrementAndGet() + " instances left");
        // Marks the activity as destroyed for code that still holds a reference to it.
        destroyed = true;
        Thread configThread = externalConfigThread;
        if (configThread != null) {
            // The interrupt ends the config thread's loop, either at the isInterrupted check or by
            // breaking out of its sleep.
            configThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Restarts the inactivity countdown, as dispatchKeyEvent does.
        if (inactivityTimeoutSec > 0) {
            restartInactivityTimer();
        }

        // Keys pressed with a modifier skip this routing and go to the default handling.
        if (event.hasNoModifiers()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_HOME:
                    // Home is consumed after asking listeners to react and to close fullscreen
                    // screens.
                    NotificationCenter.post(NotificationType.HomeButtonPressed, this, null);
                    NotificationCenter.post(NotificationType.CloseFullscreenFragments, this, null);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    // Back falls through to the default handling, which leads to onBackPressed.
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Paging and D-pad keys go to the video fragment with true as the first flag,
                    // and other keys with false. The fragment's result decides whether the key is
                    // consumed.
                    if (videoFragment != null) {
                        return videoFragment.handleKeyEvent(event, true, true);
                    }
                    break;
                default:
                    if (videoFragment != null) {
                        return videoFragment.handleKeyEvent(event, false, true);
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onLowMemory() {
        // Frees the same caches as TRIM_MEMORY_UI_HIDDEN: the objects held by the store singleton
        // and every bitmap in the LRU cache.
        Log.w(TAG, "LowMemory");
        ObjectStore objectStore;
        synchronized (ObjectStore.class) {
            objectStore = ObjectStore.instance;
        }
        objectStore.objects.clear();
        BitmapLruCache.getInstance().evictAll();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ACTION_MAIN reaching a running activity is handled like the Home key.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            Log.i(TAG, "onNewIntent: HOME Key");
            NotificationCenter.post(NotificationType.HomeButtonPressed, this, null);
            NotificationCenter.post(NotificationType.CloseFullscreenFragments, this, null);
        }
        // Credentials are parsed again in the same way as in onCreate. A new intent without extras
        // clears any old pair.
        savedUsername = intent.getStringExtra("USERNAME");
        savedPassword = intent.getStringExtra("PASSWORD");

        Uri appLinkUri = intent.getData();
        if (appLinkUri != null) {
            if (appLinkUri.getScheme().equals(getResources().getString(R.string.externalLoginAppName))
                    && appLinkUri.getHost().equals(getResources().getString(R.string.externalLoginHost))) {
                String loginData = appLinkUri.getPath().isEmpty() ? "" : appLinkUri.getPath().substring(1);

                if (loginData.contains("-")) {
                    try {
                        savedUsername = loginData.substring(0, loginData.indexOf("-"));
                        savedPassword = loginData.substring(loginData.indexOf("-") + 1);
                    } catch (StringIndexOutOfBoundsException exception) {
                        savedUsername = null;
                        savedPassword = null;
                    }
                }
            }
        }

        // When the login dialog is open, its fields are filled and the login is submitted at once.
        // The pair is then cleared in every case, so a later showLoginDialog will not reuse it.
        if (savedUsername != null && savedPassword != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(DialogHelpers.TAG);
            if (fragment instanceof DialogHelpers) {
                DialogHelpers loginDialog = (DialogHelpers) fragment;
                String username = savedUsername;
                String password = savedPassword;
                if (username != null) {
                    loginDialog.usernameInput.setText(username);
                }
                if (password != null) {
                    loginDialog.passwordInput.setText(password);
                }
                loginDialog.submitLogin();
            }
            savedUsername = null;
            savedPassword = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // From here until onResume, dialogs and navigation are put off.
        dialogShowing = true;
        resumed = false;
        // The wake lock is held only while the activity is resumed on mobile, so the screen may
        // turn off once it is paused.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean _isInPictureInPictureMode) {
        // Recorded before the orientation listener update below, which reads it.
        pipActive = _isInPictureInPictureMode;
        super.onPictureInPictureModeChanged(_isInPictureInPictureMode);
        ActionBar bar = getSupportActionBar();

        // Entering PiP hides the toolbar and lays the video out full screen. On leaving,
        // OutPIPMode is posted and the toolbar shown when there is a toolbar and the video is not
        // maximized, or when playback has stopped. Either way, the orientation listener is off
        // while in PiP.
        if (_isInPictureInPictureMode) {
            if (bar != null) {
                bar.hide();
            }
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if ((bar != null && !videoFragment.isMaximized) || !videoFragment.isPlaying()) {
            NotificationCenter.post(NotificationType.OutPIPMode, this, null);
            if (bar != null) {
                bar.show();
            }
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            if (autoRotateEnabled && !pipActive) {
                listener.enable();
            } else {
                listener.disable();
            }
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        Log.i(TAG, "MainActivity onPostCreate");
        super.onPostCreate(savedInstanceState);

        // Non-mobile devices start DRM initialization here, once the layout exists.
        if (!mobileMode) {
            initDrm(false);
        }

        if (navigationView != null) {
            final MenuItem homeItem = navigationView.getMenu().findItem(R.id.navHome);
            if (homeItem != null) {
                // Selecting Home is posted to the navigation view's queue, so it runs after the
                // current lifecycle work. The item is checked at once so the drawer shows it.
                navigationView.post(new Runnable() {
                    @Override
                    public final void run() {
                        handleNavigationItem(homeItem);
                    }
                });
                homeItem.setChecked(true);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Stale data is refreshed only when credentials are set, refreshes are enabled, and the
        // last full refresh is more than 3600000 ms (one hour) old.
        if (SoldatecDrm.getInst().isLoginCredentialsSet() && needsDataRefresh
                && DataStore.getInstance().lastFullRefreshTime + 3600000L < System.currentTimeMillis()) {
            DataStore.getInstance().refreshDataIfStale(this, false, false);
        }

        TelemetryReporter telemetryReporter = TelemetryReporter.getInstance();
        Handler stopHandler = TelemetryReporter.updateHandler;
        // When a pending telemetry message exists and the start record has type 9, pending start
        // messages are dropped under the reporter's lock. Otherwise, pending messages on the other
        // handler are dropped and the report is ended, after the end record's dates are filled in
        // for type 9.
        if (stopHandler.hasMessages(0) && telemetryReporter.startRecord.type == 9) {
            TelemetryReporter telemetryReporter1 = TelemetryReporter.getInstance();
            synchronized (telemetryReporter1) {
                Handler startHandler = TelemetryReporter.reportHandler;
                if (startHandler.hasMessages(0)) {
                    startHandler.removeCallbacksAndMessages(null);
                } else if (stopHandler.hasMessages(0)) {
                    stopHandler.removeCallbacksAndMessages(null);
                    if (telemetryReporter1.startRecord.type != 9) {
                        telemetryReporter1.endReport();
                    } else {
                        telemetryReporter1.endRecord.startDate = TelemetryReporter.getReportStartDate();
                        telemetryReporter1.endRecord.time = TelemetryReporter.getReportEndDate();
                        telemetryReporter1.endReport();
                    }
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Once a flow has run, appUpdateManager exists and only a downloaded update is looked for.
        // Before that, mobile devices start the first availability check.
        AppUpdateManager updateManager = this.appUpdateManager;
        if (updateManager != null) {
            updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public final void onSuccess(AppUpdateInfo info) {
                    // an update was downloaded while the app was in the background
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        showUpdateSnackbar();
                    }
                }
            });
        } else if (mobileMode) {
            checkForUpdate(new UpdateCallback() {});
        }

        // Brings the sensor listener back into line with the auto-rotate setting, because onStop
        // always turns it off.
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            if (autoRotateEnabled) {
                listener.enable();
            } else {
                listener.disable();
            }
        }

        // Taken from the main fragment the first time. Code below and in back and PiP handling
        // reads videoFragment without a null check.
        if (videoFragment == null) {
            videoFragment = mainFragment.videoFragment;
        }

        // A full wake lock keeps the screen on while the activity is resumed on mobile, and
        // onPause releases it. The lock object is created once and reused.
        if (mobileMode) {
            if (wakeLock == null) {
                wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
        dialogShowing = false;
        resumed = true;
        // A requested recreation runs once, and the flag is cleared first so the new pass does not
        // loop. Its time is recorded and the scan task is queued.
        if (needsRecreate) {
            needsRecreate = false;
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    recreate();
                }
            });
            recreateTime = System.currentTimeMillis();
            runOnUiThread(new UsbAndNitScanTask(this, 1));
        }
        // The stored name must match a NavigationPoint constant, or valueOf throws
        // IllegalArgumentException when the runnable runs.
        if (pendingNavigationFlag) {
            pendingNavigationFlag = false;
            final String pnav = pendingNavigation;
            if (dialogShowing) {
                pendingNavigationFlag = true;
                pendingNavigation = pnav;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        NotificationCenter.post(NotificationType.NavigateToWindow, MainActivity.this,
                                new NavigateToWindowData(NavigateToWindowData.NavigationPoint.valueOf(pnav), -1L));
                    }
                });
            }
        }

        // Replays a login dialog that showLoginDialog put off while the activity was paused.
        if (pendingLoginDialog) {
            pendingLoginDialog = false;
            showLoginDialog();
        }

        // Uses the same one-hour staleness rule as onRestart.
        if (DataStore.getInstance().lastFullRefreshTime + 3600000L < System.currentTimeMillis()
                && SoldatecDrm.getInst().isLoginCredentialsSet() && needsDataRefresh) {
            DataStore.getInstance().refreshDataIfStale(this, false, false);
        }

        // On mobile, Home is selected again unless the video is maximized, which would otherwise
        // be covered.
        if (navigationView != null) {
            if (!videoFragment.isMaximized) {
                MenuItem item = navigationView.getMenu().findItem(R.id.navHome);
                if (item != null) {
                    handleNavigationItem(item);
                    item.setChecked(true);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        inForeground = true;
        // A new callback is registered on each start and unregistered in onStop, so only one is
        // active.
        networkCallback = new NetworkStateCallback(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(networkCallback);
        }
        // Loads the client config before the background restore that depends on it.
        ClientConfigSettings.getInstance().load(this);
        Log.d("FWConfigurationDownloader", "device doesn't support FW configuration upgrade");
        TaskExecutor.submit(new Task(9, "getEpgStream") {
            @Override
            public final void execute() {
                DataStore dataStore = DataStore.getInstance();
                MainActivity activity = MainActivity.this;
                boolean updated = false;
                // The restore runs under the data store's lock, in order: services, the DVB
                // service list, EPG, VODs, scheduled tasks, favourites and recordings. Code that
                // locks the store waits until this is finished.
                synchronized (dataStore) {
                    dataStore.restoreServices(activity);
                    if (MainApplication.isDvbDevice(activity)) {
                        // the DVB stack's services; TunerUM joins the stack's events at the first start
                        com.soldatec.android.streaming.tuner.obroro.TunerUM.getInstance().rebuildServiceList();
                    }
                    dataStore.restoreEpg(activity);
                    dataStore.updateServices();
                    dataStore.restoreVods(activity);
                    dataStore.updateVods();

                    SharedPreferences settings = activity.getSharedPreferences("preferences", 0);
                    if (settings != null) {
                        String scheduledTasksString = settings.getString("scheduledTasks", "");
                        if (scheduledTasksString != null && !"".equals(scheduledTasksString)) {
                            try {
                                // The stored scheduled tasks must be a JSON array. A JSON error is
                                // printed and the tasks are not loaded.
                                dataStore.loadScheduledTasks((JSONArray) new JSONTokener(scheduledTasksString).nextValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    dataStore.restoreFavorites(activity);
                    dataStore.restoreRecordings(activity);

                    // Listeners hear about restored scheduled tasks only when there is at least
                    // one.
                    if (!dataStore.scheduledTasks.isEmpty()) {
                        NotificationCenter.post(NotificationType.ScheduledEventTaskCreated, dataStore, null);
                    }
                }

                SharedPreferences sp = PreferencesStore.getPreferences(MainActivity.this);
                if (sp != null) {
                    String buildDateTime = sp.getString("com.bromteck.multicables.android.streamingbuildDateTime", "");
                    int versionCode = sp.getInt("com.bromteck.multicables.android.streamingversionCode", -1);
                    // The stored build marker is compared with the values written in this method.
                    // A mismatch, including the empty and -1 defaults on a first run, counts as a
                    // new build.
                    if (!buildDateTime.equals("2023-10-18 15:36:17") || versionCode != 40309) {
                        updated = true;
                    }
                }

                // The default favorite streams are copied once per installed build
                if (updated) {
                    // The marker is written before the favourites are added, so later starts of
                    // the same build skip this step.
                    SharedPreferences.Editor spe = PreferencesStore.getEditor(MainActivity.this);
                    if (spe != null) {
                        spe.putString("com.bromteck.multicables.android.streamingbuildDateTime", "2023-10-18 15:36:17");
                        spe.putInt("com.bromteck.multicables.android.streamingversionCode", 40309);
                        spe.apply();
                    }
                    MainActivity.this.addFavoriteStreams();
                }
            }
        });
    }

    @Override
    public final void onStop() {
        super.onStop();
        inForeground = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkStateCallback callback = networkCallback;
                if (callback != null) {
                    cm.unregisterNetworkCallback(callback);
                }
            }
        } catch (IllegalArgumentException error) {
            error.printStackTrace();
        }
        // The sensor listener is always off while the activity is stopped, and onResume turns it
        // back on.
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        Log.i(TAG, "onTrimMemory level: " + level);
        // Only TRIM_MEMORY_UI_HIDDEN frees memory, clearing the object store and the bitmap cache,
        // as onLowMemory does. Every other level is only logged.
        switch (level) {
            case Application.TRIM_MEMORY_RUNNING_MODERATE:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case Application.TRIM_MEMORY_RUNNING_LOW:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_RUNNING_LOW");
                break;
            case Application.TRIM_MEMORY_RUNNING_CRITICAL:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case Application.TRIM_MEMORY_UI_HIDDEN:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN");
                ObjectStore objectStore;
                synchronized (ObjectStore.class) {
                    objectStore = ObjectStore.instance;
                }
                objectStore.objects.clear();
                BitmapLruCache.getInstance().evictAll();
                break;
            case Application.TRIM_MEMORY_BACKGROUND:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_BACKGROUND");
                break;
            case Application.TRIM_MEMORY_MODERATE:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_MODERATE");
                break;
            case Application.TRIM_MEMORY_COMPLETE:
                Log.i(TAG, "onTrimMemory: TRIM_MEMORY_COMPLETE");
                break;
            default:
                Log.i(TAG, "onTrimMemory: default");
                break;
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Enters PiP only on mobile devices with the PiP feature while an item is playing, and
        // closes the drawer so the small window shows the video rather than the menu.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && mobileMode
                && videoFragment.currentItem != null && videoFragment.isPlaying()) {
            enterPip();
            DrawerLayout layout = drawerLayout;
            if (layout != null && layout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            }
        }
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        // Video fragments are skipped. A main fragment is recorded for onCreate and onResume. An
        // EPG search fragment gets a presenter backed by the shared EpgManager, which is created
        // on first use from the remote and local data sources.
        if (!(fragment instanceof VideoFragment)) {
            if (fragment instanceof MainFragment) {
                mainFragment = (MainFragment) fragment;
            } else if (fragment instanceof PlaybackRefreshFragment) {
                PlaybackRefreshFragment playbackRefreshFragment = (PlaybackRefreshFragment) fragment;
            } else if (fragment instanceof DvbFunctionListFragment) {
                DvbFunctionListFragment dvbFunctionListFragment = (DvbFunctionListFragment) fragment;
            } else if (fragment instanceof DismissableFragment) {
                DismissableFragment dismissableFragment = (DismissableFragment) fragment;
            } else if (fragment instanceof EpgSearchFragment) {
                EpgDatabase epgDatabase = EpgDatabase.getInstance(getApplicationContext());
                WelviDorRemoteDataSource welviDorRemote = WelviDorRemoteDataSource.getInstance(getApplicationContext());
                WelviDorLocalDataSource welviDorLocal = WelviDorLocalDataSource.getInstance(new EpgMapper(),
                        epgDatabase.epgDao());
                if (EpgManager.instance == null) {
                    EpgManager.instance = new EpgManager(welviDorRemote, welviDorLocal);
                }
                EpgManager epgManager = EpgManager.instance;
                new EpgSearchPresenter2(epgManager, (EpgSearchFragment) fragment);
            }
        }
    }

    public final void checkForUpdate(UpdateCallback callback) {
        Log.d(TAG, "checking for update availability");
        Context applicationContext = getApplicationContext();
        // The application context is preferred, and the activity is used when it is null. The
        // manager created here is the one onResume and the update snackbar use later.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext == null ? this : applicationContext);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
        updateInfoTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public final void onComplete(com.google.android.play.core.tasks.Task<AppUpdateInfo> task) {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "update availability check failed: " + task.getException());
                }
            }
        });
        // A flexible update starts only when one is available and allowed. The install listener is
        // registered first, and updateFlowPending is set so that a failed result in
        // onActivityResult checks again.
        updateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public final void onSuccess(AppUpdateInfo info) {
                // starts the flexible update flow when an update is available
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    MainActivity activity = MainActivity.this;
                    activity.appUpdateManager.registerListener(activity.installProgressListener);
                    try {
                        activity.updateFlowPending = true;
                        activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity,
                                APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(TAG, "Could not start the update flow", e);
                    }
                }
            }
        });
    }

    public static final class ExternalConfigThread extends Thread {
        /**
         * A weak reference, so the polling thread does not keep a destroyed activity in memory.
         * Rounds after the activity is collected download but skip handling.
         */
        public final WeakReference<MainActivity> activityRef;
        public final String configUrl;
        public final int intervalSec;

        public ExternalConfigThread(MainActivity activity, String configUrl, int intervalSec) {
            this.activityRef = new WeakReference<>(activity);
            this.configUrl = configUrl;
            this.intervalSec = intervalSec;
        }

        @Override
        public final void run() {
            String url = configUrl;
            // Each round downloads the file, parses it as key=value properties and passes it to
            // handleExternalConfig. It then sleeps intervalSec seconds, so intervalSec 60 means
            // 60000 ms. A download or read error is logged and tried again next round.
            while (!isInterrupted()) {
                Log.i(TAG, "Checking for external config file");
                try {
                    byte[] bytes = Utils.downloadBytes(url);
                    Properties properties = new Properties();
                    try (ByteArrayInputStream input = new ByteArrayInputStream(bytes)) {
                        properties.load(input);
                    }
                    MainActivity activity = this.activityRef.get();
                    if (activity != null) {
                        handleExternalConfig(activity, properties);
                    }
                } catch (IOException error) {
                    Log.e(TAG, "Could not download external config file from: " + url, error);
                }
                try {
                    Thread.sleep(this.intervalSec * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread. An interrupt at any other
                    // point ends it at the loop check.
                    break;
                }
            }
        }
    }

    /**
     * Empty interface. onResume passes an anonymous instance to checkForUpdate.
     */
    public interface UpdateCallback {
    }
}
