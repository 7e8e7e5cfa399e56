package com.soldatec.android.streaming.chromecast;

import android.content.Context;

import castframework.OptionsProvider;
import castframework.SessionProvider;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import app.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CastOptionsProvider implements OptionsProvider {
   @Override
   public List<SessionProvider> getAdditionalSessionProviders(Context context) {
      return null;
   }

   @Override
   public CastOptions getCastOptions(Context context) {
      List actions = Arrays.asList(
         "com.google.android.gms.cast.framework.action.REWIND",
         "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
         "com.google.android.gms.cast.framework.action.FORWARD",
         "com.google.android.gms.cast.framework.action.STOP_CASTING"
      );
      int[] compatIndices = new int[]{1, 3};
      NotificationOptions.Builder builder = new NotificationOptions.Builder();
      int size = actions.size();
      if (2 > size) {
         throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.", 2, size));
      } else {
         for (int i = 0; i < 2; i++) {
            int index = compatIndices[i];
            if (index < 0 || index >= size) {
               throw new IllegalArgumentException(
                  String.format(Locale.ROOT, "Index %d in compatActionIndices out of range: [0, %d]", index, size - 1)
               );
            }
         }

         builder.actions = new ArrayList(actions);
         builder.compatActionIndices = Arrays.copyOf(compatIndices, 2);
         builder.skipStepMs = 30000L;
         builder.targetActivityClassName = ExpandedControlsActivity.class.getName();
         NotificationOptions notificationOptions = builder.build();
         // built and discarded
         (new NotificationOptions.Builder()).build();
         CastMediaOptions mediaOptions = new CastMediaOptions(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            ExpandedControlsActivity.class.getCanonicalName(),
            null,
            notificationOptions,
            false,
            true
         );
         return new CastOptions(
            ClientConfigSettings.getInstance().chromecastReceiverAppId,
            new ArrayList(),
            false,
            new LaunchOptions(),
            true,
            mediaOptions,
            true,
            0.05F,
            false,
            false,
            false,
            new ArrayList()
         );
      }
   }
}
