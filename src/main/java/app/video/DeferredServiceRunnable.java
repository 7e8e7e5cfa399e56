/*
 * Captures the arguments of a playVideo call at construction so the call can be queued and made
 * later. run passes service, serviceName and enabled through unchanged.
 */
package app.video;

import app.data.Channel;

/** Plays the given item on the fragment. */
public final class DeferredServiceRunnable implements Runnable {

    public final VideoFragment fragment;
    public final Channel<?> service;
    public final String serviceName;
    public final boolean enabled;

    public DeferredServiceRunnable(VideoFragment fragment, Channel<?> service, String serviceName, boolean enabled) {
        this.fragment = fragment;
        this.service = service;
        this.serviceName = serviceName;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        fragment.playVideo(service, serviceName, enabled);
    }
}
