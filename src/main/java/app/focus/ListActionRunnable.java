/*
 * Moves the selection to an item on whichever screen the ActionListFragment is showing. run
 * switches on the ordinal of fragment.currentScreen and calls selectItem, a scroll or a search on
 * the row that screen owns, passing serviceId. The category narrows the target on the VOD screen
 * and on screens 10 and 11. The vodRows, tvRows and radioRows lists are iterated while locked on
 * themselves, so other code that locks the same list waits until the pass ends. Ordinals outside 0
 * to 11 do nothing.
 */
package app.focus;

import android.view.View;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.Iterator;
import java.util.Objects;

import app.cells.OtherListener;
import app.cells2.ServicesActionRow;
import app.data.ViewState;
import app.vodinfo.VodListener;
import apps.AppListener;
import catchup.CatchupController;
import catchup.CatchupRecordingFragment;
import featured.FeaturedListener;

public final class ListActionRunnable implements Runnable
{
    public final ActionListFragment fragment;
    /**
     * Category of the item; it must be non-null on screens 10 and 11, where it is compared with
     * equals.
     */
    public final ActionListFragment.ServiceType detailCategory;
    /**
     * Item to select; -1 takes the paths that scroll to the top and select -1 in the focused row.
     */
    public final long serviceId;

    public ListActionRunnable(ActionListFragment fragment, ActionListFragment.ServiceType cat, long serviceId)
    {
        this.fragment = fragment;
        this.detailCategory = cat;
        this.serviceId = serviceId;
    }

    @Override
    public final void run()
    {
        ActionListFragment fragment = this.fragment;
        ActionListFragment.ServiceType cat = this.detailCategory;
        long itemId = this.serviceId;

        Objects.toString(fragment.currentScreen);

        // Dispatch is by enum position, so reordering the constants of currentScreen's type
        // changes which branch runs; a null currentScreen throws here.
        switch(fragment.currentScreen.ordinal())
        {
            case 0:
                // advertsRow is used without a null check, so it must exist whenever this screen
                // is showing.
                fragment.advertsRow.selectItem(itemId);
                return;

            case 1:
                CatchupController catchupRow = fragment.catchupGroupsRow;

                if(catchupRow != null)
                {
                    catchupRow.selectItem(itemId);
                }

                return;

            case 2:
                int buildValue;

                // A VOD category with an id other than -1 is offered to every VOD row; any other
                // case scrolls back to the top and selects -1 in one focused row.
                if(cat == ActionListFragment.ServiceType.VOD && itemId != -1)
                {
                    synchronized (fragment.vodRows)
                    {
                        for(ViewState row : fragment.vodRows)
                        {
                            ActionItem2 vh = row.listener;
                            vh.selectItem(itemId);
                        }
                    }
                }
                else
                {
                    fragment.scrollView.fullScroll(View.FOCUS_UP);
                    AppListener appsRow = fragment.appsRow;

                    // Set to 1 only when the apps row exists, is visible and holds focus; that row
                    // then gets -1 and the VOD rows are left alone.
                    buildValue = appsRow == null || !appsRow.isRowVisible() || !appsRow.rowView.hasFocus() ? 0 : 1;

                    if(buildValue != 0)
                    {
                        appsRow.selectItem(-1);
                    }
                    else
                    {
                        synchronized (fragment.vodRows)
                        {
                            for(ViewState row : fragment.vodRows)
                            {
                                ActionItem2 holder = row.listener;

                                // Only the first VOD row that holds focus is asked, and the loop
                                // stops there.
                                if(holder.rowView.hasFocus())
                                {
                                    holder.selectItem(-1);
                                    break;
                                }
                            }
                        }
                    }
                }

                return;

            case 3:
                // Every row in otherRows is asked to select the id.
                Iterator<ViewState> rowIterator = fragment.otherRows.iterator();

                while(rowIterator.hasNext())
                {
                    ViewState state = rowIterator.next();
                    ActionItem2 rowItem = state.listener;
                    rowItem.selectItem(itemId);
                }

                // The scroll to the top is skipped only for a VOD item with an id other than -1.
                if(cat != ActionListFragment.ServiceType.VOD || itemId == -1)
                {
                    fragment.scrollView.fullScroll(View.FOCUS_UP);
                }

                return;

            case 4:
                fragment.epgRow.scrollToEvent(itemId);
                return;

            case 5:
                fragment.epgSearchRow.showInfo(itemId);
                return;

            case 6:
                // These two screens pass fixed arguments instead of serviceId: -3 here and -4 on
                // the next screen.
                fragment.vodSearchRow.searchVod(-3L);
                return;

            case 7:
                fragment.vodSearchRow.searchVod(-4L);
                return;

            case 8:
                // appsRow here and otherRow on the next screen are used without a null check,
                // unlike the category branches below.
                fragment.appsRow.selectItem(itemId);
                return;

            case 9:
                fragment.otherRow.selectItem(itemId);
                return;

            case 10:
            case 11:
                boolean posted;
                Iterator<ViewState> iterator;

                // The category branches are tried in order. Each returns once its row exists and
                // has been told to select; a null row falls through to the generic search below.
                // For example, a Radio category with radioServicesRow null goes on to the TV row
                // search.
                if(cat.equals(ActionListFragment.ServiceType.Catchup))
                {
                    CatchupController catchupGroups = fragment.catchupGroupsRow;

                    if(catchupGroups != null)
                    {
                        catchupGroups.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.CatchupRecordings))
                {
                    CatchupRecordingFragment recordingsRow = fragment.catchupRecordingsRow;

                    if(recordingsRow != null)
                    {
                        recordingsRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.VOD))
                {
                    VodListener vodRow = fragment.vodsRow;

                    if(vodRow != null)
                    {
                        vodRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.Radio))
                {
                    ServicesActionRow radioRow = fragment.radioServicesRow;

                    if(radioRow != null)
                    {
                        radioRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.Favorites))
                {
                    ServicesActionRow favoritesRow = fragment.favoritesRow;

                    if(favoritesRow != null)
                    {
                        favoritesRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.MostViewedServices))
                {
                    ServicesActionRow mostViewedRow = fragment.mostViewedRow;

                    if(mostViewedRow != null)
                    {
                        mostViewedRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.App))
                {
                    AppListener appRow = fragment.appsRow;

                    if(appRow != null)
                    {
                        appRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.Featured))
                {
                    FeaturedListener featuredRow = fragment.featuredRow;

                    if(featuredRow != null)
                    {
                        featuredRow.selectItem(itemId);
                        return;
                    }
                }

                if(cat.equals(ActionListFragment.ServiceType.Other))
                {
                    OtherListener otherRow = fragment.otherRow;

                    if(otherRow != null)
                    {
                        otherRow.selectItem(itemId);
                        return;
                    }
                }

                // posted records whether some row accepted the id, and each later stage runs only
                // while it is false.
                posted = false;

                synchronized (fragment.tvRows)
                {
                    iterator = fragment.tvRows.iterator();
                    while(iterator.hasNext())
                    {
                        ViewState state = iterator.next();
                        ActionItem2 row = state.listener;

                        // Only a TV row that exists, is visible and has focus is asked, and the
                        // first one returning true ends the search.
                        if(row != null && row.isRowVisible() && row.rowView.hasFocus())
                        {
                            posted = row.selectItem(itemId);

                            if(posted)
                            {
                                break;
                            }
                        }
                    }
                }

                if(!posted)
                {
                    // Radio rows are tried without the visibility or focus check; the first one
                    // that accepts the id wins.
                    synchronized (fragment.radioRows)
                    {
                        iterator = fragment.radioRows.iterator();

                        while(iterator.hasNext())
                        {
                            ActionItem2 row = iterator.next().listener;
                            posted = row.selectItem(itemId);

                            if(posted)
                            {
                                break;
                            }
                        }
                    }
                }

                if(!posted)
                {
                    // servicesRow and then otherServicesRow are tried last; the result of the
                    // final call is not kept because nothing follows it.
                    ServicesActionRow servicesRow = fragment.servicesRow;

                    if(servicesRow != null)
                    {
                        posted = servicesRow.selectItem(itemId);
                    }
                }

                if(!posted)
                {
                    ServicesActionRow otherServicesRow = fragment.otherServicesRow;

                    if(otherServicesRow != null)
                    {
                        otherServicesRow.selectItem(itemId);
                    }
                }
        }
    }
}
