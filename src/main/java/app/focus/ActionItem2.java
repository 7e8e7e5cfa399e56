/*
 * Drives one row of an action list: a header button and a row view with a select indicator, inside
 * actionListLinearLayout within a scrolling container. The two fragment constructors pass the row
 * to bindRow, which wires D-pad keys, clicks, layout and focus listeners. The ScrollView
 * constructor instead binds actionRowSimilarVods with a non-focusable header and no fragment. Up
 * and down keys go to the fragment's focusPreviousRow and focusNextRow, and right on the header
 * enters the row through focusRowView. The row is VISIBLE only while selected and active are both
 * true, and each real change is reported through onVisibilityChanged.
 */
package app.focus;

import notification.ViewCache;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.config.BuildInfo;
import notification.ListenerOwner;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public abstract class ActionItem2 implements ListenerOwner {
    /**
     * Null for the ScrollView constructor, so moveUp and moveDown then return false and leave the
     * key unconsumed.
     */
    public final ActionListFragment fragment;
    public TextView headerButton;
    public final LinearLayout rowLayout;
    /**
     * Supplies the height and top padding used by scrollRowIntoView, and is the ancestor at which
     * bindRow's focus walk stops.
     */
    public final View scrollContainer;
    /**
     * Shown while focus is inside rowView and set INVISIBLE otherwise, by the listeners that
     * bindRow installs.
     */
    public View selectIndicator;
    /**
     * Set by setPanelVisible; rowView becomes VISIBLE only while this and active are both true.
     */
    public boolean selected = false;
    public boolean active = false;
    public boolean collapsible = false;
    /**
     * Returned from getListeners, so each row keeps its own ViewCache for ListenerOwner use.
     */
    public final ViewCache viewPool = new ViewCache(15);
    /**
     * Assigned in bindRow or in the ScrollView constructor; every method below assumes it is
     * non-null.
     */
    public View rowView;

    /**
     * Looks the row up by id inside actionListLinearLayout, not the whole container, so an id
     * missing there yields null and bindRow throws AssertionError. fragment and scrollContainer
     * are set first because the listeners bindRow installs read them.
     */
    public ActionItem2(ActionListFragment actionListFragment, View view, int i, String str) {
        this.fragment = actionListFragment;
        this.scrollContainer = view;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.actionListLinearLayout);
        this.rowLayout = linearLayout;
        if (linearLayout != null) {
            bindRow(actionListFragment, view, linearLayout.findViewById(i), str);
        } else {
            throw new AssertionError("actionListLinearLayout is null");
        }
    }

    /**
     * Takes a row view that is already located; actionListLinearLayout must still exist, because
     * scrollRowIntoView passes it to the scroll container.
     */
    public ActionItem2(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, View view, String str) {
        this.fragment = actionListFragment;
        this.scrollContainer = nestedScrollView;
        LinearLayout linearLayout = (LinearLayout) nestedScrollView.findViewById(R.id.actionListLinearLayout);
        this.rowLayout = linearLayout;
        if (linearLayout != null) {
            bindRow(actionListFragment, nestedScrollView, view, str);
        } else {
            throw new AssertionError("actionListLinearLayout is null");
        }
    }

    /**
     * Builds the similar-vods row outside any ActionListFragment. It checks the layout, row,
     * indicator, header and view tree observer in that order and throws AssertionError at the
     * first one missing.
     */
    public ActionItem2(ScrollView scrollView, String str) {
        this.fragment = null;
        this.scrollContainer = scrollView;
        LinearLayout linearLayout = (LinearLayout) scrollView.findViewById(R.id.actionListLinearLayout);
        this.rowLayout = linearLayout;
        if (linearLayout == null) {
            throw new AssertionError("actionListLinearLayout is null");
        }
        View findViewById = scrollView.findViewById(R.id.actionRowSimilarVods);
        this.rowView = findViewById;
        if (findViewById == null) {
            throw new AssertionError("rowView is null");
        }
        // Clears the row's key listener, so up and down there fall to default focus handling
        // instead of moveUp and moveDown.
        findViewById.setOnKeyListener(null);
        View findViewById2 = this.rowView.findViewById(R.id.rowSelectIndicator);
        this.selectIndicator = findViewById2;
        if (findViewById2 == null) {
            throw new AssertionError("rowSelectIndicatorView is null");
        }
        TextView textView = (TextView) this.rowView.findViewById(R.id.actionRowHeaderButton);
        this.headerButton = textView;
        if (textView != null) {
            textView.setText(str);
            this.headerButton.setOnClickListener(new RowHeaderClickListener(this));
            ViewTreeObserver viewTreeObserver = this.rowView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new RowLayoutListener(this));
                this.headerButton.setOnKeyListener(new SimilarVodsKeyListener(this));
                // The header is unfocusable in both touch and non-touch modes, so focus search
                // skips it; its click listener stays.
                this.headerButton.setFocusable(false);
                this.headerButton.setFocusableInTouchMode(false);
                return;
            }
            throw new AssertionError("View tree observer is null");
        }
        throw new AssertionError("headerButton is null");
    }

    /**
     * Shared by both fragment constructors: view is the scroll container that bounds the focus
     * walk, and view2 is the row. A failed lookup throws AssertionError, and the listeners that
     * come after it are not installed.
     */
    public final void bindRow(final ActionListFragment actionListFragment, final View view, final View view2, String str) {
        this.rowView = view2;
        if (view2 == null) {
            throw new AssertionError("rowView is null");
        }
        view2.getClass().toString();
        int i = BuildInfo.version;
        this.rowView.setOnKeyListener(new View.OnKeyListener() {
            @Override // android.view.View.OnKeyListener
            public final boolean onKey(View view3, int i2, KeyEvent keyEvent) {
                // Only plain key-down events count (action 0 is ACTION_DOWN). 19 and 20 are
                // DPAD_UP and DPAD_DOWN, and any other key is left unconsumed.
                if (!keyEvent.hasNoModifiers() || keyEvent.getAction() != 0) {
                    return false;
                }
                ActionItem2 actionItem2 = ActionItem2.this;
                if (i2 == 19) {
                    return actionItem2.moveUp();
                }
                if (i2 != 20) {
                    return false;
                }
                return actionItem2.moveDown();
            }
        });
        View findViewById = this.rowView.findViewById(R.id.rowSelectIndicator);
        this.selectIndicator = findViewById;
        if (findViewById == null) {
            throw new AssertionError("rowSelectIndicatorView is null");
        }
        TextView textView = (TextView) this.rowView.findViewById(R.id.actionRowHeaderButton);
        this.headerButton = textView;
        if (textView != null) {
            textView.setText(str);
            this.headerButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view3) {
                    ActionItem2.this.onHeaderClick(view3);
                }
            });
            ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // After any layout pass, an indicator that is no longer shown (for example because
                // the row went GONE) is set INVISIBLE, so it stays hidden when the row reappears
                // until focus enters again.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                    public final void onGlobalLayout() {
                        ActionItem2 actionItem2 = ActionItem2.this;
                        if (actionItem2.selectIndicator.isShown()) {
                            return;
                        }
                        ActionItem2.updateSelectIndicator(actionItem2, false);
                    }
                });
                // Runs for every focus change in the view tree, not only this row's, so each row
                // updates its own indicator wherever focus moves.
                viewTreeObserver.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
                    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        ActionItem2 actionItem2 = ActionItem2.this;
                        if (newFocus != null) {
                            // Walk up from the newly focused view, stopping at the scroll container, to see whether it lies inside this row
                            ViewParent parent = newFocus.getParent();
                            ViewParent next;
                            // The climb ends at the top of the hierarchy, at the scroll container,
                            // or when a parent repeats; reaching view2 first means focus is inside
                            // this row. Example: focus on a cell of another row climbs through
                            // that row and the layout to the container, so this row's indicator is
                            // hidden.
                            for (ViewParent previous = null; parent != null && !parent.equals(view) && !parent.equals(previous); previous = parent, parent = next) {
                                if (parent.equals(view2)) {
                                    ActionItem2.updateSelectIndicator(actionItem2, true);
                                    int i2 = BuildInfo.version;
                                    return;
                                }
                                next = parent.getParent();
                            }
                        }
                        ActionItem2.updateSelectIndicator(actionItem2, false);
                    }
                });
                this.headerButton.setOnKeyListener(new View.OnKeyListener() {
                    @Override // android.view.View.OnKeyListener
                    public final boolean onKey(View view3, int i2, KeyEvent keyEvent) {
                        keyEvent.toString();
                        int i3 = BuildInfo.version;
                        ActionItem2 actionItem2 = ActionItem2.this;
                        // The row must be listed in fragment.rows, or the key is not consumed.
                        // Unlike the row listener, this one does not check modifiers.
                        int indexOf = actionItem2.fragment.rows.indexOf(actionItem2);
                        if (indexOf < 0) {
                            return false;
                        }
                        if (keyEvent.getAction() != 0) {
                            return false;
                        }
                        ActionListFragment actionListFragment2 = actionListFragment;
                        // On key-down, 19 (DPAD_UP) and 20 (DPAD_DOWN) move to the neighbouring
                        // rows and 22 (DPAD_RIGHT) enters this row; all three are consumed.
                        if (i2 == 19) {
                            actionListFragment2.focusPreviousRow(actionItem2);
                            return true;
                        }
                        if (i2 == 20) {
                            actionListFragment2.focusNextRow(actionItem2);
                            return true;
                        }
                        if (i2 != 22) {
                            return false;
                        }
                        actionItem2.focusRowView();
                        return true;
                    }
                });
                this.headerButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override // android.view.View.OnFocusChangeListener
                    public final void onFocusChange(View view3, boolean z) {
                        int i2 = BuildInfo.version;
                        // The header acts as a pass-through: on gaining focus it first scrolls the
                        // row into place and then hands focus on through focusNextFrom.
                        if (z) {
                            ActionItem2 actionItem2 = ActionItem2.this;
                            actionItem2.scrollRowIntoView();
                            actionItem2.focusNextFrom(view3);
                        }
                    }
                });
                return;
            }
            throw new AssertionError("View tree observer is null");
        }
        throw new AssertionError("headerButton is null");
    }

    /**
     * Follows hasItems unless a subclass overrides it.
     */
    public boolean canSelect() {
        return hasItems();
    }

    /**
     * 130 is View.FOCUS_DOWN, so focus goes to the next focusable view below the given one.
     */
    public void focusNextFrom(View view) {
        int i = BuildInfo.version;
        MainActivity.focusView(view.focusSearch(130));
    }

    public void focusRowView() {
        int i = BuildInfo.version;
        MainActivity.focusView(this.rowView);
    }

    /**
     * False if rowView is GONE (8) or INVISIBLE (4), or if isShown is false because an ancestor is
     * hidden or the view is detached.
     */
    public final boolean isRowVisible() {
        return (this.rowView.getVisibility() == 8 || this.rowView.getVisibility() == 4 || !this.rowView.isShown()) ? false : true;
    }

    /**
     * Returns true, which consumes the key, only when a fragment exists to move focus.
     */
    public boolean moveDown() {
        ActionListFragment actionListFragment = this.fragment;
        if (actionListFragment != null) {
            actionListFragment.focusNextRow(this);
            return true;
        }
        return false;
    }

    public boolean moveUp() {
        ActionListFragment actionListFragment = this.fragment;
        if (actionListFragment != null) {
            actionListFragment.focusPreviousRow(this);
            return true;
        }
        return false;
    }

    public void requestHeaderFocus() {
        int i = BuildInfo.version;
        MainActivity.focusView(this.headerButton);
    }

    /**
     * Builds a rectangle from the row's hit rect and asks the container to bring it on screen,
     * with rowLayout as the child the rectangle refers to.
     */
    public final void scrollRowIntoView() {
        Rect rect = new Rect();
        this.rowView.getHitRect(rect);
        View view2 = this.scrollContainer;
        int height = view2.getHeight();
        int paddingTop = view2.getPaddingTop();
        // The rectangle starts one padding above the row, and its bottom is sized from the top
        // after that shift. Example: row top 500, container height 400 and padding 20 give top 480
        // and bottom 480 + 400 - 20 = 860.
        rect.top -= paddingTop;
        rect.bottom = (rect.top + height) - paddingTop;
        rect.toString();
        int i = BuildInfo.version;
        // The third argument is immediate, so NestedScrollView jumps at once and ScrollView may
        // animate. Other container types are not scrolled, but the indicator colour below is still
        // set.
        if (view2 instanceof NestedScrollView) {
            ((NestedScrollView) view2).requestChildRectangleOnScreen(this.rowLayout, rect, true);
        } else if (view2 instanceof ScrollView) {
            ((ScrollView) view2).requestChildRectangleOnScreen(this.rowLayout, rect, false);
        }
        this.selectIndicator.setBackgroundColor(-6710887);
    }

    /**
     * Reads selected before storing active. Turning off always hides the row; turning on shows it
     * only if selected is already true. onVisibilityChanged fires only when the visibility really
     * changes.
     */
    public void setActive(boolean z) {
        boolean isSelected = this.selected;
        int i = BuildInfo.version;
        this.active = z;
        if (!z) {
            if (this.rowView.getVisibility() != 8) {
                this.rowView.setVisibility(8);
                onVisibilityChanged(8);
                return;
            }
            return;
        }
        if (isSelected && this.rowView.getVisibility() != 0) {
            this.rowView.setVisibility(0);
            onVisibilityChanged(0);
        }
    }

    /**
     * Replaces the key listeners that bindRow put on both the header and the row, so keys reach
     * moveUp, moveDown or the fragment only if the new listener routes them there.
     */
    public void setKeyListener(View.OnKeyListener onKeyListener) {
        this.headerButton.setOnKeyListener(onKeyListener);
        this.rowView.setOnKeyListener(onKeyListener);
    }

    /**
     * Mirror of setActive. Example: setPanelVisible(true) while active is false keeps the row
     * GONE, and a later setActive(true) shows it because selected is now true.
     */
    public void setPanelVisible(boolean z) {
        this.selected = z;
        if (z && this.active) {
            if (this.rowView.getVisibility() != 0) {
                this.rowView.setVisibility(0);
                onVisibilityChanged(0);
                return;
            }
            return;
        }
        if (this.rowView.getVisibility() != 8) {
            this.rowView.setVisibility(8);
            onVisibilityChanged(8);
        }
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    /** Focuses the cell of the item with this id; the rows that find and focus it in hasItemWithId use that. */
    public boolean selectItem(long id) {
        return hasItemWithId(id);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its space and the row's layout does
     * not shift as focus moves.
     */
    public static void updateSelectIndicator(ActionItem2 actionItem2, boolean visible) {
        actionItem2.selectIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract int getChildCount();

    /**
     * Hands out the same per-row ViewCache on every call.
     */
    @Override // notification.ListenerOwner
    public final ViewCache getListeners() {
        return this.viewPool;
    }

    public abstract boolean hasItemWithId(long j);

    public abstract boolean hasItems();

    public boolean onBackPressed() {
        return false;
    }

    public abstract void onHeaderClick(View view);

    /**
     * Called by setActive and setPanelVisible right after rowView's visibility changes, with 0
     * (VISIBLE) or 8 (GONE).
     */
    public abstract void onVisibilityChanged(int i);

    /**
     * Subclasses bring the given view into sight within this row.
     */
    public abstract void scrollTo(View view);
}
