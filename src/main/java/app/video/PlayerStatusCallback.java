package app.video;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Objects;

import app.config.BuildInfo;

/**
 * Cast media callback whose overrides change no state on any event.
 */
public final class PlayerStatusCallback extends RemoteMediaClient.Callback {
    public PlayerStatusCallback() {
        super();
    }
    
    @Override
    public final void onAdBreakStatusUpdated(){
       int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void onMediaError(MediaError error){
     // Objects.toString accepts a null reason and returns "null".
     Objects.toString(error.getReason());
     int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void onMetadataUpdated(){
       int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void onPreloadStatusUpdated(){
     int logLevel = BuildInfo.logLevel;
   }

    @Override
    public final void onQueueStatusUpdated(){
      int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void onSendingRemoteMediaRequest(){
      int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void onStatusUpdated(){
      int logLevel = BuildInfo.logLevel;
    }
}
