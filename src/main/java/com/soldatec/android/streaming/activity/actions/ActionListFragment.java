/*
 * Builds a vertical list of content rows inside a scroll view and switches which of them are shown
 * for the current screen. The content rows are adverts, apps, service lists, catchup, VOD,
 * featured and others. The list also holds expandable EPG, search and about panels. onCreateView
 * inflates a view for each enabled row, wraps it in a row object and appends it to rows, or to
 * epgRows for panels already in the layout, then wires one shared key listener and subscribes to
 * notifications. handleAction maps a navigation point to one of the show...Screen methods, which
 * set currentScreen and the visibility of every row. It then posts a ListActionRunnable. Back
 * handling and focus movement walk rows in list order, so the order rows are added in onCreateView
 * sets both back priority and focus travel.
 */
package com.soldatec.android.streaming.activity.actions;

import adverts.AdvertsFragment;
import adverts.AdvertsPanel;

import actions.ActionListPresenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import apps.AppListener;

import catchup.CatchupController;
import catchup.CatchupRecordingFragment;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgActionRow;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

import com.bromteck.multicables.android.streaming.R;

import app.settings.ClientConfigSettings;

import app.data.Bouquet;
import app.data.ViewState;

import app.dispatch.ActivityEventDispatcher;
import app.dispatch.DispatchListener;
import app.dispatch.ListUpdateDispatcher;

import app.epg.search.EpgSearchActionRow;

import app.event.NavigateToWindowData;

import featured.FeaturedListener;

import app.focus.ActionItem;
import app.focus.ActionItem2;
import app.focus.BaseFragment;
import app.focus.ListActionRunnable;
import app.focus.RowHost;
import app.focus.SwitchKeyListener;

import app.hotel.AboutHotelActionRow;

import java.util.ArrayList;

import notification.NotificationCenter;
import notification.NotificationType;

import app.cells.OtherListener;

import app.search.VodSearchActionRow;

import app.cells2.ServicesActionRow;

import app.dispatch.BlockingUiTask;
import app.dispatch.TvRowsBuilder;

import app.vodinfo.VodListener;

/**
 * Holds every row object in fields and in the rows and epgRows lists, and keeps currentScreen and
 * previousScreen as the state that handleAction, the show methods and handleBackPress share. Each
 * show method sets visibility on the whole set of rows in the same order, so a row added in
 * onCreateView needs a matching line in every show method and in the VideoMaximized case, or it
 * keeps whatever visibility it last had.
 */
public class ActionListFragment extends BaseFragment implements RowHost, EpgGridAdapter.FocusEdgeListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Typed as the empty ActionListListener interface, but onBoundaryReached, focusNextRow and
     * focusPreviousRow cast it to MainFragment, so whatever is assigned here must be a
     * MainFragment or those calls throw ClassCastException; null is allowed and simply skips those
     * paths.
     */
    public ActionListListener listener;
    public NestedScrollView scrollView;
    public FrameLayout frameLayout;
    public LinearLayout rowContainer;
    /**
     * One instance is shared by every entry in rows, every entry in epgRows and the scroll view
     * itself, so key state kept inside it is common to all of them.
     */
    public final SwitchKeyListener keyListener = new SwitchKeyListener(this, 0);
    /**
     * Index order equals on-screen order, because each row view is added to rowContainer in the
     * same step as its row object is added here; replaced with a fresh list on each onCreateView,
     * so row objects from an earlier view are no longer found by indexOf.
     */
    public ArrayList<ActionItem2> rows = new ArrayList<>();
    /**
     * Panels whose views come from the fragment layout instead of being inflated into
     * rowContainer; they receive the key listener through rowView and get back presses only after
     * no entry of rows has consumed one.
     */
    public ArrayList<ActionItem> epgRows = new ArrayList<>();
    /**
     * Read by the VideoMinimizedFinished case and by handleBackPress on the EPG and catchup
     * screens. Only some show methods update it (main STB, main mobile, TV and radio, VOD, adult
     * VOD, EPG). The catchup, apps, other, EPG search, VOD search and about screens leave it as it
     * was.
     */
    public ActionListFragment.ScreenType previousScreen = ActionListFragment.ScreenType.TV_AND_RADIO_SCREEN;
    /**
     * Both fields start at TV_AND_RADIO_SCREEN; PLAYER_SCREEN is set only by the VideoMaximized
     * case of handleAction.
     */
    public ActionListFragment.ScreenType currentScreen = ActionListFragment.ScreenType.TV_AND_RADIO_SCREEN;
    public final ArrayList<Bouquet> channels = new ArrayList<>();

    /**
     * Visibility lists driven by the show methods through each entry's listener. Loops over
     * tvRows, radioRows and vodRows lock the list object itself, so replacing the field, as
     * updateChannelList does for radioRows, moves later locks to the new list. otherRows is
     * iterated without a lock.
     */
    public ArrayList<ViewState> tvRows = new ArrayList<>();
    public ArrayList<ViewState> radioRows = new ArrayList<>();
    public ArrayList<ViewState> vodRows = new ArrayList<>();
    public ArrayList<ViewState> otherRows = new ArrayList<>();

    /**
     * Positions into rows, set while onCreateView builds it. Example with apps and most viewed
     * enabled and designAllServicesRow 2: adverts 0, apps 1, most viewed 2, servicesIndex 3,
     * favorites 3, services 4, radio 5, so radioIndex is 5. With catchup groups at 6 and
     * recordings at 7, catchupIndex becomes 8 and vodIndex 9. On the mobile layout the last two
     * are both reset to the last index.
     */
    public int servicesIndex = -1, radioIndex = -1, catchupIndex = -1, vodIndex = -1;
    /**
     * advertsRow, favoritesRow, radioServicesRow, epgRow and catchupRecordingsRow are set on each
     * onCreateView, radioServicesRow in one of the two designAllServicesRow branches, which is why
     * the show methods call them without null checks; the other row fields stay null when their
     * config flag or the mobile layout skips them, and every use of those is guarded.
     */
    public ServicesActionRow servicesRow = null, radioServicesRow = null, favoritesRow = null;
    public ServicesActionRow mostViewedRow = null, otherServicesRow = null;
    public AdvertsPanel advertsRow = null;
    public EpgActionRow epgRow = null;
    public EpgSearchActionRow epgSearchRow = null;
    public VodSearchActionRow vodSearchRow = null;
    public AboutHotelActionRow aboutHotelRow = null;
    public CatchupController catchupGroupsRow = null;
    public CatchupRecordingFragment catchupRecordingsRow = null;
    public VodListener vodsRow = null;
    public ActionListPresenter adultVodsRow = null;
    public AppListener appsRow = null;
    public FeaturedListener featuredRow = null;
    public OtherListener otherRow = null;

    /**
     * Set in onCreateView; it selects the mobile layouts, leaves the featured, other and about
     * rows out, changes how handleAction routes MainStbScreen, VideoMinimizedFinished and the
     * default case, and is the only case in which updateChannelList does any work.
     */
    public boolean mobileLayout = false;

    /**
     * Passes the edge event from the EPG grid on to the hosting MainFragment; with no listener the
     * event is dropped.
     */
    @Override
    public final void onBoundaryReached() {
        if (listener != null) {
            ((MainFragment) listener).onBoundaryReached();
        }
    }

    /**
     * Releases what the rows hold before the view goes: notification listeners tied to each row
     * object, and the recordings row's pending refresh on the shared static handler, which would
     * otherwise run after its views are destroyed.
     */
    @Override
    public final void onDestroyView() {
        for (ActionItem2 row : rows) {
            NotificationType.removeListeners(row);
        }
        // a refresh of the recordings row that is still pending goes with the view
        if (catchupRecordingsRow != null) {
            // removeCallbacks only drops posts of this exact Runnable instance, so it must be the
            // same refreshListener that the recordings row posted.
            CatchupRecordingFragment.mainHandler.removeCallbacks(catchupRecordingsRow.refreshListener);
        }
        super.onDestroyView();
    }

    /**
     * Builds the row list from ClientConfigSettings flags in a fixed order and returns the
     * inflated root. The order of the rows.add calls is the order used for focus travel and back
     * handling. The rows and epgRows lists are replaced on each call, while the row fields are
     * overwritten only where a row is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // The fragment must be attached when its view is created; without a context the layouts
        // and title strings below can't be loaded, so this fails at once.
        if (context == null) {
            throw new AssertionError("Context is null");
        }

        // Touchscreen devices that are not TVs get the mobile variant of each layout, and the rest
        // of the fragment branches on this same flag.
        mobileLayout = MainApplication.isTouchscreenNonTv(context);
        View view = mobileLayout ? inflater.inflate(R.layout.action_list_fragment_mobile, container, false) :
                inflater.inflate(R.layout.action_list_fragment, container, false);
        scrollView = view.findViewById(R.id.actionListScrollView);
        // These four panel views already sit in the fragment layout. Each is later wrapped in a
        // panel object or hidden with GONE. The locals shadow the fields of the same names, so the
        // later this.-prefixed assignments are what set the fields.
        View epgSearchRow = view.findViewById(R.id.actionRowEpgSearch);
        View epgRow = view.findViewById(R.id.actionRowEpg);
        View vodSearchRow = view.findViewById(R.id.actionRowVodSearch);
        View aboutHotelRow = view.findViewById(R.id.actionRowAboutHotel);
        rowContainer = scrollView.findViewById(R.id.actionListLinearLayout);
        frameLayout = view.findViewById(R.id.actionListFrameLayout);
        scrollView.addOnLayoutChangeListener(new LayoutChangeListener());
        if (scrollView == null) {
            throw new AssertionError("View is null");
        }

        // Fresh lists on each view creation, so rows from a previous view are neither focused nor
        // asked to handle back presses.
        rows = new ArrayList<>();
        epgRows = new ArrayList<>();

        // advertView is reused below as the holder for every inflated row view, not only the
        // adverts one. Rows are inflated without a parent, so layout_ attributes on each layout's
        // root are not applied, and are then added to rowContainer in the same order they enter
        // rows.
        View advertView = inflater.inflate(mobileLayout ? R.layout.action_row_adverts_mobile : R.layout.action_row_adverts, null);
        rowContainer.addView(advertView);
        // The adverts panel is always index 0 of rows, so it is where focusPreviousRow reaches the
        // top edge.
        this.advertsRow = new AdvertsPanel(this, scrollView, advertView, context.getString(R.string.AdvertActionRow_title));
        rows.add(this.advertsRow);
        // First of two places the apps row can be created; when it is made here it sits near the
        // top, and the later showAppsRowOnVod block is skipped because appsRow is then no longer
        // null.
        if (ClientConfigSettings.getInstance().showAppsRow) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.appsRow = new AppListener(this, scrollView, advertView, context.getString(R.string.AppActionRow_title));
            rows.add(this.appsRow);
        }

        if (ClientConfigSettings.getInstance().showMostViewedServices) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            // The services rows differ in the fifth argument (4 most viewed, 3 favorites, 1
            // services, 2 radio, 1 other services), in the layout value (serviceLayoutMobile,
            // serviceLayoutMobileAll or 1) and in the last argument, which is -2 for all but
            // otherServicesRow's -3.
            this.mostViewedRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.MostViewedServicesActionRow_title), 4, ClientConfigSettings.getInstance().serviceLayoutMobile, -2);
            rows.add(this.mostViewedRow);
        }

        // designAllServicesRow picks one of three arrangements. With 1, servicesIndex is set after
        // the service rows are built. With 3, services and radio are built later as other services
        // and radio, and servicesIndex is set here. For any other value both are built below and
        // servicesIndex is set here.
        if (ClientConfigSettings.getInstance().designAllServicesRow != 1) {
            servicesIndex = rows.size();
        }

        advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
        rowContainer.addView(advertView);
        // The favorites row is built in every arrangement, so the show methods call it without a
        // null check.
        this.favoritesRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.FavoritesServicesActionRow_title), 3, ClientConfigSettings.getInstance().serviceLayoutMobile, -2);
        rows.add(this.favoritesRow);

        // With 3 this pair is skipped and the block further down creates otherServicesRow and
        // radioServicesRow instead, so radioServicesRow is set by exactly one of the two blocks.
        if (ClientConfigSettings.getInstance().designAllServicesRow != 3) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.servicesRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.ServicesActionRow_title), 1, ClientConfigSettings.getInstance().serviceLayoutMobileAll, -2);
            rows.add(this.servicesRow);

            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.radioServicesRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.RadioServicesActionRow_title), 2,
                    1, -2);
            rows.add(this.radioServicesRow);
        }

        // Example with adverts, apps and most viewed at 0 to 2 and value 1: favorites 3, services
        // 4, radio 5, so rows has 6 entries, servicesIndex becomes 6 and radioIndex 7. With value
        // 2 the same rows give radioIndex 5, the radio row itself. With value 3, rows has 4
        // entries here and radioIndex becomes 3.
        if (ClientConfigSettings.getInstance().designAllServicesRow == 1) {
            servicesIndex = rows.size();
            radioIndex = rows.size() + 1;
        } else {
            radioIndex = rows.size() - 1;
        }

        if (ClientConfigSettings.getInstance().designAllServicesRow == 3) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.otherServicesRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.OtherServicesActionRow_title), 1, ClientConfigSettings.getInstance().serviceLayoutMobileAll, -3);
            rows.add(this.otherServicesRow);

            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.radioServicesRow = new ServicesActionRow(this, scrollView, advertView, context.getString(R.string.RadioServicesActionRow_title), 2,
                    1, -2);
            rows.add(this.radioServicesRow);
        }

        // The EPG panel is created every time and wraps the view found in the layout, so it is not
        // added to rowContainer and is not part of rows.
        this.epgRow = new EpgActionRow(this, epgRow, context.getString(R.string.epgActionRow_title));
        epgRows.add(this.epgRow);
        // A disabled search panel has its view hidden and its field left null, which is why the
        // show methods null-check epgSearchRow and vodSearchRow.
        if (ClientConfigSettings.getInstance().epgSearch) {
            this.epgSearchRow = new EpgSearchActionRow(this, epgSearchRow, context.getString(R.string.epgSearchActionRow_title));
            epgRows.add(this.epgSearchRow);
        } else {
            epgSearchRow.setVisibility(View.GONE);
        }
        if (ClientConfigSettings.getInstance().vodSearch) {
            this.vodSearchRow = new VodSearchActionRow(this, vodSearchRow, context.getString(R.string.vodSearchActionRow_title));
            epgRows.add(this.vodSearchRow);
        } else {
            vodSearchRow.setVisibility(View.GONE);
        }

        if (ClientConfigSettings.getInstance().showCatchupsRow) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.catchupGroupsRow = new CatchupController(this, scrollView, advertView, context.getString(R.string.CatchupGroupsActionRow_title));
            rows.add(this.catchupGroupsRow);
        }

        // The recordings row is always created; its refreshListener is what onDestroyView removes
        // from the shared handler.
        advertView = inflater.inflate(mobileLayout ? R.layout.action_row_catchup_recordings_mobile : R.layout.action_row_catchup_recordings, null);
        rowContainer.addView(advertView);
        this.catchupRecordingsRow = new CatchupRecordingFragment(this, scrollView, advertView, context.getString(R.string.CatchupRecordingsActionRow_title));
        rows.add(this.catchupRecordingsRow);
        // Read after the row is added, so it equals the recordings row's index plus one; for
        // example recordings at 7 gives 8.
        catchupIndex = rows.size();

        // The VOD row uses its own non-mobile layout, action_row_vod, instead of the shared
        // recycler view layout.
        advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_vod, null);
        rowContainer.addView(advertView);
        this.vodsRow = new VodListener(this, scrollView, advertView, context.getString(R.string.VodsActionRow_title));
        rows.add(this.vodsRow);
        vodIndex = rows.size();

        advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
        rowContainer.addView(advertView);
        this.adultVodsRow = new ActionListPresenter(this, scrollView, advertView, context.getString(R.string.AdultVodActionRow_title));
        rows.add(this.adultVodsRow);

        // Second place the apps row can be created, only when the first block did not create it;
        // here it lands after the adult VOD row and uses action_row_apps on the non-mobile layout.
        if (ClientConfigSettings.getInstance().showAppsRowOnVod && this.appsRow == null) {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_apps, null);
            rowContainer.addView(advertView);
            this.appsRow = new AppListener(this, scrollView, advertView, context.getString(R.string.AppActionRow_title));
            rows.add(this.appsRow);
        }

        // On the mobile layout no featured, other or about rows are built, so those fields stay
        // null, and both catchupIndex and vodIndex point at the last row. The mobileLayout tests
        // inside the else branch are always false there, so it inflates the non-mobile layouts.
        if (mobileLayout) {
            int lastRowIndex = rows.size() - 1;
            catchupIndex = lastRowIndex;
            vodIndex = lastRowIndex;
        } else {
            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.featuredRow = new FeaturedListener(this, scrollView, advertView, context.getString(R.string.FeaturedActionRow_title));
            rows.add(this.featuredRow);

            advertView = inflater.inflate(mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view, null);
            rowContainer.addView(advertView);
            this.otherRow = new OtherListener(this, scrollView, advertView, context.getString(R.string.OtherActionRow_title));
            rows.add(this.otherRow);

            // The about panel is only built on the non-mobile layout and only when hotelShowAbout
            // is set; its view is not hidden otherwise.
            if (ClientConfigSettings.getInstance().hotelShowAbout) {
                this.aboutHotelRow = new AboutHotelActionRow(this, aboutHotelRow, context.getString(R.string.aboutHotelActionRow_title));
                epgRows.add(this.aboutHotelRow);
            }
        }

        // Rows take the key listener through their own setKeyListener, while panels get it
        // directly on rowView; the scroll view gets the same instance further down.
        for (ActionItem2 actionRow : rows) {
            actionRow.setKeyListener(keyListener);
        }

        for (ActionItem actionRow : epgRows) {
            actionRow.rowView.setOnKeyListener(keyListener);
        }

        // Registered with this fragment as owner. Each dispatcher is built around this fragment
        // and an integer that selects its behaviour, and the last argument is false for all three.
        NotificationCenter.addListener(NotificationType.BouquetsRefreshed, this, new ListUpdateDispatcher(this, 1), false);
        NotificationCenter.addListener(NotificationType.KeyMenuPressed, this, new DispatchListener(this, 1), false);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new ActivityEventDispatcher(this, 2), false);
        scrollView.setOnKeyListener(keyListener);

        return view;
    }

    /**
     * Switches to the screen for the navigation point, then posts a ListActionRunnable with the
     * content type and id to the scroll view. The post happens for every case, even one that
     * changed nothing, and it runs from a later pass of the UI message queue after the visibility
     * changes made here.
     */
    public void handleAction(NavigateToWindowData.NavigationPoint event, long id, ServiceType contentType) {
        switch (event) {
            // On the mobile layout the main screen is the mobile variant, which shows a different
            // set of rows.
            case MainStbScreen:
                if (mobileLayout) {
                    showMainMobileScreen();
                } else {
                    showMainStbScreen();
                }
                break;
            case LiveTV:
                showTvAndRadioScreen();
                break;
            case VOD:
                showVodScreen();
                break;
            case AdultVOD:
                showAdultVodScreen();
                break;
            case EPG:
                showEpgScreen();
                break;
            case Catchup:
                showCatchupScreen();
                break;
            case Apps:
                showAppsScreen();
                break;
            case Other:
                showOtherScreen();
                break;
            case EPGSearch:
                showEpgSearchScreen();
                break;
            case VodSearch:
                showVodSearchScreen();
                break;
            // Guarded so a repeated maximize does not overwrite previousScreen with PLAYER_SCREEN
            // and lose the screen to return to. Example: maximize from EPG_SCREEN gives
            // previousScreen EPG_SCREEN and currentScreen PLAYER_SCREEN. It then hides the scroll
            // view and every row, in the same order as the show methods.
            case VideoMaximized:
                if (currentScreen != ActionListFragment.ScreenType.PLAYER_SCREEN) {
                    previousScreen = currentScreen;
                    currentScreen = ActionListFragment.ScreenType.PLAYER_SCREEN;
                    scrollView.setVisibility(View.GONE);
                    advertsRow.setPanelVisible(false);
                    if (servicesRow != null) servicesRow.setPanelVisible(false);
                    radioServicesRow.setPanelVisible(false);
                    favoritesRow.setPanelVisible(false);
                    if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
                    if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);
                    synchronized (tvRows) {
                        for (ViewState row : tvRows) {
                            row.listener.setPanelVisible(false);
                        }
                    }

                    synchronized (radioRows) {
                        for (ViewState row : radioRows) {
                            row.listener.setPanelVisible(false);
                        }
                    }

                    synchronized (vodRows) {
                        for (ViewState row : vodRows) {
                            row.listener.setPanelVisible(false);
                        }
                    }

                    if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
                    for (ViewState row : otherRows) {
                        row.listener.setPanelVisible(false);
                    }

                    this.epgRow.setExpanded(false);
                    if (epgSearchRow != null) epgSearchRow.setExpanded(false);
                    if (vodSearchRow != null) vodSearchRow.setExpanded(false);

                    if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
                    catchupRecordingsRow.setPanelVisible(false);
                    if (vodsRow != null) vodsRow.setPanelVisible(false);
                    if (appsRow != null) appsRow.setPanelVisible(false);
                    if (featuredRow != null) featuredRow.setPanelVisible(false);
                    if (otherRow != null) otherRow.setPanelVisible(false);
                    if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
                }
                break;
            // Restores the screen recorded before the player. On the mobile layout each saved
            // screen maps to its own show method. Show methods that record previousScreen now
            // record PLAYER_SCREEN, since currentScreen still holds it. Example: maximize from
            // EPG, then minimize, gives currentScreen EPG_SCREEN and previousScreen PLAYER_SCREEN,
            // so back on EPG posts MaximizeVideo.
            case VideoMinimizedFinished:
                if (mobileLayout) {
                    switch (previousScreen) {
                        case TV_AND_RADIO_SCREEN:
                            showTvAndRadioScreen();
                            break;
                        case CATCHUP_SCREEN:
                            showCatchupScreen();
                            break;
                        case VOD_SCREEN:
                            showVodScreen();
                            break;
                        case ADULT_VOD_SCREEN:
                            showAdultVodScreen();
                            break;
                        case EPG_SCREEN:
                            showEpgScreen();
                            break;
                        case APPS_SCREEN:
                            showAppsScreen();
                            break;
                        case OTHER_SCREEN:
                            showOtherScreen();
                            break;
                        case EPG_SEARCH_SCREEN:
                            showEpgSearchScreen();
                            break;
                        case VOD_SEARCH_SCREEN:
                        // Both search types go through showVodSearchScreen; since currentScreen is
                        // PLAYER_SCREEN at this point, it always lands on VOD_SEARCH_SCREEN here,
                        // not the adult variant.
                        case ADULT_VOD_SEARCH_SCREEN:
                            showVodSearchScreen();
                            break;
                        case MAIN_STB_SCREEN:
                            showMainStbScreen();
                            break;
                        case MAIN_MOBILE_SCREEN:
                            showMainMobileScreen();
                            break;
                        case ABOUT_HOTEL:
                            showAboutHotelScreen();
                            break;
                        // Only reachable when previousScreen was PLAYER_SCREEN, which leaves every
                        // row hidden.
                        case PLAYER_SCREEN:
                            break;
                    }
                } else {
                    // Outside the mobile layout only the VOD and adult VOD screens are restored,
                    // both as the plain VOD screen; everything else returns to the main STB
                    // screen.
                    if (previousScreen == ActionListFragment.ScreenType.VOD_SCREEN || previousScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN) {
                        showVodScreen();
                    } else {
                        showMainStbScreen();
                    }
                }
                break;
            case AboutHotel:
                showAboutHotelScreen();
                break;
            // Any other navigation point changes the screen only on the non-mobile layout while an
            // EPG screen is open, moving to the main STB screen; otherwise the visibility is left
            // alone and only the post below runs.
            default:
                if (!mobileLayout && (currentScreen == ActionListFragment.ScreenType.EPG_SCREEN || currentScreen == ActionListFragment.ScreenType.EPG_SEARCH_SCREEN)) {
                    showMainStbScreen();
                }
                break;
        }

        scrollView.post(new ListActionRunnable(this, contentType, id));
    }

    /**
     * Hides the scroll view and every row and expands only the about panel. previousScreen is left
     * unchanged here. Back from EPG or catchup returns to the about screen when one of those
     * screens was entered through a method that records previousScreen while currentScreen was
     * ABOUT_HOTEL.
     */
    public final void showAboutHotelScreen() {
        currentScreen = ActionListFragment.ScreenType.ABOUT_HOTEL;

        scrollView.setVisibility(View.GONE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(true);
    }

    /**
     * Shows the adverts row and the otherRows lists, and hides every other row, including
     * adultVodsRow and the vodRows lists. While this screen is current, showVodSearchScreen
     * switches to ADULT_VOD_SEARCH_SCREEN instead of the plain search screen.
     */
    public final void showAdultVodScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.ADULT_VOD_SCREEN;
        scrollView.setVisibility(View.VISIBLE);
        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(true);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Shows adverts, every services row that exists and the radioRows lists; tvRows, VOD, catchup
     * and the remaining rows are hidden and every panel is collapsed.
     */
    public final void showTvAndRadioScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.TV_AND_RADIO_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(true);
        radioServicesRow.setPanelVisible(true);
        favoritesRow.setPanelVisible(true);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(true);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(true);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(true);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Shows adverts and both catchup rows and hides the rest. previousScreen is left as it was, so
     * back handling on this screen still sees the screen recorded before.
     */
    public final void showCatchupScreen() {
        currentScreen = ActionListFragment.ScreenType.CATCHUP_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(true);
        catchupRecordingsRow.setPanelVisible(true);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Shows adverts, the vodRows lists and the adult VOD row and hides the vodsRow itself. The
     * apps row follows showAppsRow, so it is shown here only when it was created near the top of
     * the list.
     */
    public final void showVodScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.VOD_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(true);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(true);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        // Paired with the main screens, which use the negation: with showAppsRow true the apps row
        // shows on VOD but not on the main screens, and with it false a row created through
        // showAppsRowOnVod shows on the main screens but not here.
        if (appsRow != null) appsRow.setPanelVisible(ClientConfigSettings.getInstance().showAppsRow);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Keeps the scroll view visible but hides every row in it, leaving the expanded EPG panel as
     * the only content.
     */
    public final void showEpgScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.EPG_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(true);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Shows only the apps row; previousScreen is not updated.
     */
    public final void showAppsScreen() {
        currentScreen = ActionListFragment.ScreenType.APPS_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(true);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }


    /**
     * Shows only the featured and other rows, which exist only on the non-mobile layout, so on
     * mobile this screen shows no rows.
     */
    public final void showOtherScreen() {
        currentScreen = ActionListFragment.ScreenType.OTHER_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(true);
        if (otherRow != null) otherRow.setPanelVisible(true);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Hides the scroll view and every row and expands only the EPG search panel; previousScreen is
     * not updated.
     */
    public final void showEpgSearchScreen() {
        currentScreen = ActionListFragment.ScreenType.EPG_SEARCH_SCREEN;
        scrollView.setVisibility(View.GONE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(true);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * The adult variant is chosen only when the adult VOD screen is current at the time of the
     * call; previousScreen is not updated. The scroll view and every row are hidden, and only the
     * VOD search panel is expanded.
     */
    public final void showVodSearchScreen() {
        if (currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN) {
            currentScreen = ActionListFragment.ScreenType.ADULT_VOD_SEARCH_SCREEN;
        } else {
            currentScreen = ActionListFragment.ScreenType.VOD_SEARCH_SCREEN;
        }

        scrollView.setVisibility(View.GONE);

        advertsRow.setPanelVisible(false);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(false);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(false);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(false);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(true);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(false);
        catchupRecordingsRow.setPanelVisible(false);
        if (vodsRow != null) vodsRow.setPanelVisible(false);
        if (appsRow != null) appsRow.setPanelVisible(false);
        if (featuredRow != null) featuredRow.setPanelVisible(false);
        if (otherRow != null) otherRow.setPanelVisible(false);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Shows adverts, every services row, the tv and radio lists, both catchup rows, VOD, featured
     * and other rows. The vodRows and otherRows lists and the adult row stay hidden, and the apps
     * row shows only when showAppsRow is false.
     */
    public final void showMainStbScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.MAIN_STB_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(true);
        radioServicesRow.setPanelVisible(true);
        favoritesRow.setPanelVisible(true);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(true);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(true);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(true);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(true);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(true);
        catchupRecordingsRow.setPanelVisible(true);
        if (vodsRow != null) vodsRow.setPanelVisible(true);
        if (appsRow != null) appsRow.setPanelVisible(!ClientConfigSettings.getInstance().showAppsRow);
        if (featuredRow != null) featuredRow.setPanelVisible(true);
        if (otherRow != null) otherRow.setPanelVisible(true);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Differs from the STB main screen in hiding the all-services and radio services rows and the
     * radioRows lists while still showing tvRows, favorites and most viewed.
     */
    public final void showMainMobileScreen() {
        previousScreen = currentScreen;
        currentScreen = ActionListFragment.ScreenType.MAIN_MOBILE_SCREEN;
        scrollView.setVisibility(View.VISIBLE);

        advertsRow.setPanelVisible(true);
        if (servicesRow != null) servicesRow.setPanelVisible(false);
        radioServicesRow.setPanelVisible(false);
        favoritesRow.setPanelVisible(true);
        if (mostViewedRow != null) mostViewedRow.setPanelVisible(true);
        if (otherServicesRow != null) otherServicesRow.setPanelVisible(true);

        synchronized (tvRows) {
            for (ViewState row : tvRows) {
                row.listener.setPanelVisible(true);
            }
        }

        synchronized (radioRows) {
            for (ViewState row : radioRows) {
                row.listener.setPanelVisible(false);
            }
        }

        synchronized (vodRows) {
            for (ViewState row : vodRows) {
                row.listener.setPanelVisible(false);
            }
        }

        if (adultVodsRow != null) adultVodsRow.setPanelVisible(false);
        for (ViewState row : otherRows) {
            row.listener.setPanelVisible(false);
        }

        this.epgRow.setExpanded(false);
        if (epgSearchRow != null) epgSearchRow.setExpanded(false);
        if (vodSearchRow != null) vodSearchRow.setExpanded(false);

        if (catchupGroupsRow != null) catchupGroupsRow.setPanelVisible(true);
        catchupRecordingsRow.setPanelVisible(true);
        if (vodsRow != null) vodsRow.setPanelVisible(true);
        if (appsRow != null) appsRow.setPanelVisible(!ClientConfigSettings.getInstance().showAppsRow);
        if (featuredRow != null) featuredRow.setPanelVisible(true);
        if (otherRow != null) otherRow.setPanelVisible(true);
        if (aboutHotelRow != null) aboutHotelRow.setExpanded(false);
    }

    /**
     * Offers the back press to each entry of rows in order, then to each panel, stopping at the
     * first that returns true. If none takes it, at most one screen-specific fallback runs, each
     * guarded by handled. It returns false on screens with no fallback, such as the main, TV,
     * apps, other and search screens, so the caller can act.
     */
    public boolean handleBackPress() {
        boolean handled = false;
        for (ActionItem2 actionRow : rows) {
            handled = actionRow.onBackPressed();
            if (handled) {
                break;
            }
        }
        if (!handled) {
            for (ActionItem actionRow : epgRows) {
                handled = actionRow.onBackPressed();
                if (handled) break;
            }
        }

        if (!handled && currentScreen == ActionListFragment.ScreenType.VOD_SCREEN) {
            // From VOD the way back to the main screen goes through a NavigateToWindow
            // notification with ServiceType.VOD, not a direct call.
            NotificationCenter.post(NotificationType.NavigateToWindow, this,
                    new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, ServiceType.VOD));
            handled = true;
        }

        if (!handled && currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN) {
            // From adult VOD the call goes straight to handleAction, which also posts a
            // ListActionRunnable with id -1.
            handleAction(NavigateToWindowData.NavigationPoint.VOD, -1L, ServiceType.VOD);
            handled = true;
        }

        // From EPG the target depends on previousScreen: the player when video was minimized into
        // EPG, the about screen when EPG was entered from it, and the main screen otherwise.
        if (!handled && currentScreen == ActionListFragment.ScreenType.EPG_SCREEN) {
            if (previousScreen == ActionListFragment.ScreenType.PLAYER_SCREEN) {
                NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
            } else if (previousScreen == ActionListFragment.ScreenType.ABOUT_HOTEL) {
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.AboutHotel, -1L));
            } else {
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, -1L));
            }
            handled = true;
        }

        // Catchup uses the same rule without the player case; since showCatchupScreen does not
        // record previousScreen, the value checked is the one recorded by the last method that
        // did.
        if (!handled && currentScreen == ActionListFragment.ScreenType.CATCHUP_SCREEN) {
            if (previousScreen == ActionListFragment.ScreenType.ABOUT_HOTEL) {
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.AboutHotel, -1L));
            } else {
                NotificationCenter.post(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, -1L));
            }
            handled = true;
        }

        // From the about screen back leads to the main screen with ServiceType.Featured.
        if (!handled && currentScreen == ActionListFragment.ScreenType.ABOUT_HOTEL) {
            NotificationCenter.post(NotificationType.NavigateToWindow, this,
                    new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, ServiceType.Featured));
            handled = true;
        }

        return handled;
    }

    /**
     * Rebuilds the radio lists from the given bouquets on the mobile layout and does nothing on
     * other layouts or when the fragment has no activity. The builder gets radioIndex and runs on
     * the UI thread. Its result is read only after task.await() returns, and its visibility is set
     * in a second UI post. The method is synchronized on the fragment, so two updates cannot
     * interleave.
     */
    public final synchronized void updateChannelList(ArrayList<Bouquet> bouquets) {
        if (!mobileLayout) return;

        BlockingUiTask task = new TvRowsBuilder(bouquets, this, scrollView,
                rowContainer, radioIndex, this, 2);
        Activity activity = getActivity();
        if (activity != null) {
            // runOnUiThread runs the task at once when the caller is already on the UI thread and
            // posts it otherwise.
            activity.runOnUiThread(task);
            task.await();
            synchronized (radioRows) {
                // The field is replaced with the builder's list while the old list's lock is held;
                // later blocks lock the new list object.
                radioRows = (ArrayList<ViewState>) task.result;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // the new rows follow the screen that is shown
                    boolean visible = currentScreen == ScreenType.TV_AND_RADIO_SCREEN
                            || currentScreen == ScreenType.MAIN_STB_SCREEN;
                    synchronized (radioRows) {
                        for (ViewState row : radioRows) {
                            row.listener.setPanelVisible(visible);
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves focus down from the given row, skipping rows that can't be selected or have no
     * children by calling itself on them. Example: rows adverts, apps with no items, favorites;
     * from adverts, apps is skipped and favorites gets focus. Recursion depth is bounded by the
     * rows remaining below.
     */
    public final void focusNextRow(ActionItem2 currentRow) {
        int currentIdx = rows.indexOf(currentRow);
        // A row not in rows, such as one from an earlier view, is only logged and focus stays
        // where it is.
        if (currentIdx < 0) {
            Log.e("ActionListFragment", "row index invalid: " + currentIdx);
        } else {
            int nextIdx = currentIdx + 1;
            // Past the last row focus moves to the host's bottom adverts, and only when that
            // container exists and its adapter has at least one item; otherwise nothing happens.
            if (nextIdx >= rows.size()) {
                if (listener != null) {
                    MainFragment fragment = (MainFragment) (this.listener);
                    if (fragment.bottomAdvertsContainer != null) {
                        if (fragment.bottomAdvertsFragment.adapter.getItemCount() > 0) {
                            AdvertsFragment advertsFragment = fragment.bottomAdvertsFragment;
                            // Fall back to the other view when the adverts can't take the focus
                            boolean advertsGone = advertsFragment.rootView.getVisibility() != View.VISIBLE || !advertsFragment.rootView.requestFocus();
                            // The video container is tried only when it is visible; if both fail,
                            // focus is not moved.
                            if (advertsGone) {
                                View focusFallbackView = fragment.videoContainer;
                                if (focusFallbackView != null && focusFallbackView.getVisibility() == View.VISIBLE) {
                                    focusFallbackView.requestFocus();
                                }
                            }
                        }
                    }
                }

            } else {
                ActionItem2 actionRow = rows.get(nextIdx);
                if (actionRow.canSelect() && actionRow.getChildCount() > 0) {
                    focusRow(actionRow);
                } else {
                    focusNextRow(actionRow);
                }
            }
        }
    }

    /**
     * Mirror of focusNextRow moving up. Above index 0 the host's onBoundaryReached is called, or
     * without a host a MaximizeVideo notification is posted.
     */
    public final void focusPreviousRow(ActionItem2 currentRow) {
        int currentIdx = rows.indexOf(currentRow);
        if (currentIdx < 0) {
            Log.e("ActionListFragment", "row index invalid: " + currentIdx);
        } else {
            int nextIndex = currentIdx - 1;
            if (nextIndex < 0) {
                if (listener != null) {
                    ((MainFragment) listener).onBoundaryReached();
                } else {
                    NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
                }
            } else {
                ActionItem2 actionRow = rows.get(nextIndex);
                if (actionRow.canSelect() && actionRow.getChildCount() > 0) {
                    focusRow(actionRow);
                } else {
                    focusPreviousRow(actionRow);
                }
            }
        }
    }

    /**
     * Clears every row's select indicator with INVISIBLE, which keeps its layout space, before
     * asking the target row to take focus on its header.
     */
    public final void focusRow(ActionItem2 actionRow) {
        for (ActionItem2 row : rows) {
            if (row.selectIndicator != null) row.selectIndicator.setVisibility(View.INVISIBLE);
        }

        actionRow.requestHeaderFocus();
    }

    /**
     * Returns null when the fragment has no activity, so callers must check; with no parent given,
     * the root's layout_ attributes are not applied.
     */
    public final View inflateLayout(int layout) {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getLayoutInflater().inflate(layout, null);
        }
        return null;
    }

    /**
     * Content type passed to handleAction, to ListActionRunnable and in NavigateToWindowData
     * posts.
     */
    public enum ServiceType {
        Services,
        Radio,
        Favorites,
        MostViewedServices,
        VOD,
        Catchup,
        CatchupRecordings,
        App,
        Featured,
        Other
    }

    /**
     * Values held by currentScreen and previousScreen. PLAYER_SCREEN is set only by the
     * VideoMaximized case, and ADULT_VOD_SEARCH_SCREEN only by showVodSearchScreen when called
     * from the adult VOD screen.
     */
    public enum ScreenType {
        TV_AND_RADIO_SCREEN,
        CATCHUP_SCREEN,
        VOD_SCREEN,
        ADULT_VOD_SCREEN,
        EPG_SCREEN,
        EPG_SEARCH_SCREEN,
        VOD_SEARCH_SCREEN,
        ADULT_VOD_SEARCH_SCREEN,
        APPS_SCREEN,
        OTHER_SCREEN,
        MAIN_STB_SCREEN,
        MAIN_MOBILE_SCREEN,
        PLAYER_SCREEN,
        ABOUT_HOTEL
    }

    /**
     * Declares no methods; every place that uses the listener casts it to MainFragment.
     */
    public interface ActionListListener {
    }
}
