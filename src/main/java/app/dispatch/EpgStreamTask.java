package app.dispatch;

import app.data.DataStore;
import app.task.Task;

import com.soldatec.android.streaming.activity.MainActivity;

public final class EpgStreamTask extends Task {
    public final MainActivity activity;

    public EpgStreamTask(MainActivity activity) {
        super(9, "getEpgStream");
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DataStore.getInstance().refreshClientConfig(this.activity);
    }
}
