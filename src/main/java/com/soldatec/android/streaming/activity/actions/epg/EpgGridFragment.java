/*
 * Shows the EPG grid in a RecyclerView and keeps it current. onCreateView builds the adapter and
 * layout manager, wires key handling, subscribes to refresh and recording notifications with this
 * fragment as owner, schedules a repeating EPG reload on the main thread, and installs a scroll
 * listener that keeps the adapter's timeline date in step with a fully visible cell.
 * refreshEpgData starts a background loader thread, locking on the adapter so a call made while a
 * loader is alive starts no second one. onDestroyView cancels the pending reload and drops the
 * scroll helper, and getAdapter works only after onCreateView.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.config.BuildInfo;

import app.dispatch.ActivityCallback;
import app.dispatch.DispatchListener;
import app.dispatch.EventDispatcher;
import app.dispatch.FragmentEventDispatcher;
import app.dispatch.FragmentEventDispatcher2;
import app.dispatch.ListUpdateDispatcher;
import app.dispatch.MultiCommandConsumer;
import app.dispatch.RefreshHandler;
import app.dispatch.VideoPlaybackCallback;

import welvidor.EpgRefreshLoop;
import welvidor.EpgTitleUpdater;
import welvidor.EventDispatchCallback;
import welvidor.ProgramSnapshot;
import welvidor.TaskDispatchCallback;
import welvidor.VisibleItemFinder;

import app.event.ActionScrollListEvent;
import app.event.FocusEpgEventChangedData;
import app.event.NavigateToWindowData;
import app.event.ScrollEpgEvent;

import app.focus.BaseFragment;

import catchup.CatchupGroupEventHandler;

import java.util.Calendar;

import notification.NotificationCenter;
import notification.NotificationType;

import app.settings.ClientConfigSettings;

/**
 * The fragment itself is the owner object passed to every NotificationCenter registration below.
 */
public class EpgGridFragment extends BaseFragment {
   public static final int DEFAULT_POSITION = 0;
   public Runnable refreshRunnable = null;
   public Handler handler;
   public RecyclerView recyclerView;
   public EpgGridAdapter adapter;
   /**
    * Created lazily on the first scroll event and cleared in onDestroyView, so each new view gets
    * a finder bound to its own RecyclerView.
    */
   public VisibleItemFinder scrollHelper;

   public RelativeScrollLayoutManager layoutManager;
   public volatile int availableHeight = -1;
   /**
    * A focus-edge listener stored before the view exists; onCreateView hands it to the new adapter
    * once and then resets this field to null.
    */
   public EpgGridAdapter.FocusEdgeListener pendingListener = null;
   @Nullable public Integer selectedRow = -1;
   @Nullable public View focusedView = null;

   /**
    * Mandatory empty constructor for the fragment manager to instantiate the
    * fragment (e.g. upon screen orientation changes).
    */
   public EpgGridFragment() {

   }

   @NonNull
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view;
      int debugLevel = BuildInfo.debugLevel;
      view = inflater.inflate(R.layout.epg_grid_fragment, container, false);
      // Inflation, the hosting activity and the grid view are all required; if any is missing,
      // creation stops here with an AssertionError.
      if (view == null) throw new AssertionError("View is null");
      Activity activity = EpgGridFragment.this.getActivity();
      if (activity == null) throw new AssertionError("Activity is null");
      Context appContext = activity.getApplicationContext();

      recyclerView = view.findViewById(R.id.epggrid);
      if (recyclerView == null) throw new AssertionError("rvEpgGrid is null");
      layoutManager = new RelativeScrollLayoutManager(appContext);
      // The adapter is built with the layout manager and RecyclerView, so both must exist first;
      // the same manager is then set on the list.
      adapter = new EpgGridAdapter(layoutManager, recyclerView);
      adapter.setFocusedEvent(null);
      if (pendingListener != null) {
         adapter.listener = pendingListener;
         pendingListener = null;
      }
      recyclerView.setOnFocusChangeListener(new EpgFocusChangeListener(recyclerView));
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(layoutManager);
      // Key handling on the fragment root: MENU, NOTIFICATION, F2 and key code 1007 are handled,
      // and every other key returns false so it propagates.
      view.setOnKeyListener(new View.OnKeyListener() {
         @Override
         public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
            event.toString();
            int debugLevel = BuildInfo.debugLevel;
            int eventKeyCode = event.getKeyCode();
            NotificationType maximizeVideo = NotificationType.MaximizeVideo;
            switch (eventKeyCode) {
               case KeyEvent.KEYCODE_MENU:
                  // On devices that are not leanback, MENU is always consumed; the search window
                  // opens only when epgSearch is enabled, with -1L as the navigation argument.
                  if (!MainApplication.isLeanbackDevice(inflater.getContext())) {
                     // open the EPG search window
                     if (ClientConfigSettings.getInstance().epgSearch) {
                        NotificationCenter.post(NotificationType.NavigateToWindow, EpgGridFragment.this,
                              new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPGSearch, -1L));
                     }
                     return true;
                  }
                  // On leanback devices MENU leaves the switch and is handled like key code 1007
                  // by the remoteControl check below.
                  break;
               case KeyEvent.KEYCODE_NOTIFICATION:
               case KeyEvent.KEYCODE_F2:
                  // NOTIFICATION and F2 maximize the video only when remoteControl is 2; otherwise
                  // they are not consumed.
                  if (ClientConfigSettings.getInstance().remoteControl == 2) {
                     NotificationCenter.post(maximizeVideo, this, null);
                     return true;
                  }
                  return false;
               case 1007:
                  break;
               default:
                  return false;
            }
            // Reached by key code 1007 and by MENU on leanback devices: they maximize the video
            // when remoteControl is 4, else they pass through.
            if (ClientConfigSettings.getInstance().remoteControl == 4) {
               NotificationCenter.post(maximizeVideo, this, null);
               return true;
            }
            return false;
         }
      });


      // Each registration uses this fragment as owner, and each dispatcher receives the fragment
      // and an integer argument; the final flag is true only for the ActionScrollListLayoutChanged
      // subscription.
      NotificationCenter.addListener(NotificationType.EpgRefreshed, EpgGridFragment.this, new EventDispatchCallback(EpgGridFragment.this, 0), false);
      NotificationCenter.addListener(NotificationType.ProductsRefreshed, EpgGridFragment.this, new TaskDispatchCallback(EpgGridFragment.this, 0), false);
      NotificationCenter.addListener(NotificationType.ServicesRefreshed, EpgGridFragment.this, new ListUpdateDispatcher(EpgGridFragment.this, 2), false);
      NotificationCenter.addListener(NotificationType.StreamsRefreshed, EpgGridFragment.this, new DispatchListener(EpgGridFragment.this, 3), false);
      NotificationCenter.addTypedListener(NotificationType.ActionScrollListLayoutChanged, ActionScrollListEvent.class, EpgGridFragment.this, new VideoPlaybackCallback(EpgGridFragment.this, 1), true);
      NotificationCenter.addTypedListener(NotificationType.ScrollEpgToPosition, ScrollEpgEvent.class, EpgGridFragment.this, new CatchupGroupEventHandler(EpgGridFragment.this, 1), false);
      NotificationCenter.addTypedListener(NotificationType.FocusEpgEventChanged, FocusEpgEventChangedData.class, EpgGridFragment.this, new EventDispatcher(EpgGridFragment.this, 3), false);
      NotificationCenter.addListener(NotificationType.KeyEpgPressed, EpgGridFragment.this, new MultiCommandConsumer(EpgGridFragment.this, 2), false);

      NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskCreated, EpgGridFragment.this, new ActivityCallback(EpgGridFragment.this, 3), false);
      NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskSuccess, EpgGridFragment.this, new FragmentEventDispatcher(EpgGridFragment.this, 2), false);
      NotificationCenter.addListener(NotificationType.ScheduledEventTaskCreated, EpgGridFragment.this, new RefreshHandler(EpgGridFragment.this, 2), false);
      NotificationCenter.addListener(NotificationType.ScheduledEventTaskDeleted, EpgGridFragment.this, new FragmentEventDispatcher2(EpgGridFragment.this, 1), false);


      // Runs notifyDataSetChanged on the UI thread through the hosting activity, so the fragment
      // must be attached at this point.
      refreshAdapterOnUi();


      // refresh the EPG data every 5 minutes on the main thread
      handler = new Handler(Looper.getMainLooper());
      // The runnable reschedules itself after each reload, so there is one pending post at a time;
      // removing it in onDestroyView ends the chain.
      refreshRunnable = new Runnable() {
         @Override
         public void run() {
            refreshEpgData();
            // These checks let the chain stop once either field has been cleared.
            if (handler != null && refreshRunnable != null) {
               handler.postDelayed(refreshRunnable, 300000L);
            }
         }
      };
      // The first reload comes 300000 ms after creation, not immediately; the initial draw comes
      // from refreshAdapterOnUi above.
      handler.postDelayed(refreshRunnable, 300000L);
      // After each scroll this finds a fully visible cell and, if that cell's day differs from the
      // adapter's timelineCalendar, replaces the calendar and posts a title update.
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Binds the finder to the list that scrolled; the finder's layout manager supplies the
            // children and the visible bounds.
            if (scrollHelper == null) {
               if (recyclerView == null) throw new NullPointerException("Recycler View is null");
               scrollHelper = new VisibleItemFinder(recyclerView);
            }

            VisibleItemFinder finder = EpgGridFragment.this.scrollHelper;
            RecyclerView.LayoutManager manager = finder.layoutManager;
            int childCount = manager.getChildCount();
            new Rect();
            // start and end are the horizontal content bounds: the width without its left and
            // right padding.
            int start = manager.getPaddingLeft();
            int end = manager.getWidth() - manager.getPaddingRight();
            int position = -1;
            // The search starts at child index 4; with more than four children it steps upward,
            // e.g. with 10 children it checks indices 4 to 9 and stops at 10.
            int index = 4;
            int step = childCount > 4 ? 1 : -1;
            EpgGridAdapter.ElementData elementData2;
            View childAt;
            // find the first child, starting at index 4, that lies fully inside the visible area
            while (true) {
               elementData2 = null;
               // Reaching childCount ends the search with no child, which leaves position at -1.
               if (index == childCount) {
                  childAt = null;
                  break;
               }
               childAt = manager.getChildAt(index);
               // Only LinearLayout children are measured; any other child is skipped.
               if (childAt instanceof LinearLayout) {
                  RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                  // Both edges include item decorations and the child's margins.
                  int left = manager.getDecoratedLeft(childAt) - marginLayoutParams.leftMargin;
                  RecyclerView.LayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                  int right = manager.getDecoratedRight(childAt) + marginLayoutParams2.rightMargin;
                  // Together the tests require the child to lie wholly between start and end: with
                  // start 0 and end 1920, a child spanning 100 to 400 matches, one spanning -50 to
                  // 300 does not.
                  if (left < end && right > start && left >= start && right <= end) {
                     break;
                  }
               }
               index += step;
            }
            if (childAt != null) {
               position = recyclerView.getChildAdapterPosition(childAt);
            }

            EpgGridAdapter gridAdapter = EpgGridFragment.this.adapter;
            // The position is checked against the adapter's element list, so a missing or
            // out-of-range position leaves elementData2 null and nothing changes.
            if (position >= 0 && gridAdapter.elements.size() > position) {
               elementData2 = gridAdapter.elements.get(position);
            }

            if (elementData2 != null) {
               // Long data is read as epoch milliseconds and turned into a calendar for the date
               // check.
               if (elementData2.data instanceof Long) {
                  long time = (Long) elementData2.data;
                  Calendar newCalendar = Calendar.getInstance();
                  newCalendar.setTimeInMillis(time);
                  int debugLevel = BuildInfo.debugLevel;
                  // Only DAY_OF_MONTH is compared; month and year are not checked.
                  if (EpgGridFragment.this.adapter.timelineCalendar.get(Calendar.DAY_OF_MONTH) != newCalendar.get(Calendar.DAY_OF_MONTH)) {
                     EpgGridAdapter timelineAdapter = EpgGridFragment.this.adapter;
                     newCalendar.toString();
                     timelineAdapter.timelineCalendar = newCalendar;
                     EpgGridAdapter updatedAdapter = EpgGridFragment.this.getAdapter();
                     // The title refresh is posted to the list's queue rather than run inside the
                     // scroll callback.
                     updatedAdapter.recyclerView.post(new EpgTitleUpdater(updatedAdapter));
                  }
                  // Once a Long cell is found the method returns, whether or not the date changed.
                  return;
               }

               // Program cells use their start time; a program without one changes nothing.
               if (elementData2.data instanceof ProgramSnapshot) {
                  ProgramSnapshot program = (ProgramSnapshot) elementData2.data;
                  Calendar calendar = program.startTime;
                  if (calendar != null) {
                     int debugLevel = BuildInfo.debugLevel;
                     if (EpgGridFragment.this.adapter.timelineCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) {
                        EpgGridAdapter timelineAdapter = EpgGridFragment.this.adapter;
                        calendar.toString();
                        // The adapter now holds the program's own Calendar object, not a copy.
                        timelineAdapter.timelineCalendar = calendar;
                        EpgGridAdapter updatedAdapter = EpgGridFragment.this.getAdapter();
                        updatedAdapter.recyclerView.post(new EpgTitleUpdater(updatedAdapter));
                     }
                     return;
                  } else {
                     int debugLevel = BuildInfo.debugLevel;
                     return;
                  }
               }
            }
            int debugLevel = BuildInfo.debugLevel;
         }
      });
      return view;
   }

   @Override
   public void onDestroyView() {
      // Removing the queued runnable stops the reload chain; the handler must exist whenever the
      // runnable does, since onCreateView sets both together.
      if (refreshRunnable != null) {
         if (handler == null) throw new AssertionError("handler is null");
         handler.removeCallbacks(refreshRunnable);
      }
      // Cleared so that the next view creates a finder for its new RecyclerView.
      scrollHelper = null;
      super.onDestroyView();
   }

   @NonNull
   public EpgGridAdapter getAdapter() {
      if (adapter == null) throw new AssertionError("epgGridAdapter is null");
      return adapter;
   }

   /**
    * Posts notifyDataSetChanged to the UI thread so callers on any thread can use it; the fragment
    * must have an activity.
    */
   public void refreshAdapterOnUi() {
      Activity activity = getActivity();
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            getAdapter().notifyDataSetChanged();
         }
      });
   }

   /**
    * Called by the repeating timer on the main thread; the reload itself runs on a separate thread
    * built from an EpgRefreshLoop over the adapter.
    */
   public void refreshEpgData() {
      EpgGridAdapter gridAdapter = getAdapter();
      // Locking on the adapter makes the alive check and the thread start one step for all code
      // that also locks on it, so two calls cannot both start a loader.
      synchronized (gridAdapter) {
         System.currentTimeMillis();
         Thread thread = gridAdapter.loaderThread;
         // In this case the call returns without starting or waiting for a thread.
         if (thread != null && thread.isAlive()) {
            // a refresh is still running, mark another one as pending
            gridAdapter.loading = true;
         } else {
            int debugLevel = BuildInfo.debugLevel;
            gridAdapter.loaderThread = new Thread(new EpgRefreshLoop(gridAdapter));
            gridAdapter.loaderThread.setName("EPG Refresh Thread");
            gridAdapter.loaderThread.start();
         }
      }
   }
}
