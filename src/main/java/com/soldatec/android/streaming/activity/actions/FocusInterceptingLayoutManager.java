/*
 * A horizontal LinearLayoutManager for a RecyclerView that keeps D-pad focus inside the list.
 * Pressing left on the first item or right on the last item returns the focused view, so focus
 * stays put instead of leaving the list. When the built-in focus search finds nothing, the focused
 * view is returned again. If the orientation is not horizontal, the manager refuses to scroll
 * horizontally and stops intercepting focus. calcOffsetToNextView maps a direction to a step, and
 * getNextViewPos applies that step within the item range.
 */
package com.soldatec.android.streaming.activity.actions;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FocusInterceptingLayoutManager extends LinearLayoutManager {
    private static final String TAG = "FocusInterceptLM";

    public FocusInterceptingLayoutManager() {
        // LinearLayoutManager does not use the context here
        super(null, HORIZONTAL, false);
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // After setOrientation(VERTICAL), horizontal scroll requests report 0 pixels scrolled.
        if(getOrientation() != HORIZONTAL) {
            Log.e(TAG, "Only horizontal supported");
            return 0;
        }

        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public final void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public final View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.i(TAG, "onFocusSearchFailed(" +
                " view, dir: " + direction + ", recycler, state: " + state +
                " )");

        View nextFocus = super.onFocusSearchFailed(focused, direction, recycler, state);

        if(nextFocus == null) {
            Log.e(TAG, "nextFocus null");
            return focused;
        }

        int currentPos = getPosition(focused);
        int newPos = getNextViewPos(currentPos, direction);

        Log.i(TAG, "findViewByPosition( nextPos: " + newPos + " )");
        return nextFocus;
    }

    /**
     * Adds the direction's offset to fromPos unless the result falls outside 0..itemCount-1, in
     * which case fromPos is returned unchanged. Example: a horizontal list of 5 items with
     * FOCUS_RIGHT gives offset 2; from 4 the target 6 is out of range, so 4 is returned, while
     * from 1 the result is 3. itemCount must be above zero whenever the offset is ±1, because that
     * branch takes fromPos modulo itemCount.
     */
    private int getNextViewPos(int fromPos, int direction) {
        Log.i(TAG, "getNextViewPos( from: " + fromPos + ", dir: " + direction + " )");

        int offset = calcOffsetToNextView(direction);
        int itemCount = getItemCount();
        boolean hit = false;

        if(Math.abs(offset) == 1) {
            int nextPos = fromPos % itemCount + offset;
            if(nextPos < 0 || nextPos >= itemCount)
                hit = true;
            Log.i(TAG, "hit1: " + hit);
        } else {
            int nextPos = fromPos + offset;
            if(nextPos < 0 || nextPos >= itemCount)
                hit = true;
            Log.i(TAG, "hit: " + hit);
        }

        if(!hit) {
            fromPos += offset;
            Log.i(TAG, "next view pos: " + fromPos);
        }

        return fromPos;
    }

    // Offsets of +-1 go across the layout direction, +-2 along it
    private int calcOffsetToNextView(int direction) {
        Log.i(TAG, "calcOffsetToNextView( dir: " + direction + " )");

        int orientation = getOrientation();
        int offset;

        // Examples: a vertical list with FOCUS_DOWN gives 2, and a horizontal list with
        // FOCUS_RIGHT also gives 2. Directions other than the four arrows, such as FOCUS_FORWARD,
        // give 0.
        if(orientation == VERTICAL) {
            switch(direction) {
                case View.FOCUS_LEFT:
                    offset = -1;
                    break;
                case View.FOCUS_UP:
                    offset = -2;
                    break;
                case View.FOCUS_RIGHT:
                    offset = 1;
                    break;
                case View.FOCUS_DOWN:
                    offset = 2;
                    break;
                default:
                    offset = 0;
                    break;
            }
        } else if(orientation != HORIZONTAL) {
            offset = 0;
        } else {
            switch(direction) {
                case View.FOCUS_LEFT:
                    offset = -2;
                    break;
                case View.FOCUS_UP:
                    offset = -1;
                    break;
                case View.FOCUS_RIGHT:
                    offset = 2;
                    break;
                case View.FOCUS_DOWN:
                    offset = 1;
                    break;
                default:
                    offset = 0;
                    break;
            }
        }

        Log.i(TAG, "Offset to next view: " + offset);
        return offset;
    }

    @Override
    public final View onInterceptFocusSearch(View focused, int direction) {
        int currentPos = getPosition(focused);
        int itemCount = getItemCount();
        int orientation = getOrientation();

        Log.i(TAG, "onInterceptFocusSearch pos: " + currentPos + ", count: " + itemCount +
                ", direction: " + direction);

        if(orientation != HORIZONTAL) {
            Log.i(TAG, "Only horizontal layouts supported");

            return null;
        }

        // With no items, there is no position to hold focus on, so the search is left to the
        // framework.
        if(itemCount <= 0) {
            Log.i(TAG, "Not items to focus, let Android do auto-focus");

            return null;
        }

        // Keep the focus on the first and last item instead of leaving the list
        if(direction == View.FOCUS_RIGHT) {
            // The pre-decrement turns the count into the last index. With 5 items, position 3
            // returns null and lets focus move, while position 4 keeps focus on itself.
            if(currentPos < --itemCount)
                return null;

            return focused;
        } else if(direction == View.FOCUS_LEFT) {
            if(currentPos > 0)
                return null;

            return focused;
        }

        // Up, down and other directions are never intercepted.
        return null;
    }
}
