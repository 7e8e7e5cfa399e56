/*
 * Background task that waits while an EPG event is still loading and then reports the outcome to a
 * CasTaskBase. The gate receives exactly one call: the requested description text, onStart on
 * timeout, onError with the event's error, or the message "-". The owner's loading, loaded,
 * timedOut and error flags are read from this thread, so they are expected to be set by the loader
 * elsewhere.
 */
package app.data;

import com.soldatec.android.drm.CasError;

import app.drm.cas.CasTaskBase;
import app.task.Task;

public final class EpgDescriptionTask extends Task {

    public final EpgEvent owner;
    public final CasTaskBase gate;
    /**
     * This is either "shortDesc" or "extendedDesc". Any other value delivers an empty description.
     */
    public final String descriptionKey;

    public EpgDescriptionTask(EpgEvent epgEvent, CasTaskBase uiTask, String descriptionKey) {
        super(9, "getEpgStream");
        this.owner = epgEvent;
        this.gate = uiTask;
        this.descriptionKey = descriptionKey;
    }

    @Override
    public final void run() {
        // wait for descriptions to load, relay them to the gate.
        while (
                owner.loading &&
                        !gate.isReady()
        ) {
            // The loop polls every 50 ms. It stops as soon as loading turns false or the gate
            // reports ready. An interrupt returns without notifying the gate at all.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }

        // The error is read once, before the branches. The branch order gives priority to loaded,
        // then timedOut, then the error.
        CasError error = owner.error;

        if (owner.loaded) {

            String description = "";

            String formpart = descriptionKey;
            switch (formpart) {
                case "shortDesc":
                    description = owner.shortDesc;
                    break;
                case "extendedDesc":
                    description = owner.extendedDesc;
                    break;
            }
            gate.onMessage(description);
        } else if (owner.timedOut) {
            gate.onStart();
        } else if (error != null) {
            gate.onError(error);

        } else {
            // This runs when the event is neither loaded nor timed out and has no error. For
            // example, when the gate became ready before loading finished, "-" is sent.
            String message = "-";
            gate.onMessage(message);
        }
    }
}
