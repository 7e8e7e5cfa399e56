/*
 * Shows info for a catch-up group or a single catch-up event: service logo, channel number, name,
 * an optional event image, a day line and a count or description line. onCreateView chooses the
 * layout by device type, configures the optional logo stub, picks which channel-number view to
 * show and drops the event image when settings disable it, then subscribes to CatchupsRefreshed.
 * bindCatchupGroup stores its arguments and fills the views; fields left null during creation make
 * it skip the matching view.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import app.data.CatchupEvent;
import app.data.CatchupGroup;

import app.dispatch.ViewRefreshDispatcher;

import app.focus.BaseFragment;

import notification.NotificationCenter;
import notification.NotificationType;

import app.settings.ClientConfigSettings;

import app.drm.cas.Utils;

public class CatchupGroupInfoFragment extends BaseFragment {
   public static final int DEFAULT_TEXT_COLOR = 0;
   @Nullable
   public ImageView iconView;
   //top:
   @Nullable
   public TextView channelTimeView = null;
   @Nullable
   public TextView eventNameView;
   @Nullable
   public ImageView eventImageView = null;
   // middle: catchup info
   @Nullable
   public TextView dayView;
   @Nullable
   public TextView countView;
   //bottom
   @Nullable
   public TextView serviceNameView;
   @Nullable
   public TextView cellNameView;
   @Nullable
   public CatchupGroup catchupGroup;
   @Nullable
   public Integer groupPosition;
   @Nullable
   public CatchupEvent catchupEvent;
   @Nullable
   public ViewStub logoStub;

   /**
    * Mandatory empty constructor for the fragment manager to instantiate the
    * fragment (e.g. upon screen orientation changes).
    */
   public CatchupGroupInfoFragment() {
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view;
      Context context = inflater.getContext();

      // Touchscreen non-TV and leanback devices use the mobile layout; every other device uses the
      // standard one.
      if (MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context)) {
            view = inflater.inflate(R.layout.catchup_group_info_fragment_mobile, container, false);

      } else {
            view = inflater.inflate(R.layout.catchup_group_info_fragment, container, false);
      }


      serviceNameView = view.findViewById(R.id.tvServiceName);
      cellNameView = view.findViewById(R.id.cellName);
      dayView = view.findViewById(R.id.tvDay);
      countView = view.findViewById(R.id.tvCount);


      logoStub = view.findViewById(R.id.serviceLogo);
      // The logo stub is optional in the layout; when present it is either inflated with the
      // normal service cell or hidden.
      if (logoStub != null) {
         if (ClientConfigSettings.getInstance().designShowServiceLogoOnInfoFragment) {
            logoStub.setLayoutResource(R.layout.action_cell_service_normal);
            View logoView = logoStub.inflate();
            // Styling follows the settings: a 5 dp corner radius on a CardView, and 5 dp of icon
            // padding when white borders are enabled.
            if (ClientConfigSettings.getInstance().designRoundedServices) {
               final View cardViewView = logoView.findViewById(R.id.cardView);
               if (cardViewView instanceof CardView) {
                  ((CardView) cardViewView).setRadius(Utils.dpToPx(context, 5));
               }
            }
            if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
               final View cellIconView = logoView.findViewById(R.id.cellIcon);
               int paddingDp = 5;
               int paddingPx = Utils.dpToPx(context, paddingDp);
               cellIconView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

            }
            logoStub.setVisibility(View.VISIBLE);
         } else {
            logoStub.setVisibility(View.GONE);
         }
      }
      // Looked up after the stub is inflated, so cellIcon can come from the inflated logo cell.
      this.iconView = view.findViewById(R.id.cellIcon);
      final TextView tvChannelStart = view.findViewById(R.id.tvChannelStart);
      final TextView tvChannelEnd = view.findViewById(R.id.tvChannelEnd);

      // Both views must exist in each layout since both are hidden here; afterwards only the one
      // picked by designShowTvChannelNumberAtStart is shown.
      tvChannelStart.setVisibility(View.GONE);
      tvChannelEnd.setVisibility(View.GONE);
      if (ClientConfigSettings.getInstance().designShowTvChannelNumberAtStart) {
         channelTimeView = tvChannelStart;
      } else {
         channelTimeView = tvChannelEnd;
      }
      if (channelTimeView != null) {
         channelTimeView.setVisibility(View.VISIBLE);
      }
      eventImageView = view.findViewById(R.id.currentEventImage);
      // Setting the field to null, not just hiding the view, is what makes bindCatchupGroup skip
      // loading the event image.
      if (ClientConfigSettings.getInstance().epgImages == false) {
         if (eventImageView != null) {
            eventImageView.setVisibility(View.GONE);
            eventImageView = null;
         }
      }

      // serviceLayoutMobile values 2 and 4 also remove the event image, whatever epgImages says.
      if (ClientConfigSettings.getInstance().serviceLayoutMobile == 2 || ClientConfigSettings.getInstance().serviceLayoutMobile == 4) {
         if (eventImageView != null) {
            eventImageView.setVisibility(View.GONE);
            eventImageView = null;
         }
      }

      NotificationCenter.addListener(NotificationType.CatchupsRefreshed, CatchupGroupInfoFragment.this, new ViewRefreshDispatcher(CatchupGroupInfoFragment.this, 1), false);
      return view;
   }

   /**
    * Stores the group, day position and event, then fills the views; it needs onCreateView to have
    * run and catchupGroup to be non-null.
    */
   public void bindCatchupGroup(final CatchupGroup catchupGroup, final Integer groupPosition, final CatchupEvent catchupEvent) {
      this.catchupGroup = catchupGroup;
      this.groupPosition = groupPosition;
      this.catchupEvent = catchupEvent;

      Context context = getContext();

      Log.d("CatchupGroupInfoFragmen", "setCatchupGroup ImgUrl = " + catchupGroup.logoUrl);
      if (iconView != null) {
         // The group logo loads with the default service logo as its fallback drawable.
         Utils.loadImage(context, iconView, catchupGroup.logoUrl, null, R.drawable.default_logo_services, 1);
      }
      if (eventImageView != null) {
         // The old bitmap is cleared first, so a call without an event leaves the image blank
         // instead of showing the previous picture.
         eventImageView.setImageBitmap(null);
         if (catchupEvent != null) {
            Utils.loadImage(context, eventImageView, catchupEvent.imageUrl, null, 0, 2);
         }
      }

      serviceNameView.setText(catchupGroup.name);

      // The channel view shows the group's lcn as plain digits, e.g. 7 becomes "7".
      final String catchupGroupEventChannelStart = Integer.toString(catchupGroup.lcn);
      if (channelTimeView != null) {
         channelTimeView.setText(catchupGroupEventChannelStart);
      }


      if (cellNameView != null) {
         cellNameView.setText(catchupGroup.name);
      }

      // groupPosition takes precedence: when set, the day and count lines describe that day of the
      // group even if catchupEvent is also given, and catchupEvent then only supplies the image.
      if (groupPosition != null) {
         // For example, 12 catch-ups on that day give "12 " followed by the localized count label.
         String countText = catchupGroup.countCatchupsOnDay(groupPosition) + " " + getResources().getString(R.string.info_CatchupGroupInfoFragment_count);
         countView.setText(countText);
         // The first catch-up of that day provides the date shown; with none, the no-catchup text
         // appears instead.
         CatchupEvent ce = catchupGroup.getCatchupAt(groupPosition, 0);
         if(ce == null){
            dayView.setText(getResources().getString(R.string.info_CatchupGroupInfoFragment_noCatchup));
         }
         else if (context != null) {
            dayView.setText(Utils.formatDate(context, ce.startDate));
         }
      } else if (catchupEvent != null) {
         // With a context the line reads the time text, a colon and the event name; without one it
         // is just the name.
         String name = (context != null)
               ? catchupEvent.getFullTimeText(context) + ": " + catchupEvent.name
               : catchupEvent.name;
         dayView.setText(name);
         String ed = catchupEvent.extendedDescription;
         // A null or empty extended description falls back to the short description; whichever is
         // used is trimmed.
         if (ed == null || ed.equals("")) {
            countView.setText(catchupEvent.description.trim());
         } else {
            countView.setText(ed.trim());
         }
      } else {
         // With neither a day nor an event, the generic info text is shown and the count line is
         // cleared.
         dayView.setText(getResources().getString(R.string.info_CatchupGroupInfoFragment_info));
         countView.setText("");
      }
   }
}
