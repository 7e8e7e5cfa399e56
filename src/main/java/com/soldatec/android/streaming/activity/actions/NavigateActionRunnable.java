/*
 * Chooses a search action from the fragment's current screen when run. On the main STB or mobile
 * screen, a collapsible VOD row whose row view or header button holds focus triggers handleAction
 * for VOD search. Separately, the EPG and VOD screens post a NavigateToWindow notification when
 * the matching client setting allows search, and the search screens run their search row directly.
 * All fragment state is read inside run, so the outcome depends on the screen that is current when
 * the runnable executes, not when it was created.
 */
package com.soldatec.android.streaming.activity.actions;

import app.config.BuildInfo;

import app.event.NavigateToWindowData;

import app.focus.ActionItem2;

import notification.NotificationCenter;
import notification.NotificationType;

import app.settings.ClientConfigSettings;

public final class NavigateActionRunnable implements Runnable {
    /**
     * Holds the fragment whose screen type, rows and handleAction are used on every run.
     */
    public final ActionListFragment fragment;

    public NavigateActionRunnable(ActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if(this.fragment.currentScreen == ActionListFragment.ScreenType.MAIN_STB_SCREEN || this.fragment.currentScreen == ActionListFragment.ScreenType.MAIN_MOBILE_SCREEN) {
            ActionItem2 vodsRow = this.fragment.vodsRow;
            if(vodsRow != null) {
                boolean selected = false;
                // A non-collapsible VOD row never triggers the search, even when it has focus.
                if(vodsRow.collapsible) {
                    if(vodsRow.rowView.hasFocus() || vodsRow.headerButton.hasFocus()) {
                        selected = true;
                    }

                    if(selected) {
                        this.fragment.handleAction(NavigateToWindowData.NavigationPoint.VodSearch, -1L, ActionListFragment.ServiceType.VOD);
                    }
                }
            }
        }

        // The main screens match none of these branches. The EPG and VOD screens do nothing when
        // their search setting is off.
        if(this.fragment.currentScreen == ActionListFragment.ScreenType.EPG_SCREEN && ClientConfigSettings.getInstance().epgSearch) {
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPGSearch, ActionListFragment.ServiceType.Services));
        } else if(this.fragment.currentScreen == ActionListFragment.ScreenType.EPG_SEARCH_SCREEN) {
            this.fragment.epgSearchRow.showInfo(-1L);
        } else if(this.fragment.currentScreen == ActionListFragment.ScreenType.VOD_SCREEN && ClientConfigSettings.getInstance().vodSearch) {
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VodSearch, ActionListFragment.ServiceType.VOD));
        } else if(this.fragment.currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SCREEN && ClientConfigSettings.getInstance().vodSearch) {
            int logLevel = BuildInfo.logLevel;
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VodSearch, ActionListFragment.ServiceType.VOD));
        } else if(this.fragment.currentScreen == ActionListFragment.ScreenType.VOD_SEARCH_SCREEN) {
            // Both VOD search screens share the fragment's single vodSearchRow.
            this.fragment.vodSearchRow.searchVod(-1L);
        } else if(this.fragment.currentScreen == ActionListFragment.ScreenType.ADULT_VOD_SEARCH_SCREEN) {
            this.fragment.vodSearchRow.searchVod(-1L);
        }

    }
}
