/*
 * Inflates the VOD detail panel, picks the poster cell layout by device kind, caches its views in
 * fields and fills them from a VodItem in bindVod. A caller can set vod before the view exists,
 * and onCreateView then binds it once the views are found. bindVod may also be called later, but
 * only after onCreateView, because it uses the title, parental rating and rating bar views without
 * null checks. For items that are not pinned it also starts a background fetch of the item's
 * details through DataStore.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.config.BuildInfo;

import app.task.Task;
import app.task.TaskExecutor;

import com.bromteck.multicables.android.streaming.R;
import com.bumptech.glide.Glide;
import com.soldatec.android.streaming.MainApplication;

import app.settings.ClientConfigSettings;

import app.drm.cas.Utils;

import app.data.DataStore;
import app.data.VodItem;

public class VodInfoFragment extends Fragment
{

    /**
     * Item currently shown; set directly before view creation or by bindVod, which keeps the
     * previous one when given null.
     */
    public VodItem vod;

    public ImageView cellIcon;

    public ViewStub posterStub;

    public TextView yearView;

    public TextView genreView;

    public TextView parentalRatingView;

    public ImageView parentalRatingIcon;

    public TextView titleView;

    public RatingBar ratingBar;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.vod_info_fragment, container, false);

        posterStub = (ViewStub)rootView.findViewById(R.id.poster);
        // The stub's layout must be chosen before inflate(), so leanback devices get the TV cell
        // and every other device gets the mobile cell.
        if(MainApplication.isLeanbackDevice(inflater.getContext()))
        {
            posterStub.setLayoutResource(R.layout.action_cell_vod_info_fragment_android_tv);
        }
        else
        {
            posterStub.setLayoutResource(R.layout.action_cell_vod_mobile);
        }
        posterStub.inflate();

        // Looked up after the stub is inflated; it may be null, which bindVod checks before
        // loading the poster.
        cellIcon = (ImageView)rootView.findViewById(R.id.cellIcon);

        final ClientConfigSettings ccs = ClientConfigSettings.getInstance();
        // Rounded corners apply only when the found view really is a CardView; the 5dp radius is
        // converted to pixels for the current screen density.
        if(ccs.designRoundedServices)
        {
            View cardView = rootView.findViewById(R.id.cardView);
            if(cardView instanceof CardView )
            {
                ((CardView)cardView).setRadius(Utils.dpToPx(inflater.getContext(),5));
            }
        }

        titleView = (TextView)rootView.findViewById(R.id.tvTitle);
        genreView = (TextView)rootView.findViewById(R.id.tvGenre);
        yearView = (TextView)rootView.findViewById(R.id.tvYear);
        parentalRatingView = (TextView)rootView.findViewById(R.id.tvParentalRating);
        parentalRatingIcon = (ImageView)rootView.findViewById(R.id.ivParentalRating);
        TextView durationView = (TextView)rootView.findViewById(R.id.tvDuration);

        ratingBar = (RatingBar)rootView.findViewById(R.id.ratingBar);
        // Progress is item.rating clamped at 0, so a rating of 35 fills 35/50, or 70% of the bar.
        ratingBar.setMax(50);

        // Both parental views start hidden; bindVod shows at most one of them, chosen by the
        // configured norm.
        parentalRatingIcon.setVisibility(View.GONE);
        parentalRatingView.setVisibility(View.GONE);

        if(vod != null) {
            bindVod(vod);
        }

        return rootView;
    }

    public void bindVod(VodItem item)
    {
        if(item == null)
        {
            return;
        }
        vod = item;

        item.getName();
        int debugLevel = BuildInfo.debugLevel;

        if(!item.isPinned)
        {
            TaskExecutor.submit(new Task(9, "getEpgStream")
            {

                @Override
                public void execute()
                {
                    DataStore.getInstance().fetchVodInfo(VodInfoFragment.this.getActivity(),item.id);
                }
            });
        }

        // Glide loads the list poster URL as a bitmap into the cell icon, tied to the icon's
        // context.
        if(cellIcon != null)
        {
            Glide.with(cellIcon.getContext())
                    .asBitmap()
                    .load(item.getPosterListUrl())
                    .into(cellIcon);
        }

        titleView.setText(item.getName());

        // Shows item.getRating() as plain text when it is positive, for example 2019 gives "2019";
        // zero or below hides the view.
        if(yearView!=null){
            int rating = item.getRating();
            if(rating > 0)
            {
                String year = Integer.toString(rating);
                String prefix = "";
                yearView.setText(  prefix + year  );
                yearView.setVisibility(View.VISIBLE);
            }
            else
            {
                yearView.setVisibility(View.GONE);
            }
        }

        if(genreView!=null){
            String genre = item.getGenreNames();
            // A null or empty genre string hides the view instead of leaving a blank line.
            if(genre!=null && !genre.equals(""))
            {
                genreView.setText(genre);
                genreView.setVisibility(View.VISIBLE);
            }
            else
            {
                genreView.setVisibility(View.GONE);
            }
        }

        // Norm 2 shows an icon, made visible only if Utils.setParentalRatingIcon reports success;
        // the text view then stays as it was.
        if(ClientConfigSettings.getInstance().parentalRatingNorm == 2)
        {
            int parentalRating = item.parentalRating;
            boolean success = Utils.setParentalRatingIcon(parentalRatingIcon, parentalRating);
            if(success)
            {
                parentalRatingIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                parentalRatingIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            // Any other norm shows text instead, for example 16 gives "+16"; zero or below hides
            // the text, and the icon is left as it was.
            int parentalRating = item.parentalRating;
            if(parentalRating>0)
            {
                String rating = Integer.toString(parentalRating);
                String prefix = "+";
                parentalRatingView.setText(prefix+rating);
                parentalRatingView.setVisibility(View.VISIBLE);
            }
            else
            {
                parentalRatingView.setVisibility(View.GONE);
            }
        }

        // Negative ratings are clamped, so -1 sets progress 0 and an empty bar.
        int itemRating = Math.max(item.rating, 0);
        ratingBar.setProgress(itemRating);
    }
}
