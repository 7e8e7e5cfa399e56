/*
 * Adds nothing to FocusInterceptingLayoutManager; RecyclerActionRow creates one for each list it
 * sets up.
 */
package app.focus;

import com.soldatec.android.streaming.activity.actions.FocusInterceptingLayoutManager;

public final class FocusLayoutManager extends FocusInterceptingLayoutManager {
}
