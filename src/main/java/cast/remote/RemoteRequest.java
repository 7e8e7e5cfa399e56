/*
 * Base for requests run through a Bouquet. executeRequest notifies the Bouquet's pre- and
 * post-request listeners unless silent. It then runs the subclass's doExecute while holding the
 * Bouquet's lock, and turns a RequestException into an ErrorStatusResult with status code 2100.
 * Later outcomes arrive through the callback from getRequestCallback, which sets this pending
 * result.
 */
package cast.remote;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

import cast.request.RequestCallback;
import cast.request.RequestException;

public abstract class RemoteRequest extends BasePendingResult {
    public RemoteRequestCallback requestCallback;
    public final Bouquet manager;
    public final boolean silent;

    public RemoteRequest(Bouquet bouquet, boolean silent) {
        super(0);
        this.manager = bouquet;
        this.silent = silent;
    }

    public abstract void doExecute() throws RequestException;

    @Override
    public final Result createFailedResult(Status status) {
        return new ErrorStatusResult(status);
    }

    /**
     * Created on the first call; the same instance is returned afterwards.
     */
    public final RequestCallback getRequestCallback() {
        if (this.requestCallback == null) {
            this.requestCallback = new RemoteRequestCallback(this);
        }
        return this.requestCallback;
    }

    public final void executeRequest() {
        // Both listener lists are notified before doExecute runs, each only when the request is
        // not silent.
        if (!this.silent) {
            Iterator<Bouquet.PreRequestListener> it = this.manager.beforeListeners.iterator();
            while (it.hasNext()) {
                it.next().onPreRequest();
            }
            Iterator<Bouquet.PostRequestListener> it2 = this.manager.afterListeners.iterator();
            while (it2.hasNext()) {
                it2.next().onPostRequest();
            }
        }
        try {
            // Serializes doExecute across all requests sharing the same Bouquet.
            synchronized (this.manager.lock) {
                doExecute();
            }
        } catch (RequestException ignored) {
            setResult(new ErrorStatusResult(new Status(2100, (String) null)));
        }
    }
}
