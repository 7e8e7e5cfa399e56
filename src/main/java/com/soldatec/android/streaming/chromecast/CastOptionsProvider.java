/*
 * Builds the Cast framework's options. The receiver app id comes from the ClientConfigSettings
 * singleton. The media options enable a media session and send the controller and notification to
 * ExpandedControlsActivity. The notification shows rewind, play/pause, forward and stop-casting
 * buttons.
 */
package com.soldatec.android.streaming.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import app.settings.ClientConfigSettings;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
   @Override
   public List<SessionProvider> getAdditionalSessionProviders(Context context) {
      // No session providers are added on top of the Cast one set up from getCastOptions.
      return null;
   }

   @Override
   public CastOptions getCastOptions(Context context) {
      List<String> actions = Arrays.asList(
         "com.google.android.gms.cast.framework.action.REWIND",
         "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
         "com.google.android.gms.cast.framework.action.FORWARD",
         "com.google.android.gms.cast.framework.action.STOP_CASTING"
      );
      // Positions in actions shown in the compact notification view: 1 is TOGGLE_PLAYBACK and 3 is
      // STOP_CASTING.
      int[] compatIndices = new int[]{1, 3};
      // The rewind and forward buttons jump by 30000 ms, that is 30 seconds per tap.
      NotificationOptions notificationOptions = new NotificationOptions.Builder()
         .setActions(actions, compatIndices)
         .setSkipStepMs(30000L)
         .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
         .build();
      CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
         .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
         .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getCanonicalName())
         .setNotificationOptions(notificationOptions)
         .setMediaSessionEnabled(true)
         .build();
      // The receiver id is read every time the options are built, so the client config must be
      // loaded before the Cast context starts.
      return new CastOptions.Builder()
         .setReceiverApplicationId(ClientConfigSettings.getInstance().chromecastReceiverAppId)
         .setCastMediaOptions(mediaOptions)
         .build();
   }
}
