/*
 * Non-cancellable, title-less dialog fragment with a transparent window that only inflates its
 * login layout; it keeps no state and sets no callbacks of its own.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;

public class InitializingLoginDialog extends DialogFragment {

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, "initializing_login_dialog");
            transaction.commit();
        } catch (NullPointerException | IllegalStateException e) {
            Log.d("InitializingLoginDialog", "show Exception", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.initializing_login_dialog, container, false);
        Dialog dialog = getDialog();
        Window window = null;
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            window = dialog.getWindow();
        }
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
