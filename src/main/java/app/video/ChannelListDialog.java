/*
 * Shows a channel list as a full-height panel at the start edge over the player. It lists
 * favourite services, radio services or one bouquet's services, depending on listMode, and focuses
 * the entry for streamOrService. The caller sets bouquetId, listMode, streamOrService and
 * dismissListener before show; onCreateView then fills ChannelListAdapter, and onResume sizes the
 * window. Digit presses reach SelectionCallbackImpl, which builds a number in scrollIndex and
 * reschedules dismissRunnable on mainHandler. Choosing a channel, losing focus, back or an outside
 * touch closes the panel, and onDismiss hands off to dismissListener.
 */
package app.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.data.ChannelItem;
import app.data.DataStore;
import app.event.UpdateChangeChannelTextData;
import notification.NotificationCenter;
import notification.NotificationType;
import app.drm.cas.ListDiffCallback;
import app.focus.TryFocusRunnable;
import util.DisplayUtils;

public final class ChannelListDialog extends DialogFragment {

    /**
     * Dismisses the dialog on any message, whatever its contents. The weak reference lets a queued
     * message outlive the dialog without keeping it in memory, and a message that arrives after
     * the dialog is collected does nothing.
     */
    public static final class ChannelListHandler extends Handler {
        public final WeakReference<ChannelListDialog> dialogRef;

        public ChannelListHandler(ChannelListDialog fragment) {
            dialogRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            ChannelListDialog fragment = dialogRef.get();
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    /**
     * Declares no methods of its own; onCreateView hands the adapter a SelectionCallbackImpl typed
     * as this interface.
     */
    public interface SelectionCallback {}

    /** The list's answers to the cells: a channel was chosen (the list closes) or a digit typed. */
    public static final class SelectionCallbackImpl implements SelectionCallback {
        public final ChannelListDialog dialog;

        public SelectionCallbackImpl(ChannelListDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Cancels the pending number timer first, so dismissRunnable cannot fire after the list is
         * gone. It then dismisses even if the activity's state is already saved, a case in which
         * plain dismiss would throw.
         */
        public final void exitComplete() {
            dialog.mainHandler.removeCallbacks(dialog.dismissRunnable);
            dialog.dismissAllowingStateLoss();
        }

        /** Collects the typed channel number; ChannelSelectRunnable focuses the closest entry. */
        public final void handleDigitKeyPress(int digit) {
            // Appends the digit in base ten: typing 4 then 2 takes scrollIndex from 0 to 4 to 42,
            // and lastSelected counts the digits typed (2 here). The posted text is the number
            // without leading zeros, so 0 then 7 shows 7.
            dialog.scrollIndex = dialog.scrollIndex * 10 + digit;
            dialog.lastSelected++;
            NotificationCenter.post(NotificationType.UpdateChangeChannelText, dialog, new UpdateChangeChannelTextData(String.valueOf(dialog.scrollIndex)));
            dialog.mainHandler.removeCallbacks(dialog.dismissRunnable);
            // Restarts the timer on every digit. While fewer than four digits are in,
            // dismissRunnable runs 2 seconds after the last key; from the fourth digit on it runs
            // after 100 ms.
            dialog.mainHandler.postDelayed(dialog.dismissRunnable, dialog.lastSelected >= 4 ? 100L : 2000L);
        }
    }

    /**
     * Consulted only when listMode is neither favourites nor radio, to choose which bouquet's
     * services are listed.
     */
    public int bouquetId;
    /**
     * Count of typed digits; handleDigitKeyPress increments it and uses it to pick the timeout.
     */
    public int lastSelected = 0;
    /**
     * Number built from the typed digits, posted as text with UpdateChangeChannelText.
     */
    public int scrollIndex = 0;
    public String selectedTitle;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Item focused when the list opens, also handed to the adapter as its snapshot. If it is null
     * or not in the list, focus falls back to position 0.
     */
    public ChannelItem<?> streamOrService;
    public ChannelListAdapter.ListMode listMode;
    public ChannelListAdapter channelAdapter;

    /**
     * Main-thread handler that runs dismissRunnable, so removeCallbacks on it cancels the digit
     * timer.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ChannelSelectRunnable dismissRunnable = new ChannelSelectRunnable(this, 0);

    public ChannelListDialog() {
        new ChannelListHandler(this);
    }

    /**
     * Adds the fragment under the fixed tag ChannelListFragment and ignores the tag argument. If
     * the commit throws IllegalStateException, for example because the activity's state is already
     * saved, the failure is only logged and the list does not appear.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, "ChannelListFragment");
            transaction.commit();

        } catch (IllegalStateException e) {
            Log.d("ChannelListDialog", "show Exception", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvElements);
        this.requireActivity().getApplicationContext();
        recyclerView.setLayoutManager(new VerticalLayoutManager(inflater.getContext()));
        SelectionCallback channelListHandler = new SelectionCallbackImpl(this);
        channelAdapter = new ChannelListAdapter(recyclerView, channelListHandler);
        recyclerView.setAdapter(channelAdapter);

        ChannelListAdapter adapter = channelAdapter;
        // Replaces snapshot, filter, channel numbers and list while holding the adapter's monitor.
        // Code that synchronizes on the adapter therefore sees them change together.
        synchronized (adapter) {
            adapter.channelsSnapshot = streamOrService;
            adapter.filter = listMode;
            ArrayList services;
            if (listMode == ChannelListAdapter.ListMode.SHOW_FAVORITES_SERVICES) {
                services = DataStore.getInstance().getFavoriteServices();
            } else if (listMode == ChannelListAdapter.ListMode.SHOW_RADIO_SERVICES) {
                services = DataStore.getInstance().getRadioServices();
            } else {
                services = DataStore.getInstance().getServicesOfBouquet(bouquetId);
            }
            // Copies each listed item's channel number, in list order, into selectedIndexes; an
            // empty list gives an empty array.
            int[] serviceIds = new int[services.size()];
            for (int index = 0; index < services.size(); index++) {
                serviceIds[index] = ((ChannelItem<?>) services.get(index)).getChannelNumber();
            }
            adapter.selectedIndexes = serviceIds;
            // DiffUtil compares the old list with the new one before the adapter's list is
            // swapped. The updates are dispatched only after the swap, so the notifications
            // describe a list the adapter already holds.
            ArrayList oldItems = adapter.channels;
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback<>(oldItems, services));
            adapter.channels = services;
            diff.dispatchUpdatesTo(adapter);
        }

        // Focus starts at the current item's position, or at position 0 when streamOrService is
        // null or not in the list; both fallback cases are logged as errors.
        ChannelItem<?> current = streamOrService;
        int currentIndex;
        if (current == null) {
            Log.e("ChannelListAdapter", "Given streamOrService is null");
            currentIndex = -1;
        } else if (channelAdapter.channels.contains(current)) {
            currentIndex = channelAdapter.channels.indexOf(current);
        } else {
            Log.e("ChannelListAdapter", "Stream or service " + current.getName() + ", epg id " + current.getEpgId() + " not found");
            currentIndex = -1;
        }
        TryFocusRunnable.focusPosition(currentIndex == -1 ? 0 : currentIndex, recyclerView);

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // not focusable until shown; take over the activity's system UI flags
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                Activity activity = this.getActivity();
                if (activity != null) {
                    window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }

            // Once the dialog is visible, focusability is restored so the list can take key focus.
            // updateViewLayout then re-applies the window's attributes to its decor view through
            // the window manager.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    Dialog dialog2 = ChannelListDialog.this.getDialog();
                    if (dialog2 != null) {
                        Window window = dialog2.getWindow();
                        if (window != null) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                            Context context = ChannelListDialog.this.getActivity();
                            if (context != null) {
                                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                manager.updateViewLayout(window.getDecorView(), window.getAttributes());
                            }
                        }
                    }
                }
            });
        }

        // request focus
        view.requestFocus();

        // watch for losing focus
        view.setOnFocusChangeListener(new DismissOnFocusLostListener(this));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        final int percentWidth;
        // The panel takes half the screen width on compact screens and a third otherwise.
        if (MainApplication.isCompactScreen(getContext())) {
            percentWidth = 50;
        } else {
            percentWidth = 33;
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Log.i("ChannelListDialog", "Setting window layout onResume");

                // Set in onResume, so the size is applied again each time the fragment resumes.
                // The panel is full screen height, sits at the start edge, and the content behind
                // it is not dimmed.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = DisplayUtils.percentOfScreenWidth(getContext(), percentWidth);
                layoutParams.height = DisplayUtils.percentOfScreenHeight(getContext(), 100);
                layoutParams.gravity = Gravity.START;
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener has to be set before the dialog is dismissed, because it is called
        // without a null check.
        dismissListener.onDismiss(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a translucent, full-screen theme without a title, so the content behind shows
        // through. Back and touches outside the list cancel the dialog.
        Dialog dialog = new androidx.appcompat.app.AppCompatDialog(this.requireActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Vertical layout manager, uses linear */
    public static final class VerticalLayoutManager extends LinearLayoutManager {
        public VerticalLayoutManager(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }
    }
}
