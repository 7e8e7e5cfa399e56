/*
 * Drives one catch-up row through three levels: a list of catch-up groups, then one group's days,
 * then one day's events. displayMode picks the level, and getItemCount and getItemViewType lay
 * each level out as header rows followed by items. setState is the entry point: it stores the
 * mode, currentGroup and selectedDay, then calls updateItems, which fills only the group level,
 * and applyCatchups, which fills only the day and event levels. pendingFullRefresh chooses between
 * a full notifyDataSetChanged with refocusing and a DiffUtil update against the list already
 * shown.
 */
package catchup;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.config.BuildInfo;
import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.data.DataStore;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;
import app.focus.ActionItem2;
import app.focus.ItemData;
import app.focus.TryFocusRunnable;
import app.settings.ClientConfigSettings;

public final class CatchupGroupsAdapter extends ItemData<RecyclerView.ViewHolder> {
	/**
	 * Display levels held in displayMode; setState receives the same numbers and its switch
	 * matches them as the literals 1, 2 and 3.
	 */
	private static final int MODE_POS_CATCHUP_GROUP = 1;
	private static final int MODE_POS_DAY = 2;
	private static final int MODE_POS_CATCHUP = 3;

	/**
	 * View types from getItemViewType; onCreateViewHolder maps them to service, day and event
	 * holders in that order.
	 */
	private static final int TYPE_CATCHUP_GROUP = 0;
	private static final int TYPE_DAY = 1;
	private static final int TYPE_CATCHUP = 2;

	/**
	 * Events of selectedDay in the current group, bound at adapter positions 2 and up.
	 */
	public ArrayList<CatchupEvent> catchups = new ArrayList<>();
	public volatile int displayMode = MODE_POS_CATCHUP_GROUP;
	public CatchupGroup currentGroup;
	/**
	 * Day index within currentGroup, or null when no day is chosen; a day-list row at position p
	 * stands for index p - 1.
	 */
	public Integer selectedDay;
	/**
	 * Starts true so the first fill at any level does a full rebind; setState sets it again
	 * whenever the mode changes, and each fill clears it.
	 */
	public volatile boolean pendingFullRefresh = true;
	public final int viewStyle;
	/**
	 * Final, so it is refilled in place with clear and addAll rather than replaced.
	 */
	public final ArrayList<Integer> dayIds = new ArrayList<>();
	/**
	 * Holds the list reference taken from DataStore on the last updateItems call.
	 */
	public ArrayList<CatchupGroup> catchupGroups = new ArrayList<>();

	public CatchupGroupsAdapter(ActionListFragment fragment, ActionItem2 actionItem, int i) {
		super(actionItem, fragment);
		viewStyle = i;
	}

	@Override
	public final int getItemCount() {
		// Counts include the header rows: a group with 5 days gives 6 rows in day mode, and 4
		// events give 6 rows in event mode.
		switch (displayMode) {
			case MODE_POS_CATCHUP_GROUP:
				return this.catchupGroups.size();
			case MODE_POS_DAY:
				// group header followed by the days
				return this.dayIds.size() + 1;
			case MODE_POS_CATCHUP:
				// group header and day header followed by the catchups
				return this.catchups.size() + 2;
			default:
				return 0;
		}
	}

	@Override
	public final int getItemViewType(int position) {
		switch (displayMode) {
			case MODE_POS_CATCHUP_GROUP:
				return TYPE_CATCHUP_GROUP;
			case MODE_POS_DAY:
				if (0 == position) {
					return TYPE_CATCHUP_GROUP;
				} else {
					return TYPE_DAY;
				}
			case MODE_POS_CATCHUP:
				if (0 == position) {
					return TYPE_CATCHUP_GROUP;
				} else if (1 == position) {
					return TYPE_DAY;
				} else {
					return TYPE_CATCHUP;
				}
			default:
				return TYPE_CATCHUP_GROUP;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
		if (rawHolder instanceof CatchupServiceViewHolder) {
			final CatchupServiceViewHolder holder = (CatchupServiceViewHolder)rawHolder;
			final CatchupGroup group;
			// In the day and event levels only position 0 is a group header and it shows
			// currentGroup; the group level binds each group by its own position.
			switch (displayMode) {
				case MODE_POS_DAY:
				case MODE_POS_CATCHUP:
					group = currentGroup;
					if (0 != position) {
						Log.e("CatchupGroupsAA", "Requested Catchup Group in different position than 0 in Days mode. Position = " + position);
					}
					break;
				default:
					group = catchupGroups.get(position);
					this.getItemCount();
					break;
			}
			if (null == group) {
				Log.e("CatchupGroupsAA", "Catchup Group passed to bindView is null");
			} else {
				holder.group = group;
				final String groupName = group.name;
				holder.nameView.setText(groupName);
				final String logoUrl = group.logoUrl;
				Utils.loadImage(holder.itemView.getContext(), holder.logoView, logoUrl, null, R.drawable.default_logo_services, 2);
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// so the group must carry a valid color value.
				final int groupColor = Color.parseColor(group.argbColor);
				holder.logoView.setBackgroundColor(groupColor);
				holder.itemView.setOnClickListener(new CatchupGroupClickListener(group));
			}
		} else if (rawHolder instanceof CatchupGroupViewHolder) {
			final CatchupGroupViewHolder holder = (CatchupGroupViewHolder)rawHolder;
			final CatchupGroup group = currentGroup;
			if (null == group) {
				return;
			}
			final Integer day;
			// Day rows subtract the group header to get the day index, so position 3 is index 2;
			// in event mode the single day header shows selectedDay.
			switch (displayMode) {
				case MODE_POS_DAY:
					day = position - 1;
					this.getItemCount();
					break;
				case MODE_POS_CATCHUP:
					day = selectedDay;
					if (1 != position) {
						Log.e("CatchupGroupsAA", "Requested Day in different position than 1 in Catchups mode. Position = " + position);
					}
					break;
				default:
					day = null;
					Log.e("CatchupGroupsAA", "Requested Day in CatchupGroup mode. Position = " + position);
					break;
			}
			if (null == day) {
				Log.e("CatchupGroupsAA", "Day passed to bindView is null");
			} else {
				holder.group = group;
				holder.dayIndex = day;
				// The day label is the start date of that day's first event, so a day with no
				// events gets neither text nor a click listener.
				final CatchupEvent catchup = group.getCatchupAt(day, 0);
				if (null == catchup) {
					Log.e("CGDayCVH", "Not a single catchup on this day");
				} else {
					final String dayName = Utils.formatDate(holder.itemView.getContext(), catchup.startDate);
					holder.nameView.setText(dayName);
					holder.itemView.setOnClickListener(new CatchupGroupDayClickListener(holder, day));
				}
			}
		} else if (rawHolder instanceof CatchupCellViewHolder) {
			final CatchupCellViewHolder holder = (CatchupCellViewHolder) rawHolder;
			// Event rows start after the two header rows, so position 2 binds catchups[0].
			final CatchupEvent cell = catchups.get(position - 2);
			if (null == cell) {
				Log.e("CatchupGroupsAA", "Catchup passed to bindView is null");
			} else {
				holder.cell = cell;
				final String cellName = cell.name;
				holder.nameView.setText(cellName);
				final String timeIntervalText = cell.getTimeRangeText(holder.itemView.getContext());
				holder.timeView.setText(timeIntervalText);
				// The icon is optional: when the holder has no icon view, the image and the
				// channel color are skipped.
				if (null != holder.iconView) {
					Utils.loadImage(holder.itemView.getContext(), holder.iconView, cell.imageUrl, cell.channel.logoUrl, R.drawable.default_logo_services, 1);

					final int useBg = Color.parseColor(cell.channel.argbColor);
					holder.iconView.setBackgroundColor(useBg);
				}
				holder.itemView.setOnClickListener(new CatchupCellClickListener(holder));
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (null == inflater) {
			throw new AssertionError("Inflater is null");
		}
		final ActionItem2 actionItem = this.row;
		final ActionListFragment fragment = this.fragment;

		switch (viewType) {
			case TYPE_CATCHUP_GROUP: {
				final View view;
				// viewStyle 2 selects the mobile service cell, 3 the big one, and any other value
				// the normal one.
				if (2 == this.viewStyle) {
					view = inflater.inflate(R.layout.action_cell_service_normal_mobile, parent, false);
				} else if (3 == this.viewStyle) {
					view = inflater.inflate(R.layout.action_cell_service_big, parent, false);
				} else {
					view = inflater.inflate(R.layout.action_cell_service_normal, parent, false);
				}
				return new CatchupServiceViewHolder(this, fragment, actionItem, view);
			}
			case TYPE_DAY: {
				final View view;
				// Touch devices that are not TVs always get the mobile day cell; otherwise
				// catchupLayout 3 or 4 picks the big cell.
				if (MainApplication.isTouchscreenNonTv(inflater.getContext())) {
					view = inflater.inflate(R.layout.action_cell_catchup_group_day_mobile, parent, false);
				} else {
					if (ClientConfigSettings.getInstance().catchupLayout == 3 || ClientConfigSettings.getInstance().catchupLayout == 4) {
						view = inflater.inflate(R.layout.action_cell_catchup_group_day_big, parent, false);
					} else {
						view = inflater.inflate(R.layout.action_cell_catchup_group_day, parent, false);
					}
				}
				return new CatchupGroupViewHolder(this, fragment, actionItem, view);
			}
			case TYPE_CATCHUP: {
				final View view;
				// catchupLayout 2 or 4 uses the event cell layouts and any other value the plain
				// catch-up cells, each in a mobile or TV variant.
				if (ClientConfigSettings.getInstance().catchupLayout == 2 || ClientConfigSettings.getInstance().catchupLayout == 4) {
					if (MainApplication.isTouchscreenNonTv(inflater.getContext())) {
						view = inflater.inflate(R.layout.action_cell_catchup_event_mobile, parent, false);
					} else {
						view = inflater.inflate(R.layout.action_cell_catchup_event, parent, false);
					}
				} else {
					if (MainApplication.isTouchscreenNonTv(inflater.getContext())) {
						view = inflater.inflate(R.layout.action_cell_catchup_mobile, parent, false);
					} else {
						view = inflater.inflate(R.layout.action_cell_catchup, parent, false);
					}
				}
				if (null == view) {
					throw new AssertionError("action_cell_catchup not found");
				}
				return new CatchupCellViewHolder(this, fragment, actionItem, view);
			}
			default:
				throw new AssertionError("Unknown view type: " + viewType);
		}
	}

	public final void updateItems(RecyclerView view, boolean smoothScroll) {
		// Subtracting one maps the day level (2) and event level (3) to 1 and 2, so this method
		// returns early there and only fills the group level.
		int i = this.displayMode - 1;
		if (i == 1 || i == 2) {
			return;
		}
		final ArrayList<CatchupGroup> groups = DataStore.getInstance().channelGroups;
		// A full refresh replaces the list, forces the group level and, when asked, focuses
		// currentGroup's row, falling back to row 0 when it is null or no longer listed.
		if (this.pendingFullRefresh) {
			int version = BuildInfo.version;
			catchupGroups = groups;
			this.displayMode = MODE_POS_CATCHUP_GROUP;
			this.notifyDataSetChanged();
			if (smoothScroll) {
				int pos = 0;
				final CatchupGroup currentGroup = this.currentGroup;
				if (null != currentGroup) {
					var _pos = catchupGroups.indexOf(currentGroup);
					if (_pos >= 0) {
						pos = _pos;
					}
				}
				// Focus moves only if the list already holds focus, and it is posted so it runs
				// after this rebind has been handled.
				if (view.hasFocus()) {
					view.post(new ScrollRecyclerRunnable(pos, view));
				}
			}
		} else {
			int version = BuildInfo.version;
			// Otherwise only the differences between the old and new group lists are dispatched,
			// so unchanged rows are not rebound.
			final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback<CatchupGroup>(catchupGroups, groups));
			catchupGroups = groups;
			diff.dispatchUpdatesTo(this);
		}
		if (catchupGroups.isEmpty()) {
			row.setActive(false);
		} else {
			row.setActive(true);
		}
		this.pendingFullRefresh = false;
	}

	public final void applyCatchups(RecyclerView view, int groupId, boolean smoothScroll, long programId) {
		final CatchupGroup currentGroup = this.currentGroup;
		final Integer selectedDay = this.selectedDay;
		// Only the event and day levels act here; at the group level this does nothing. A groupId
		// of 0 or less matches any group, while a positive id that differs from currentGroup's
		// makes the call a no-op.
		switch (displayMode) {
			case MODE_POS_CATCHUP: {
				// With no group there is nothing to list, so the view falls back to the group
				// level.
				if (null == currentGroup) {
					this.showDays(view, (CatchupGroup)null);
					return;
				}

				if (groupId > 0 && currentGroup.catchupGroupId != groupId) {
					return;
				}

				// With no chosen day, the view steps back to the day list of the same group.
				if (null == selectedDay) {
					this.showCatchups(view, currentGroup);
					return;
				}

				ArrayList<CatchupEvent> catchups = currentGroup.getCatchupsOnDay(selectedDay);
				if (this.pendingFullRefresh) {
					int version = BuildInfo.version;
					this.catchups = catchups;
					this.displayMode = MODE_POS_CATCHUP;
					this.notifyDataSetChanged();
					if (smoothScroll) {
						// Focus defaults to the day header at 1; an event whose programId matches
						// moves it to index plus the two headers, and the last match wins. For
						// example, a match at index 3 focuses position 5.
						int focusPos = 1;
						if (programId > 0L) {
							for (int i = 0; i < catchups.size(); ++i) {
								if (catchups.get(i).programId == programId) {
									focusPos = i + 2;
								}
							}
						}

						this.row.scrollRowIntoView();
						TryFocusRunnable.focusPosition(focusPos, view);
					}
				} else {
					int version = BuildInfo.version;
					DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(this.catchups, catchups));
					this.catchups = catchups;
					diffResult.dispatchUpdatesTo(this);
				}

				pendingFullRefresh = false;
				return;
			}

			case MODE_POS_DAY: {
				if (currentGroup == null) {
					this.showDays(view, null);
					return;
				} else {
					if (
						groupId > 0 &&
						currentGroup.catchupGroupId != groupId
					) {
						return;
					} else {
						// Only the count and equality of these entries matter here, because day
						// rows bind by position.
						ArrayList<Integer> dayIds = currentGroup.catchupStartIndexes;
						if (pendingFullRefresh) {
							int version = BuildInfo.version;
							this.dayIds.clear();
							this.dayIds.addAll(dayIds);
							this.displayMode = MODE_POS_DAY;
							this.notifyDataSetChanged();
							if (smoothScroll) {
								// Focus returns to the previously chosen day at selectedDay + 1,
								// or to the first day row at 1.
								int i = 1;
								if (selectedDay != null) {
									i = selectedDay + 1;
								}

								if (view.hasFocus()) {
									view.post(new FocusViewRunnable(i, view));
								}
							}
						} else {
							int version = BuildInfo.version;
							dayIds.size();
							this.dayIds.size();
							// The diff is computed before this.dayIds is refilled, because the
							// callback reads the old list through that field; refilling first
							// would compare the new list with itself.
							DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
								@Override
								public final boolean areItemsTheSame(int oldPosition, int newPosition) {
									return dayIds.get(newPosition).equals(CatchupGroupsAdapter.this.dayIds.get(oldPosition));
								}

								@Override
								public final boolean areContentsTheSame(int oldPosition, int newPosition) {
									return dayIds.get(newPosition).equals(CatchupGroupsAdapter.this.dayIds.get(oldPosition));
								}

								@Override
								public final int getNewListSize() {
									return dayIds.size();
								}

								@Override
								public final int getOldListSize() {
									return CatchupGroupsAdapter.this.dayIds.size();
								}
							});
							this.dayIds.clear();
							this.dayIds.addAll(dayIds);
							result.dispatchUpdatesTo(this);
						}
						pendingFullRefresh = false;
						break;
					}
				}
			}

			default:
				break;
		}
	}

	/**
	 * Returns to the group level and keeps group as currentGroup so updateItems can focus its row;
	 * programId -1 sends setState down its rebuild path.
	 */
	public final void showDays(RecyclerView view, CatchupGroup group) {
		int version = BuildInfo.version;
		this.setState(view, MODE_POS_CATCHUP_GROUP, group, (Integer)null, true, -1L);
	}

	/**
	 * Opens the day level for group, or for currentGroup when group is null, with no day selected.
	 */
	public final void showCatchups(RecyclerView view, CatchupGroup group) {
		if (null == group) {
			this.setState(view, MODE_POS_DAY, this.currentGroup, (Integer)null, true, -1L);
		} else {
			this.setState(view, MODE_POS_DAY, group, (Integer)null, true, -1L);
		}

	}

	public final void setState(RecyclerView view, int mode, CatchupGroup group, Integer day, boolean smoothScroll, long programId) {
		int version = BuildInfo.version;
		// Changing level forces a full refresh; staying on the same level with a new group or day
		// keeps pendingFullRefresh as it is, so the lists are diffed instead.
		int previousMode = this.displayMode;
		if (previousMode != mode) {
			this.pendingFullRefresh = true;
		}

		// When the mode, group (compared by reference) and day are unchanged and a programId other
		// than -1 is given, the lists stay as they are and only focus moves to the row the current
		// level would pick.
		if (smoothScroll && programId != -1L && this.displayMode == mode && this.currentGroup == group && Objects.equals(this.selectedDay, day)) {
			int focusPos;
			switch (mode) {
				case 1:
					focusPos = 0;
					CatchupGroup current = this.currentGroup;
					if (null != current) {
						int index = this.catchupGroups.indexOf(current);
						if (index >= 0) {
							focusPos = index;
						}
					}

					this.row.scrollRowIntoView();
					TryFocusRunnable.focusPosition(focusPos, view);
					break;
				case 2:
					focusPos = 1;
					if (null != this.selectedDay) {
						focusPos = 1 + this.selectedDay;
					}

					this.row.scrollRowIntoView();
					TryFocusRunnable.focusPosition(focusPos, view);
					break;
				case 3:
					focusPos = 1;
					if (programId > 0L) {
						for (int i = 0; i < this.catchups.size(); ++i) {
							if (this.catchups.get(i).programId == programId) {
								focusPos = i + 2;
							}
						}
					}

					this.row.scrollRowIntoView();
					TryFocusRunnable.focusPosition(focusPos, view);
			}
		} else {
			// Otherwise the new state is stored and both fill methods run; each returns early or
			// does nothing outside its own levels, so only one of them changes the list.
			this.displayMode = mode;
			this.currentGroup = group;
			this.selectedDay = day;
			this.updateItems(view, smoothScroll);
			this.applyCatchups(view, -1, smoothScroll, programId);
		}

	}
}
