package com.soldatec.android.streaming.dialog;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * Re-shows the facade's toast every 2000 ms until millisInFuture elapses; 30000 ms gives about 15
 * shows. facade.toast is read on each tick, so a newer toast replaces the older one.
 */
public final class ToastCountDownTimer extends CountDownTimer {

    public final InitDialogFacade facade;

    public ToastCountDownTimer(final InitDialogFacade facade, final long millisInFuture) {
        super(millisInFuture, 2000);
        this.facade = facade;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(final long millisUntilFinished) {
        Log.i("InitDlgFacade", "show toast");
        this.facade.toast.show();
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
    }
}
