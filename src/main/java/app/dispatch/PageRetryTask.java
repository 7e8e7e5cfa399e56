package app.dispatch;

import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;

import java.util.Iterator;

public final class PageRetryTask implements Runnable {
    public final StreamLink streamLink;
    public final Iterator iterator;
    public final int index;
    public final int counter;
    public final int attempt;

    public PageRetryTask(StreamLink streamLink, Iterator it, int i2, int i3, int i4) {
        this.streamLink = streamLink;
        this.iterator = it;
        this.index = i2;
        this.counter = i3;
        this.attempt = i4;
    }

    @Override
    public final void run() {
        StreamLink streamLink = this.streamLink;
        streamLink.getClass();
        int i2 = this.attempt + 1;
        Handler handler = MainActivity.mainHandler;
        streamLink.mainActivity.enableLicensesRecursive(this.iterator, this.index, this.counter, i2);
    }
}
