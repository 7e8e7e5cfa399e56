package splitinstall;

import broadcast.StateListener;

/**
 * Interface for handling notifications about the state of a {@link SplitInstallSessionState}.
 */
public interface SplitInstallStateListener extends StateListener<SplitInstallSessionState> {}
