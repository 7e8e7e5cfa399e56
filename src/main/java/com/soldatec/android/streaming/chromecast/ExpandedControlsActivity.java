package com.soldatec.android.streaming.chromecast;

import android.view.Menu;

import castframework.CastButtonFactory;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import app.settings.ClientConfigSettings;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      this.getMenuInflater().inflate(R.menu.expanded_controller, menu);
      if (ClientConfigSettings.getInstance().chromecastSupported) {
         CastButtonFactory.setUpMediaRouteButton(this, menu);
      }

      return true;
   }
}
