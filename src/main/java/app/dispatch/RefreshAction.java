package app.dispatch;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

/**
 * After rows were added to or removed from the action list, shows the current screen again so that the new rows get its visibility.
 */
public final class RefreshAction implements Runnable {
    public final int kind;
    public final ActionListFragment fragment;

    public RefreshAction(ActionListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ActionListFragment f = this.fragment;
        if (f.scrollView == null) {
            return;
        }
        switch (f.currentScreen) {
            case TV_AND_RADIO_SCREEN:
                f.showTvAndRadioScreen();
                break;
            case CATCHUP_SCREEN:
                f.showCatchupScreen();
                break;
            case VOD_SCREEN:
                f.showVodScreen();
                break;
            case ADULT_VOD_SCREEN:
                f.showAdultVodScreen();
                break;
            case EPG_SCREEN:
                f.showEpgScreen();
                break;
            case EPG_SEARCH_SCREEN:
                f.showEpgSearchScreen();
                break;
            case APPS_SCREEN:
                f.showAppsScreen();
                break;
            case OTHER_SCREEN:
                f.showOtherScreen();
                break;
            case MAIN_STB_SCREEN:
                f.showMainStbScreen();
                break;
            case MAIN_MOBILE_SCREEN:
                f.showMainMobileScreen();
                break;
            case ABOUT_HOTEL:
                f.showAboutHotelScreen();
                break;
            default:
                break;
        }
    }
}
