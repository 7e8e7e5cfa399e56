/*
 * Keeps a focused row on screen: when a view inside the RecyclerView gains focus, the list scrolls
 * to that view's adapter position.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.BuildInfo;

public final class EpgFocusChangeListener implements View.OnFocusChangeListener {
   public final RecyclerView recyclerView;

   public EpgFocusChangeListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   @Override
   public final void onFocusChange(final View view, final boolean hasFocus) {
      int debugLevel = BuildInfo.debugLevel;
      view.toString();
      // Only focus gains count, and only views whose layout params are RecyclerView's, because
      // those carry the adapter position.
      if (hasFocus && view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
         int pos = params.getAbsoluteAdapterPosition();
         recyclerView.scrollToPosition(pos);
      }
   }
}
