/*
 * Shows details of one streaming app: a service-style card with its icon and name, plus a title
 * and description. onCreateView picks and inflates the card layout from device type and client
 * settings, applies optional rounded corners and icon padding, caches the text and image views and
 * subscribes to TvAppsRefreshed. bindApp then fills those cached views, so it needs onCreateView
 * to have run first.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.data.StreamingApp;

import app.dispatch.ViewUpdateDispatcher;

import app.focus.BaseFragment;

import notification.NotificationCenter;
import notification.NotificationType;

import app.settings.ClientConfigSettings;

import app.drm.cas.Utils;

public class AppInfoFragment extends BaseFragment {
   public static final int DEFAULT_TEXT_COLOR = 0;
   @Nullable
   public ImageView iconView;
   @Nullable
   public TextView titleView;
   @Nullable
   public TextView descriptionView;
   @Nullable
   public TextView nameView;
   @Nullable
   public StreamingApp app;

   public AppInfoFragment() {

   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.app_info_fragment, container, false);

      Context context = inflater.getContext();
      final ViewStub viewstubActionCellService = (ViewStub) view.findViewById(R.id.actionCellService);

      // Touchscreen non-TV and leanback devices always get the mobile card; serviceLayoutMobile
      // only matters on other devices.
      if (MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context)) {
         viewstubActionCellService.setLayoutResource(R.layout.action_cell_app_mobile);
      } else {
         // Values 2, 3 and 4 select the big card; any other value selects the standard one.
         if (ClientConfigSettings.getInstance().serviceLayoutMobile == 2 || ClientConfigSettings.getInstance().serviceLayoutMobile == 3 || ClientConfigSettings.getInstance().serviceLayoutMobile == 4) {
            viewstubActionCellService.setLayoutResource(R.layout.action_cell_app_big);
         } else {
            viewstubActionCellService.setLayoutResource(R.layout.action_cell_app);
         }
      }
      // inflate replaces the stub with the chosen layout, whose cellIcon and cellName views are
      // later found from the fragment root.
      View appCard = viewstubActionCellService.inflate();
      if (ClientConfigSettings.getInstance().designRoundedServices) {
         final View cardViewView = appCard.findViewById(R.id.cardView);
         // The radius is applied only when the card's view is really a CardView.
         if (cardViewView instanceof CardView) {
            ((CardView) cardViewView).setRadius(Utils.dpToPx(context, 5));
         }
      }
      if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
         final View cellIconView = appCard.findViewById(R.id.cellIcon);
         int paddingDp = 5;
         int paddingPx = Utils.dpToPx(context, paddingDp);
         // Five dp of padding, converted to pixels, on every side of the icon.
         cellIconView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

      }

      iconView = view.findViewById(R.id.cellIcon);
      titleView = view.findViewById(R.id.tvAppName);
      descriptionView = view.findViewById(R.id.tvAppDescription);
      nameView = view.findViewById(R.id.cellName);

      viewstubActionCellService.setFocusable(false);
      viewstubActionCellService.setFocusableInTouchMode(false);

      NotificationCenter.addListener(NotificationType.TvAppsRefreshed, AppInfoFragment.this, new ViewUpdateDispatcher(AppInfoFragment.this, 2), false);

      return view;
   }

   public void bindApp(final StreamingApp app) {
      this.app = app;
      // All four views must already exist and app must be non-null; the name is shown both as
      // title and inside the card.
      this.app.loadIcon(iconView.getContext(), iconView);
      this.titleView.setText(this.app.name);
      this.descriptionView.setText(this.app.description);
      this.nameView.setText(this.app.name);
   }
}
