/*
 * Broadcast receiver that follows the screen-on and screen-off broadcasts for a VideoFragment.
 */
package app.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.settings.ClientConfigSettings;

public final class ScreenStateReceiver extends BroadcastReceiver {
  public final VideoFragment fragment;

  public ScreenStateReceiver(VideoFragment fragment){
  this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context,Intent intent){
  
  Log.i("VideoFragment", "called onReceive()");
  String action = intent.getAction();
  
  // Intents without an action are ignored.
  if (action == null) {
      return;
  }
   // When the screen turns on, playback restarts only if an error was being shown.
   if (action.equals("android.intent.action.SCREEN_ON")) {
       if (fragment.errorShown) {
           fragment.startPlayback();
       }
   } else if (action.equals("android.intent.action.SCREEN_OFF")) {
       // When the screen turns off, a playing video is paused unless background playback is
       // enabled.
       if (!ClientConfigSettings.getInstance().backgroundPlaybackEnabled) {
           if (fragment.videoView.isPlaying()) {
               fragment.pausePlayback2();
           }
       }
   }  
 }
}
