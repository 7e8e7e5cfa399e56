/*
 * Static priority queue that orders DRM function calls and paces their results. The enqueue
 * methods build a CasCall and add it to pendingCalls. Loading the class starts a thread named
 * "functionToCasSender" running CasQueueWorker. Each terminal result (success, failure or timeout)
 * releases the one-permit fair semaphore sendPermit and hands the callback to TaskExecutor as a
 * task.
 */
package app.drm.cas;

import android.app.Activity;
import android.util.Log;

import app.config.BuildInfo;
import app.data.ApiMethod;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.ISoldatecDrm;
import com.soldatec.android.drm.SoldatecDrm;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

public final class PriorityCasQueue {

    /**
     * One permit with fairness enabled, so waiters get it in arrival order.
     */
    public static final Semaphore sendPermit = new Semaphore(1, true);
    /**
     * The head is the least CasCall by compareTo: the lowest priority value first, then the
     * earliest sequence.
     */
    public static final PriorityBlockingQueue<CasCall> pendingCalls = new PriorityBlockingQueue<>();

    public static final AtomicLong callSequence = new AtomicLong(0L);

    static {
        Thread th = new Thread(new CasQueueWorker());
        th.setName("functionToCasSender");
        th.start();
    }

    public static void enqueue(CasCallback callback, Activity mainView, ApiMethod function, HashMap<String, String> params, String tag, int timeo, int retryCount) {
        // The int arguments box to non-null values and checkLicense is false, so execute takes the
        // seven-argument path with the license flag.
        enqueueFull(callback, mainView, function, params, tag, timeo, retryCount, false, 0);
    }

    public static void enqueueWithoutLicense(CasCallback callback, Activity mainView, ApiMethod function, HashMap<String, String> params, String tag, int timeo, int retryCount) {
        // A null checkLicense with a non-null timeout makes execute use the six-argument call
        // without a license flag.
        enqueueFull(callback, mainView, function, params, tag, timeo, retryCount, null, 0);
    }

    public static void enqueueFull(CasCallback callback, Activity mainView, ApiMethod function, HashMap<String, String> params, String tag, Integer timeo, Integer retryCount, Boolean checkLicense, int priority) {
        CasCall c = new CasCall(callback, mainView, function, params, tag, timeo, retryCount, checkLicense, priority);
        Log.d("PriorityCasFunctionCall", "DRM: " + function + " call requested with priority " + function.category);
        pendingCalls.add(c);
    }

    public static final class CasCall implements Comparable<CasCall> {
        /**
         * Mutable, unlike the other fields, and set only by LicenseCheckCallback.onLicenseSet
         * before it re-executes the call.
         */
        public boolean licenseEnabled = false;
        public final ISoldatecDrm drm;
        public final long sequence;
        public final ICasFunctionCaller callback;
        public final ApiMethod function;
        public final HashMap<String, String> params;
        public final String tag;
        public final Integer timeo;
        public final Integer retryCount;
        public final Boolean checkLic;
        public final int priority;

        public CasCall(CasCallback callback, Activity mainView, ApiMethod function, HashMap<String, String> params, String tag, Integer timeo, Integer retryCount, Boolean checkLicense, int priority) {
            // Throws NullPointerException at enqueue time if the library returns no instance.
            this.drm = Objects.requireNonNull(SoldatecDrm.getInst());
            // Sequences are unique and rising from 0, which gives FIFO order among calls of equal
            // priority.
            this.sequence = callSequence.getAndIncrement();
            this.callback = callback;
            this.function = function;
            this.params = params;
            this.tag = tag;
            this.timeo = timeo;
            this.retryCount = retryCount;
            this.checkLic = checkLicense;
            // A priority of 0 means the function's category is used: priority 0 with category 3
            // gives 3, and priority 5 stays 5.
            this.priority = priority != 0 ? priority : function.category;
        }

        public static void handleFailure(CasCall c, CasError cErr) {
            Objects.toString(c.function);
            Semaphore sendPermit = PriorityCasQueue.sendPermit;
            sendPermit.getQueueLength();
            int logLevel = BuildInfo.logLevel;
            sendPermit.release();
            ApiMethod function = c.function;
            TaskExecutor.submit(new FailureTask(c, c.priority, "Handle onFailure of " + function, cErr));
        }

        public static void handleTimeout(CasCall c) {
            Objects.toString(c.function);
            Semaphore sendPermit = PriorityCasQueue.sendPermit;
            sendPermit.getQueueLength();
            int logLevel = BuildInfo.logLevel;
            sendPermit.release();
            ApiMethod function = c.function;
            TaskExecutor.submit(new TimeoutTask(c, c.priority, "Handle onTimeout of " + function));
        }

        @Override
        public int compareTo(CasCall cc) {
            int pr = Integer.compare(priority, cc.priority);
            if (pr != 0) {
                return pr;
            }
            // Priority 1 with sequence 9 sorts before priority 2 with sequence 3. Between priority
            // 2 with sequence 5 and priority 2 with sequence 3, the one with sequence 3 comes
            // first.
            return sequence < cc.sequence ? -1 : 1;
        }

        /**
         * Selects the library overload by which optional settings are present: with the license
         * flag, with a timeout only, or neither. A null retry count becomes 30 and, on the license
         * path, a null timeout becomes 0.
         */
        public void execute() {
            int DEFAULT_RETRY_COUNT = 30;

            // A fresh handler per execution routes this run's result back through the permit and
            // the executor.
            ICasFunctionCaller actCallback = new CasCallResultHandler(this);
            Integer localRc = retryCount;
            Integer localTimeo = timeo;
            ApiMethod f = function;
            Boolean checkLic = this.checkLic;
            if (checkLic != null) {
                Objects.toString(f);
                int logLevel = BuildInfo.logLevel;
                drm.callCasFunction(actCallback, f.name(), params, tag, localTimeo == null ? 0 : localTimeo, localRc == null ? DEFAULT_RETRY_COUNT : localRc, checkLic);
            } else if (localTimeo != null) {
                Objects.toString(f);
                int logLevel = BuildInfo.logLevel;
                drm.callCasFunction(actCallback, f.name(), params, tag, localTimeo, localRc == null ? DEFAULT_RETRY_COUNT : localRc);
            } else {
                Objects.toString(f);
                int logLevel = BuildInfo.logLevel;
                drm.callCasFunction(actCallback, f.name(), params);
            }
        }
    }
}
