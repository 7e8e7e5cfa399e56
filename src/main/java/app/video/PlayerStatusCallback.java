package app.video;

import com.google.android.gms.cast.MediaError;

import java.util.Objects;

import app.config.BuildInfo;

public final class PlayerStatusCallback extends m8.d_2.a_2 {
    public PlayerStatusCallback() {
        super();
    }
    
    @Override
    public final void a(){
       int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void b(MediaError error){
     Objects.toString(error.k);
     int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void c(){
       int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void d(){
     int logLevel = BuildInfo.logLevel;
   }

    @Override
    public final void e(){
      int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void f(){
      int logLevel = BuildInfo.logLevel;
    }

    @Override
    public final void g(){
      int logLevel = BuildInfo.logLevel;
    }
}
