package concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools of the EPG data: database work runs on {@link #diskIO}, results are
 * delivered on {@link #mainThread}.
 */
public final class EpgMapper {

    public final Executor diskIO;

    public final Executor mainThread;

    public EpgMapper() {
        this.diskIO = Executors.newSingleThreadExecutor();
        this.mainThread = new MainThreadExecutor();
    }

    public static final class MainThreadExecutor implements Executor {
        public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(final Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
