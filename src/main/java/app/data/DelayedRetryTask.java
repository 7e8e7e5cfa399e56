/*
 * Sleeps for the retry action's timeoutMs on whatever thread runs it, then calls the action's
 * onFinish only if the owning EpgEvent is still loading.
 */
package app.data;

import app.drm.cas.CasTaskBase;

public final class DelayedRetryTask implements Runnable {

      public final EpgEvent owner;
      public final CasTaskBase retryAction;

      public DelayedRetryTask(EpgEvent owner, CasTaskBase retryAction) {
          this.owner = owner;
          this.retryAction = retryAction;
      }

      @Override
      public final void run() {
          try {
              Thread.sleep(this.retryAction.timeoutMs);
          } catch (InterruptedException e) {
              // An interrupt during the wait ends the task without calling onFinish.
              return;
          }

          if (this.owner.loading) {
              try {
                  this.retryAction.onFinish();
              } catch (IllegalStateException e) {
                  // An IllegalStateException from onFinish is dropped, so the task ends quietly.
                  ;
              }
          }

      }
  }
