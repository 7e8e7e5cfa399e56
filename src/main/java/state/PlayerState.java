package state;

/**
 * State of the player that outlives its fragment: whether the overlays over the video (serial
 * number, controls) are suppressed, as while the video plays in picture-in-picture mode.
 */
public final class PlayerState {
    public static final PlayerState instance = new PlayerState();

    public volatile boolean overlaySuppressed = false;

    public static PlayerState getInstance() {
        return instance;
    }
}
