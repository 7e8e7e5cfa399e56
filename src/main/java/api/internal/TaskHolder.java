/*
 * Pairs an ApiKey with a newly created TaskSource.
 */
package api.internal;

import tasks.TaskSource;

public final class TaskHolder {
    public final ApiKey callback;
    public final TaskSource taskSource = new TaskSource();

    public TaskHolder(ApiKey listenerKey) {
        this.callback = listenerKey;
    }
}
