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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.data.DataStore;
import data.StreamOrService;
import lists.ListDiffCallback;
import app.focus.TryFocusRunnable;
import util.DisplayUtils;

public final class ChannelListDialog extends androidx.fragment.app.l_2 {

    public static final class ChannelListHandler extends Handler {
        public final WeakReference<ChannelListDialog> dialogRef;

        public ChannelListHandler(ChannelListDialog fragment) {
            dialogRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            ChannelListDialog fragment = dialogRef.get();
            if (fragment != null) {
                fragment.x0();
            }
        }
    }

    public interface SelectionCallback {}

    public int bouquetId;
    public int lastSelected = 0;
    public int scrollIndex = 0;
    public String selectedTitle;
    public DialogInterface.OnDismissListener dismissListener;
    public StreamOrService<?> streamOrService;
    public ChannelListAdapter.ListMode listMode;
    public ChannelListAdapter channelAdapter;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ChannelSelectRunnable dismissRunnable = new ChannelSelectRunnable(this, 0);

    public ChannelListDialog() {
        new ChannelListHandler(this);
        t0();
    }

    @Override
    public final void C0(FragmentManager manager, String tag) {
        try {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.d(0, this, "ChannelListFragment", 1);
            transaction.g();

        } catch (IllegalStateException e) {
            Log.d("ChannelListDialog", "show Exception", e);
        }
    }

    @Override
    public final View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvElements);
        this.B().getApplicationContext();
        recyclerView.setLayoutManager(new VerticalLayoutManager());
        SelectionCallback channelListHandler = new SelectionCallback() {};
        channelAdapter = new ChannelListAdapter(recyclerView, channelListHandler);
        recyclerView.setAdapter(channelAdapter);

        ChannelListAdapter adapter = channelAdapter;
        synchronized (adapter) {
            adapter.streamOrService = streamOrService;
            adapter.listMode = listMode;
            adapter.bouquetId = bouquetId;
            ArrayList services;
            if (listMode == ChannelListAdapter.ListMode.SHOW_FAVORITES_SERVICES) {
                services = DataStore.getInstance().getFavoriteServices();
            } else if (listMode == ChannelListAdapter.ListMode.SHOW_RADIO_SERVICES) {
                services = DataStore.getInstance().getRadioServices();
            } else {
                services = DataStore.getInstance().getServicesOfBouquet(adapter.bouquetId);
            }
            int[] serviceIds = new int[services.size()];
            for (int index = 0; index < services.size(); index++) {
                serviceIds[index] = ((StreamOrService) services.get(index)).getId();
            }
            adapter.serviceIds = serviceIds;
            ArrayList oldItems = adapter.items;
            androidx.recyclerview.widget.k_2.d_2 diff = androidx.recyclerview.widget.k_2.a(new ListDiffCallback<>(oldItems, services));
            adapter.items = services;
            diff.a(adapter);
        }

        StreamOrService<?> current = streamOrService;
        int currentIndex;
        if (current == null) {
            Log.e("ChannelListAdapter", "Given streamOrService is null");
            currentIndex = -1;
        } else if (channelAdapter.items.contains(current)) {
            currentIndex = channelAdapter.items.indexOf(current);
        } else {
            Log.e("ChannelListAdapter", "Stream or service " + current.getName() + ", epg id " + current.getEpgId() + " not found");
            currentIndex = -1;
        }
        TryFocusRunnable.focusPosition(currentIndex == -1 ? 0 : currentIndex, recyclerView);

        Dialog dialog = this.s0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // not focusable until shown; take over the activity's system UI flags
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                Activity activity = this.B();
                if (activity != null) {
                    window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    Dialog dialog2 = ChannelListDialog.this.s0;
                    if (dialog2 != null) {
                        Window window = dialog2.getWindow();
                        if (window != null) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                            Context context = ChannelListDialog.this.B();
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
    public final void c0() {
        super.c0();

        final int percentWidth;
        if (MainApplication.isCompactScreen(D())) {
            percentWidth = 50;
        } else {
            percentWidth = 33;
        }

        Dialog dialog = this.s0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Log.i("ChannelListDialog", "Setting window layout onResume");

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = DisplayUtils.widthPercent(D(), percentWidth);
                layoutParams.height = DisplayUtils.heightPercent(D(), 100);
                layoutParams.gravity = Gravity.START;
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onDismiss(dialog);
    }

    @Override
    public final Dialog z0() {
        Dialog dialog = new androidx.appcompat.app.o(this.B(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Vertical layout manager, uses linear */
    public static final class VerticalLayoutManager extends LinearLayoutManager {
        public VerticalLayoutManager() {
            super(1);
        }
    }
}
