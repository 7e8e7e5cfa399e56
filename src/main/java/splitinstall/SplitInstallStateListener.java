package splitinstall;

import broadcast.StateListener;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

/**
 * Interface for handling notifications about the state of a {@link SplitInstallSessionState}.
 */
public interface SplitInstallStateListener extends StateListener<SplitInstallSessionState> {}
