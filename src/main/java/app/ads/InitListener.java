package app.ads;

import u7.b_2;

public final class InitListener implements b_2 {

    @Override
    public final void a() {
        // Nothing to do once initialization completes.
    }
}
