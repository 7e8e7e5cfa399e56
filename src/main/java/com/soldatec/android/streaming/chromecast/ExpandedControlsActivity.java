/*
 * Expanded Cast controller screen that inflates its own menu and adds the media route button only
 * when client config marks Chromecast as supported.
 */
package com.soldatec.android.streaming.chromecast;

import android.view.Menu;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import app.settings.ClientConfigSettings;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      this.getMenuInflater().inflate(R.menu.expanded_controller, menu);
      if (ClientConfigSettings.getInstance().chromecastSupported) {
         // Binds the cast button to the menu item inflated just above, so the inflate must come
         // first.
         CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
      }

      // Returning true makes Android show the menu.
      return true;
   }
}
