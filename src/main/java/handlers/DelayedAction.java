package handlers;

import app.vodinfo.EpisodeFilter;

public final class DelayedAction implements Runnable {

    public final Object target;

    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
            default:
                // the season filter has published its episodes
                ((EpisodeFilter) target).adapter.notifyDataSetChanged();
                break;
        }
    }
}
