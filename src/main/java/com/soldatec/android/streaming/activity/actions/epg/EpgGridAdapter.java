/*
 * Lays out a scrollable programme guide as a flat list of positioned elements for a RecyclerView
 * driven by RelativeScrollLayoutManager. The elements are a header, a footer, a row of half-hour
 * timeline labels led by a date label, and a vertical now line. Each channel then gets a row
 * header, one cell per programme in the time window, and placeholder cells up to the window's end.
 * reloadData rebuilds all of these into pending arrays under the adapter's lock, registers each
 * element's Cell with the layout manager, then swaps the new arrays in and posts an update.
 * Binding reads view type, row and bound object from that single ElementData array. D-pad methods
 * use measured screen bounds and a tracked horizontal focus range to move focus, scroll in
 * half-hour steps and centre rows vertically, while setFocusedEvent keeps the matching channel
 * header highlighted.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import notification.NotificationCenter;
import notification.NotificationType;

import welvidor.EpgCellViewHolder;
import welvidor.EpgKeyListener;
import welvidor.EpgLabelViewHolder;
import welvidor.EpgUpdateRunnable;
import welvidor.NowLineViewHolder;
import welvidor.ProgramSnapshot;
import welvidor.ServiceRowViewHolder;
import welvidor.TimelineViewHolder;

import app.event.ShowInfoData;

import app.settings.ClientConfigSettings;

import app.focus.TryFocusRunnable;

import app.data.ChannelEvents;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.EpgEvent3;

import app.drm.cas.Utils;

import app.epg.WelviDorRemoteDataSource;

import epgdata.WelviDorLocalDataSource;

import concurrency.EpgMapper;

import app.epg.EpgManager;

import app.config.BuildInfo;

import app.ui.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * View types used throughout: 0 programme or placeholder cell, which is also the fallback for
 * unknown types, 1 channel row header, 2 grid header, 3 footer, 4 timeline label or date label,
 * and 5 now line.
 */
public final class EpgGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last programme given focus, written by setFocusedEvent and read during binding;
     * onBindViewHolder compares channel id, event id, catch-up id and end time against it to give
     * focus back to a rebound cell.
     */
    public volatile ProgramSnapshot focusedEvent;
    public Thread loaderThread;
    public FocusEdgeListener listener;
    public TimelineViewHolder timelineHolder = null;
    public int footerHeight = 0;
    public int headerHeight = 0;
    /**
     * These pixel defaults are all replaced in the constructor by the epg_grid dimension
     * resources.
     */
    public int timelineHeight = 60;
    public int serviceRowHeight = 68;
    public int serviceRowHeaderWidth = 495;
    public int nowLineWidth = 2;
    public int contentHeight = 0;
    public int minuteWidth = 8;
    public int marginLeft = 0;
    public int marginTop = 0;
    /**
     * Set by updateFocusBounds and only ever set to true in this class, so the bounds below are
     * measured once, from the first container passed in, and reused afterwards.
     */
    public boolean scrollBoundsReady = false;
    /**
     * focusLeft and focusRight sit 5 and 15 minutes of width inside leftBound and rightBound. A
     * horizontal move whose next cell crosses them scrolls half an hour before the focus moves.
     */
    public int focusLeft = -1;
    public int leftBound = -1;
    public int focusRight = -1;
    public int rightBound = -1;
    /**
     * Screen y at which a view of the measured container's height would be vertically centred in
     * the RecyclerView; getScrollOffset subtracts it from a view's top.
     */
    public int verticalOffset = -1;
    public List<ChannelItem<?>> services = new ArrayList<>();
    public ArrayList pendingServices = new ArrayList<>();
    /**
     * Live elements keyed by adapter position. Keys run contiguously from 0 because every add
     * method uses elementCount as the key and then increments it, so size() equals the item count.
     */
    public volatile SparseArray<ElementData> elements = new SparseArray<>();
    /**
     * Channel id to the position just after that channel's row header, which is its first
     * programme or placeholder cell.
     */
    public volatile LongSparseArray<Integer> serviceIdPositions = new LongSparseArray<>();
    /**
     * Event id to element position. A later channel with the same event id overwrites the earlier
     * entry.
     */
    public volatile LongSparseArray<Integer> eventIdPositions = new LongSparseArray<>();
    /**
     * Built during reloadData and published as elements at its end, after which both fields refer
     * to the same array until the next reload replaces this one.
     */
    public volatile SparseArray<ElementData> pendingElements = new SparseArray<>();
    /**
     * Left edge of the grid in time. reloadData sets it to now minus epgDaysBack days, and
     * addTimeline then snaps it down to the hour or half hour.
     */
    public Calendar startCalendar = Calendar.getInstance();
    /**
     * elementCount is the next free position. serviceCount is the number of channel rows added so
     * far, so during addServiceRows it is also the current 1-based row.
     */
    public int elementCount = 0;
    public int serviceCount = 0;
    public volatile ProgramSnapshot previousFocusedEvent = null;
    /**
     * Element position to 1-based row, for programme and placeholder cells only. After a reload it
     * is the same instance as rowByElement, so the next reload clears and refills it in place.
     */
    public SparseIntArray positionToServiceRow = new SparseIntArray();
    public final SparseIntArray rowByElement = new SparseIntArray();
    /**
     * Row number to channel id. Entries are overwritten by row on each reload, not cleared.
     */
    public final SparseLongArray serviceIdByRow = new SparseLongArray();
    public volatile boolean loading = false;
    /**
     * Time used to mark past programmes and to place the now line; refreshed in addTimeline and
     * for every channel in addServiceRows.
     */
    public long nowMillis = Calendar.getInstance().getTimeInMillis();
    /**
     * Horizontal screen range kept across vertical moves, so that focus lands on the cell of the
     * next row under the same part of the timeline.
     */
    public int focusRangeLeft = 0;
    public int focusRangeRight = 0;
    /**
     * Scratch rectangle reused by updateFocusRange, first for the RecyclerView and then for the
     * container.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Width of the margin, in time, that updateFocusRange keeps clear at the right edge of the
     * grid.
     */
    public final long visibleDuration = TimeUnit.MINUTES.toMillis(15L);
    public final RelativeScrollLayoutManager layoutManager;
    public final RecyclerView recyclerView;
    /**
     * Drives the date label bound to the timeline's first cell. It is set once here and not moved
     * by this class.
     */
    public Calendar timelineCalendar;
    /**
     * True when the device is not a touchscreen non-TV device; passed to every programme cell
     * holder.
     */
    public final boolean isCompact;

    /**
     * Dimension resources are truncated to int pixels. The shared EpgManager is created only if
     * none exists yet, so an existing instance keeps its own data sources.
     */
    public EpgGridAdapter(RelativeScrollLayoutManager layoutManager, RecyclerView recyclerView) {
        new LongSparseArray<>();
        int logLevel = BuildInfo.level;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        setHasStableIds(false);

        footerHeight = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_footer_height);
        headerHeight = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_header_height);
        timelineHeight = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_timeline_height);
        serviceRowHeight = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_service_row_height);
        serviceRowHeaderWidth = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_service_row_header_width);
        recyclerView.getResources().getDimension(R.dimen.epg_grid_current_next_width);
        minuteWidth = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_minute_width);
        nowLineWidth = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_now_line_width);
        marginLeft = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_margin_left);
        marginTop = (int) recyclerView.getResources().getDimension(R.dimen.epg_grid_margin_top);
        Calendar cal = Calendar.getInstance();
        cal.toString();
        timelineCalendar = cal;

        EpgDatabase database = EpgDatabase.getInstance(recyclerView.getContext());
        WelviDorRemoteDataSource remoteDataSource = WelviDorRemoteDataSource.getInstance(recyclerView.getContext());
        WelviDorLocalDataSource localDataSource = WelviDorLocalDataSource.getInstance(new EpgMapper(), database.epgDao());
        if (EpgManager.instance == null) {
            EpgManager.instance = new EpgManager(remoteDataSource, localDataSource);
        }

        isCompact = !MainApplication.isTouchscreenNonTv(recyclerView.getContext());
    }

    public static void reloadData(EpgGridAdapter adapter) {
        synchronized (adapter) {
            Thread.currentThread().toString();
            int logLevel = BuildInfo.level;
            // A stale focused programme is dropped unless the grid still holds focus, in which
            // case binding can restore it in the rebuilt grid.
            if (!adapter.layoutManager.hasFocus()) {
                adapter.setFocusedEvent(null);
            }

            // Everything is built into pending structures first, so getItemCount and binding keep
            // reading the old arrays until the swap below.
            adapter.pendingElements = new SparseArray<>();
            adapter.elementCount = 0;
            adapter.serviceCount = 0;
            // rowByElement is final and shared with positionToServiceRow after earlier reloads, so
            // clearing it here also empties the live row map until addServiceRows refills it.
            adapter.rowByElement.clear();
            adapter.timelineHolder = null;
            ArrayList list = adapter.pendingServices = DataStore.getInstance().getBouquetFilteredItems(-2);
            int top = adapter.headerHeight + adapter.timelineHeight;
            // Must be computed before addTimeline, which uses it as the now line's height. For
            // example, 10 channels at 68 px with a 40 px header and a 60 px timeline give 780.
            adapter.contentHeight = adapter.serviceRowHeight * list.size() + top;
            // Clears per-channel first positions and header owners left over from the previous
            // build; addServiceRows and binding set them again.
            for (ChannelItem channel : (ArrayList<ChannelItem>) adapter.pendingServices) {
                channel.setFirstPosition(-1);
                channel.setOwner(null);
                channel.reset();
            }

            adapter.serviceIdPositions = new LongSparseArray<>();
            adapter.eventIdPositions = new LongSparseArray<>();
            (adapter.startCalendar = Calendar.getInstance()).add(Calendar.HOUR, -ClientConfigSettings.getInstance().epgDaysBack * 24);
            // The call order fixes positions: header 0, footer 1, then the date label, the now
            // line and the timeline columns, then the rows. addTimeline must also run before
            // addServiceRows because it snaps startCalendar, which the rows use as their time
            // origin.
            adapter.addHeader();
            adapter.addFooter();
            adapter.addTimeline();
            adapter.addServiceRows();

            RelativeScrollLayoutManager layoutManager = adapter.layoutManager;
            // New cell maps are filled on the side while the layout manager keeps laying out from
            // its current ones.
            layoutManager.cellsByIndex = new SparseArray<>();
            layoutManager.cellIndex = new TreeMap<>();
            int size = adapter.pendingElements.size();
            for (int i = 0; i < size; i++) {
                ElementData element = adapter.pendingElements.valueAt(i);
                if (element == null) {
                    Log.e("EpgGridAdapter", "Element Data is null");
                } else {
                    adapter.layoutManager.addCell(element.position, element.layout);
                }
            }

            // Publishes the new data; from here getItemCount and onBindViewHolder see the rebuilt
            // grid.
            adapter.services = adapter.pendingServices;
            adapter.positionToServiceRow = adapter.rowByElement;
            adapter.elements = adapter.pendingElements;

            // Swap the freshly registered cells in for the layout
            RelativeScrollLayoutManager manager = adapter.layoutManager;
            // Layout restarts at the top of the new content.
            manager.scrollY = 0;
            // The cell maps are swapped under the manager's own lock so a layout pass sees either
            // the old pair or the new pair, never one of each.
            synchronized (manager.lock) {
                manager.cellsByPosition = manager.cellsByIndex;
                manager.cells = manager.cellIndex;
            }
            // Notification and refocus are deferred to the view's message queue rather than done
            // inside this synchronized block.
            adapter.recyclerView.post(new EpgUpdateRunnable(adapter));
            adapter.layoutManager.cellsByPosition.size();
            adapter.elements.size();
            int finalLogLevel = BuildInfo.level;
        }
    }

    @Override
    public final int getItemCount() {
        return this.elements.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A missing entry is logged and treated as type 0, so a gap yields a programme cell holder
        // rather than an exception.
        ElementData element = this.elements.get(position);
        if (element == null) {
            Log.e("EpgGridAdapter", "Element data for element in position: " + position + " is null. Assuming type 0 to continue");
            return 0;
        }
        return element.type;
    }

    // Binds the element data at the given position to the holder.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing entry is logged and the holder keeps whatever a previous bind left in it.
        ElementData elementData = elements.get(position);
        if (elementData == null) {
            Log.e("EpgGridAdapter", "Data for view holder " + holder.toString() + " in position " + position + " is null");
            return;
        }
        if (holder instanceof EpgCellHolder) {
            EpgCellHolder cellHolder = (EpgCellHolder) holder;
            // One timestamp for the whole bind, taken from the value set during the last build
            // rather than the clock.
            Long now = nowMillis;
            cellHolder.selectedCell = elementData;
            Object data = elementData.data;
            if (data == null) {
                cellHolder.labelView.setText(R.string.noEventData);
            } else if (!(data instanceof ProgramSnapshot)) {
                Log.e("EpgGridEventViewHolder", "Expected EpgGridEvent but got ".concat(data.getClass().getName()));
                cellHolder.labelView.setText(R.string.noEventData);
            } else {
                cellHolder.event = (ProgramSnapshot) data;
                boolean isPast;
                boolean recorded;
                boolean scheduled;
                boolean hasCatchup;
                // Cells with a negative event id show the no-data text and get the plain
                // background without the catch-up icon.
                if (cellHolder.event.eventId < 0) {
                    cellHolder.labelView.setText(R.string.noEventData);
                    isPast = false;
                    recorded = false;
                    scheduled = false;
                    hasCatchup = false;
                } else {
                    ProgramSnapshot focused = cellHolder.owner.focusedEvent;
                    isPast = cellHolder.event.endMillis < now;
                    hasCatchup = cellHolder.event.catchupId > 0;
                    // Focus is given back only while the grid itself has focus and the focused
                    // programme matches on channel id, event id, catch-up id and end time. The
                    // grid then scrolls so the element before this cell is brought into view.
                    if (cellHolder.recyclerView.hasFocus() && focused != null
                            && focused.channel.getId() == cellHolder.event.channel.getId()
                            && focused.eventId == cellHolder.event.eventId
                            && focused.catchupId == cellHolder.event.catchupId
                            && focused.endMillis == cellHolder.event.endMillis) {
                        MainActivity.focusView(cellHolder.focusLayout);
                        if (focused.endMillis == cellHolder.event.endMillis) {
                            cellHolder.recyclerView.scrollToPosition(elementData.position - 1);
                        }
                    }
                    String title = cellHolder.event.title;
                    if (title != null) {
                        cellHolder.labelView.setText(title);
                    } else {
                        cellHolder.labelView.setText(R.string.epgEventDetails_noInformation);
                    }
                    recorded = cellHolder.event.recorded;
                    scheduled = cellHolder.event.scheduled;
                }
                // Background priority is recorded, then scheduled, then past with catch-up, then
                // plain. For example, a programme that ended at 10:00, checked at 11:00 with
                // catch-up id 7, gets the catch-up background unless it is also recorded or
                // scheduled.
                if (recorded) {
                    cellHolder.focusLayout.setBackgroundResource(R.drawable.highlight_background_epg_event_recorded);
                } else if (scheduled) {
                    cellHolder.focusLayout.setBackgroundResource(R.drawable.highlight_background_epg_event_scheduled);
                } else if (isPast && hasCatchup) {
                    cellHolder.focusLayout.setBackgroundResource(R.drawable.highlight_background_epg_event_catchup);
                } else {
                    cellHolder.focusLayout.setBackgroundResource(R.drawable.highlight_background_epg_event);
                }
                // The icon depends only on past plus catch-up, so a recorded past programme with
                // catch-up shows both the recorded background and the icon.
                if (isPast && hasCatchup) {
                    cellHolder.catchupIcon.setVisibility(View.VISIBLE);
                } else {
                    cellHolder.catchupIcon.setVisibility(View.GONE);
                }
                // New click and key listeners are set on every bind, replacing those from the
                // holder's previous position.
                cellHolder.focusLayout.setOnClickListener(new EpgInfoClickListener(cellHolder));
                cellHolder.focusLayout.setOnKeyListener(new EpgKeyListener(cellHolder));
            }
        } else if (holder instanceof EpgLabelViewHolder) {
            // Nothing to bind for the header
        } else if (holder instanceof ServiceRowViewHolder) {
            ServiceRowViewHolder serviceView = (ServiceRowViewHolder) holder;
            Object data = elementData.data;
            if (data instanceof ChannelItem) {
                ChannelItem<?> channel = (ChannelItem<?>) data;
                String name = channel.getName();
                serviceView.nameView.setText(name);
                int number = channel.getChannelNumber();
                // The channel number is formatted with %d in the default locale.
                String s = String.format(Locale.getDefault(), "%d", number);
                serviceView.numberView.setText(s);
                String logoUrl = channel.getLogoUrl();
                Utils.loadImage(serviceView.itemView.getContext(), serviceView.logoView, logoUrl, null, R.drawable.default_logo_services, 3);

                // Any value other than the literal #00000000 is parsed. An unparsable string is
                // logged and the logo keeps the background it already had, which on a recycled
                // view may belong to another channel.
                String backgroundColor = channel.getBackgroundColor();
                try {
                    serviceView.logoView.setBackgroundColor(!"#00000000".equals(backgroundColor) ? Color.parseColor(backgroundColor) : serviceView.itemView.getContext().getColor(R.color.epg_grid_service_row_header_background_normal));
                } catch (IllegalArgumentException ex) {
                    Log.e("EpgGridServiceViewHolde", "IllegalArgumentException when setting color backgroundColor: " + backgroundColor);
                }

                ProgramSnapshot focused = this.focusedEvent;
                // The highlight test compares channel objects by reference, while setFocusedEvent
                // works through the owner set below.
                serviceView.updateFocus(focused != null && focused.channel == channel);

                // Records this holder as the channel's header so setFocusedEvent can later change
                // its highlight directly.
                channel.setOwner(serviceView);
            }
        } else if (holder instanceof EpgCellViewHolder) {
            // Nothing to bind for the footer
        } else if (holder instanceof TimelineViewHolder) {
            TimelineViewHolder timelineViewHolder = (TimelineViewHolder) holder;
            Object data = elementData.data;
            if (data == null) {
                Log.e("EpgGridAdapter", "Time line has no linked object");
            } else if (((Long) data).intValue() != -1) {
                Long timeInMillis = (Long) elementData.data;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(timeInMillis));
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);
                String timeStampString = "" + ((hours < 10) ? StringUtils.concat("0", hours) : hours) + ":" + ((minutes < 10) ? StringUtils.concat("0", minutes) : minutes);
                timelineViewHolder.labelView.setText(timeStampString);
            } else {
                // The date-label holder is kept so the label can be reached later without
                // searching the views.
                this.timelineHolder = timelineViewHolder;
                String dateString = Utils.formatDay(recyclerView.getContext(), timelineCalendar);
                // With no formatted day, the generic guide title is shown in bold; a real date is
                // shown in normal weight.
                if (dateString == null || dateString.equals("")) {
                    timelineViewHolder.labelView.setText(R.string.tvguide);
                    timelineViewHolder.labelView.setTypeface(null, Typeface.BOLD);
                } else {
                    timelineViewHolder.labelView.setText(dateString);
                    timelineViewHolder.labelView.setTypeface(null, Typeface.NORMAL);
                }
            }
        } else if (holder instanceof NowLineViewHolder) {
            // Nothing to bind for the now line
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (inflater == null) {
            throw new AssertionError("Inflater is null");
        } else {
            RecyclerView.ViewHolder result;
            View view;
            // Type 0 shares its branch with default, so any unknown view type also gets a
            // programme cell.
            switch (viewType) {
                case 0:
                default:
                    view = inflater.inflate(R.layout.epg_grid_event, parent, false);
                    result = new EpgCellHolder(this, (RecyclerView) parent, view, this.isCompact);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.epg_grid_service_row_header, parent, false);
                    result = new ServiceRowViewHolder(view);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.epg_grid_header, parent, false);
                    result = new EpgLabelViewHolder(view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.epg_grid_footer, parent, false);
                    result = new EpgCellViewHolder(view);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.epg_grid_timeline, parent, false);
                    result = new TimelineViewHolder(view);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.epg_grid_now_line, parent, false);
                    result = new NowLineViewHolder(view);
                    break;
            }
            return result;
        }
    }

    public final void addFooter() {
        SparseArray<ElementData> array = this.pendingElements;
        int position = this.elementCount;
        int row = this.serviceCount;
        this.recyclerView.getContext();
        int left = this.marginLeft;
        int height = this.footerHeight;
        // Placed at a top of minus its own height with the same 20 as the header, and its height
        // becomes the layout manager's bottom padding.
        RelativeScrollLayoutManager.Cell cell = new RelativeScrollLayoutManager.Cell(3, left, -height, 20, -1, height, false, false);
        array.put(position, new ElementData(row, position, 3, null, cell));
        this.elementCount++;
        this.layoutManager.paddingBottom = this.footerHeight;
    }

    public final void addHeader() {
        SparseArray<ElementData> array = this.pendingElements;
        int position = this.elementCount;
        // serviceCount is still 0 here, so the header, footer and timeline elements all carry row
        // 0.
        int row = this.serviceCount;
        this.recyclerView.getContext();
        RelativeScrollLayoutManager.Cell cell = new RelativeScrollLayoutManager.Cell(1, this.marginLeft, this.marginTop, 20, -1, this.headerHeight, false, false);
        array.put(position, new ElementData(row, position, 2, null, cell));
        this.elementCount++;
    }

    public final void addServiceRows() {
        // Row tops start below the margin, header and timeline and move down one row height per
        // channel.
        int newTop = this.marginTop + this.headerHeight + this.timelineHeight;

        for (ChannelItem channel : (ArrayList<ChannelItem>) this.pendingServices) {
            // Incremented before use, so rows are numbered from 1 and row 0 never names a channel.
            ++this.serviceCount;
            SparseArray<ElementData> array = this.pendingElements;
            int position = this.elementCount;
            int row = this.serviceCount;
            this.recyclerView.getContext();
            // Row headers sit at the left margin with the header width and pass false then true
            // for the two flags, whereas programme cells pass true for both.
            RelativeScrollLayoutManager.Cell cell = new RelativeScrollLayoutManager.Cell(1, this.marginLeft, newTop, 10, this.serviceRowHeaderWidth, this.serviceRowHeight, false, true);
            array.put(position, new ElementData(row, position, 1, channel, cell));
            channel.reset();
            this.serviceIdByRow.put(serviceCount, channel.getId());
            ++this.elementCount;

            int groupId = channel.getGroupId();
            // Programmes come from the channel's stream group; events at offset 0 are the current
            // programme, whose cell is flagged when built.
            ChannelEvents events = DataStore.getInstance().getStreamGroup(recyclerView.getContext(), groupId);
            this.nowMillis = Calendar.getInstance().getTimeInMillis();
            EpgEvent3 currentEvent;
            if (events != null) {
                currentEvent = events.getEventAtOffset(0);
                events.getEventAtOffset(1);
            } else {
                currentEvent = null;
            }

            boolean setFirst;
            // With no days back, the channel's first position is simply its first cell after the
            // header. Otherwise it is the current programme's cell or, failing that, the
            // placeholder that spans now.
            if (ClientConfigSettings.getInstance().epgDaysBack == 0) {
                channel.setFirstPosition(this.elementCount);
                setFirst = true;
            } else {
                setFirst = false;
            }

            this.serviceIdPositions.put(channel.getId(), this.elementCount);

            // Programme cells start right after the row header; time zero of startCalendar maps to
            // this x.
            int newLeft = this.marginLeft + this.serviceRowHeaderWidth + 0;

            Date date = this.startCalendar.getTime();
            if (date == null) {
                throw new AssertionError("Date from calender is null");
            }

            long offsetMillis = date.getTime();
            int daysBackHours = ClientConfigSettings.getInstance().epgDaysBack * 24;
            // The row spans days back plus days ahead from the snapped start. For example, 1 back
            // and 2 ahead give 72 hours of width.
            long endMillis = (ClientConfigSettings.getInstance().epgDaysAhead * 24 + daysBackHours) * 60 * 60 * 1000 + offsetMillis;

            long lastEndMillis;
            if (events != null) {
                ArrayList list;
                // The event list is copied under its own lock and then walked without holding that
                // lock.
                synchronized (events.events) {
                    list = (ArrayList) events.events.clone();
                }

                if (list == null) {
                    list = new ArrayList<>();
                }

                Iterator iterator = list.iterator();
                lastEndMillis = offsetMillis;
                while (iterator.hasNext()) {
                    EpgEvent3 event = (EpgEvent3) iterator.next();
                    long currentEndMillis = event.getEnd().getTime();
                    // Programmes ending before the grid start are skipped, and one starting
                    // earlier is clipped to the start. lastEndMillis follows the end of the last
                    // cell added, so gaps between programmes stay empty.
                    if (currentEndMillis < offsetMillis) {
                        continue;
                    }
                    long startMillis = event.getStart().getTime();
                    if (startMillis < offsetMillis) {
                        startMillis = offsetMillis;
                    }
                    // The cell's x is its minute offset times minuteWidth plus the left edge. For
                    // example, a programme from 90 to 150 minutes after start, at 8 px a minute, a
                    // 495 px header and no margin, gets left 1215 and width 480.
                    int startOffset = (int) (startMillis - offsetMillis) / 60000;
                    int endOffset = (int) (currentEndMillis - offsetMillis) / 60000;
                    int minuteWidth = this.minuteWidth;
                    int cellLeft = minuteWidth * startOffset + newLeft;
                    int newWidth = (endOffset - startOffset) * minuteWidth;
                    SparseArray<ElementData> array3 = this.pendingElements;
                    int position3 = this.elementCount;
                    int row3 = this.serviceCount;
                    ProgramSnapshot epgEvent = new ProgramSnapshot(channel, event, event == currentEvent);
                    this.recyclerView.getContext();
                    RelativeScrollLayoutManager.Cell cell2 = new RelativeScrollLayoutManager.Cell(1, cellLeft, newTop, 0, newWidth, this.serviceRowHeight, true, true);
                    array3.put(position3, new ElementData(row3, position3, 0, epgEvent, cell2));

                    if (ClientConfigSettings.getInstance().epgDaysBack > 0 && event == currentEvent) {
                        channel.setFirstPosition(this.elementCount);
                        setFirst = true;
                    }

                    // Both maps are written only for programme cells; row headers are absent from
                    // rowByElement, which findFocusedViewInRow relies on.
                    this.eventIdPositions.put(event.eventId, this.elementCount);
                    this.rowByElement.put(this.elementCount, this.serviceCount);
                    ++this.elementCount;
                    lastEndMillis = currentEndMillis;
                }
            } else {
                lastEndMillis = offsetMillis;
            }

            // Fill the rest of the row with placeholder cells
            boolean isFirstDummy = true;
            long currentEndMillis;
            // Placeholders continue until their end reaches endMillis, so the last one can reach
            // past the window end.
            for (; lastEndMillis < endMillis; lastEndMillis = currentEndMillis) {
                // The first placeholder ends on a full hour. From 14:10 it adds 50 minutes to
                // reach 15:00. From 14:50 the extra hour plus 10 minutes gives 16:00, so that cell
                // spans 70 minutes. Each later placeholder is one hour long.
                if (isFirstDummy) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(lastEndMillis);
                    int minutes = calendar.get(Calendar.MINUTE);
                    if (minutes > 45) {
                        // Jump to rounded up hours
                        calendar.add(Calendar.HOUR, 1);
                    }
                    // Round up
                    calendar.add(Calendar.MINUTE, (60 - minutes));
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.set(Calendar.SECOND, 0);
                    currentEndMillis = calendar.getTimeInMillis();
                    isFirstDummy = false;
                } else {
                    currentEndMillis = 3600000L + lastEndMillis;
                }

                int startOffset = (int) (lastEndMillis - offsetMillis) / 60000;
                int endOffset = (int) (currentEndMillis - offsetMillis) / 60000;
                int minuteWidth = this.minuteWidth;
                SparseArray<ElementData> array3 = this.pendingElements;
                int position3 = this.elementCount;
                int row3 = this.serviceCount;
                ProgramSnapshot epgEvent = new ProgramSnapshot(channel, null, false);
                this.recyclerView.getContext();
                RelativeScrollLayoutManager.Cell cell2 = new RelativeScrollLayoutManager.Cell(1, minuteWidth * startOffset + newLeft, newTop, 0, (endOffset - startOffset) * minuteWidth, this.serviceRowHeight, true, true);
                array3.put(position3, new ElementData(row3, position3, 0, epgEvent, cell2));

                // Only when no earlier rule set the first position does a placeholder whose span
                // contains nowMillis become it.
                if (!setFirst) {
                    long now = this.nowMillis;
                    if (lastEndMillis <= now && now <= currentEndMillis) {
                        channel.setFirstPosition(this.elementCount);
                        setFirst = true;
                    }
                }

                this.rowByElement.put(this.elementCount, this.serviceCount);
                ++this.elementCount;
            }

            newTop += this.serviceRowHeight;
        }

        // Tells the layout manager how much of the left side is taken by row headers.
        this.layoutManager.extraLeft = this.serviceRowHeaderWidth;
    }

    public final void addTimeline() {
        SparseArray<ElementData> array = this.pendingElements;
        int position = this.elementCount;
        int row = this.serviceCount;
        // The -1 time value marks this first element as the date label, which onBindViewHolder
        // checks for.
        Long timeStamp = -1L;
        this.recyclerView.getContext();
        int top = this.marginTop + this.headerHeight;
        RelativeScrollLayoutManager.Cell cell = new RelativeScrollLayoutManager.Cell(1, this.marginLeft, top, 20, this.serviceRowHeaderWidth, this.timelineHeight, false, false);
        array.put(position, new ElementData(row, position, 4, timeStamp, cell));
        this.elementCount++;
        this.nowMillis = Calendar.getInstance().getTimeInMillis();
        Calendar currentCal = this.startCalendar;
        int minute = currentCal.get(Calendar.MINUTE);
        int column = 0;
        // Snapping startCalendar here also moves the origin that addServiceRows uses. For example,
        // 14:20 becomes 14:00 and 14:40 becomes 14:30. Seconds are zeroed but milliseconds are
        // left as they are.
        if (minute < 30) {
            currentCal.set(Calendar.MINUTE, 0);
        } else {
            currentCal.set(Calendar.MINUTE, 30);
        }
        currentCal.set(Calendar.SECOND, 0);
        long time = this.startCalendar.getTimeInMillis();
        new ArrayList<>();
        new Date().getTime();
        // Half-hour columns from the snapped start to now plus the days ahead, plus one. For
        // example, at 14:20 with start 14:00 and 1 day ahead, 24h20m divided by 30 minutes gives
        // 48, so 49 columns.
        int newCols = (int) ((new Date().getTime() + ClientConfigSettings.getInstance().epgDaysAhead * 24 * 60 * 60 * 1000 - time) / 1800000L + 1L);
        int gridLeft = this.marginLeft;
        int headerWidth = this.serviceRowHeaderWidth;
        long minuteWidthLong = this.minuteWidth;
        // The now line's x is the whole minutes since the start times minuteWidth plus the header
        // width, without marginLeft. At 14:20 from 14:00 with 8 px and 495 px this gives 655. Its
        // height is contentHeight from reloadData.
        int nowLineLeft = (int) ((this.nowMillis - time) / 60000L * minuteWidthLong + (headerWidth + 0));
        SparseArray<ElementData> array2 = this.pendingElements;
        int position2 = this.elementCount;
        int row2 = this.serviceCount;
        this.recyclerView.getContext();
        RelativeScrollLayoutManager.Cell cell2 = new RelativeScrollLayoutManager.Cell(1, nowLineLeft, 0, 10, this.nowLineWidth, this.contentHeight, true, false);
        array2.put(position2, new ElementData(row2, position2, 5, null, cell2));
        this.elementCount++;

        // Each column is 30 minutes wide and starts one column right of the last, with its time
        // value 30 minutes later.
        int left = gridLeft + headerWidth + 0;
        for (; column < newCols; column++) {
            int width = this.minuteWidth * 30;
            SparseArray<ElementData> array3 = this.pendingElements;
            int position3 = this.elementCount;
            int row3 = this.serviceCount;
            Long columnTime = 1800000 * column + time;
            this.recyclerView.getContext();
            RelativeScrollLayoutManager.Cell cell3 = new RelativeScrollLayoutManager.Cell(1, left, this.marginTop + this.headerHeight, 10, width, this.timelineHeight, true, false);
            array3.put(position3, new ElementData(row3, position3, 4, columnTime, cell3));
            left += width;
            this.elementCount++;
        }

        // Header and timeline height is the area the layout manager treats as reserved at the top.
        this.layoutManager.extraTop = this.headerHeight + this.timelineHeight;
    }

    /**
     * Returns the horizontal scroll that brings the half-hour column containing date to the left
     * edge of the programme area, relative to the current scrollX. Java division truncates toward
     * zero, so negative offsets take one column more: with 240 px columns, 500 gives 480 and -100
     * gives -240, while exactly -240 gives -480.
     */
    public final int getOffsetForDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long timeInMillis = this.startCalendar.getTimeInMillis();
        long mins = (calendar.getTimeInMillis() - timeInMillis) / 60000L;
        int minuteWidth = this.minuteWidth;
        int offset = (int) (mins * minuteWidth) - this.layoutManager.scrollX;
        int columns = offset / (minuteWidth * 30);
        int column = offset < 0 ? columns - 1 : columns;
        int logLevel = BuildInfo.level;
        return column * minuteWidth * 30;
    }

    /**
     * Returns how far to scroll vertically to centre view. The bounds are measured from this view
     * if they were not ready yet.
     */
    public final int getScrollOffset(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (!this.scrollBoundsReady) {
            this.updateFocusBounds(view);
        }
        return rect.top - this.verticalOffset;
    }

    /**
     * Only laid-out views can be chosen. Rows outside 1 to serviceCount, rows with no cells, and
     * rows whose cells are all off screen return null.
     */
    public final View findFocusedViewInRow(int row) {
        View result = null;
        if (row >= 1 && row <= this.serviceCount) {
            int rangeLeft = focusRangeLeft;
            int rangeRight = focusRangeRight;

            SparseArray<View> candidates = new SparseArray<>();
            // indexOfValue gives the first key holding row. Keys are sorted ascending and each
            // row's cells have consecutive positions, so this is the row's first cell, and
            // position and index then advance together.
            int index = this.positionToServiceRow.indexOfValue(row);
            int position = -1;
            if (index >= 0) {
                try {
                    position = this.positionToServiceRow.keyAt(index);
                } catch (ArrayIndexOutOfBoundsException e) {
                    candidates = null;
                }
            } else {
                candidates = null;
            }

            // Collect the focusable event cells of the row
            if (candidates != null) {
                boolean done = false;
                while (!done) {
                    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        View focusView = (LinearLayout) holder.itemView.findViewById(R.id.epgEventFocusLayout);
                        if (focusView != null && focusView.isFocusable()) {
                            candidates.put(this.positionToServiceRow.keyAt(index), focusView);
                        }
                    }
                    position++;
                    index++;
                    if (!(index < this.positionToServiceRow.size() && row == this.positionToServiceRow.valueAt(index))) {
                        done = true;
                    }
                }
            }

            // Prefer a cell covering the focus range, then the widest one inside it, then the largest overlap
            if (candidates != null) {
                // The first candidate fully covering the range wins at once. Otherwise the widest
                // candidate lying inside the range wins. Overlap is only scored while no inside
                // candidate has been seen. For example, with range 400 to 600, cells 420 to 500
                // and 450 to 590 give the second; with cells 350 to 450 and 550 to 800 both
                // overlaps are 50 and the first is kept.
                int bestIndex = -1;
                int bestWidth = Integer.MIN_VALUE;
                int bestOverlap = Integer.MIN_VALUE;
                for (int i = 0; i < candidates.size(); i++) {
                    View view = candidates.valueAt(i);
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int left = rect.left;
                    if (left <= rangeLeft && rangeRight <= rect.right) {
                        result = view;
                        break;
                    }

                    if (rangeLeft <= left && rect.right <= rangeRight) {
                        int width = rect.width();
                        if (width > bestWidth) {
                            bestIndex = i;
                            bestWidth = width;
                        }
                    } else if (bestWidth == Integer.MIN_VALUE) {
                        int overlap = rangeLeft <= left ? rangeRight - left : rect.right - rangeLeft;
                        if (overlap > bestOverlap) {
                            bestIndex = i;
                            bestOverlap = overlap;
                        }
                    }
                }
                if (result == null && bestIndex != -1) {
                    result = candidates.valueAt(bestIndex);
                }
            }

            if (result == null) {
                Log.w("EpgGridAdapter", "focusFind didn't find any proper focusable");
            }
        }

        return result;
    }

    /**
     * Horizontal moves scroll by half an hour and move focus within the row. Vertical moves jump
     * to the best-matching cell of the next row and centre it.
     */
    public final void handleDpadKey(View container, int row, int position, int direction) {
        RecyclerView recycler = this.recyclerView;
        if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) {
            int minuteWidth = this.minuteWidth;
            if (direction == View.FOCUS_RIGHT) {
                Rect containerRect = new Rect();
                Rect nextRect = new Rect();
                container.getGlobalVisibleRect(containerRect);
                if (!this.scrollBoundsReady) {
                    this.updateFocusBounds(container);
                }

                // At the right edge only the content scrolls and focus stays put. Otherwise focus
                // moves only when the next position is a programme cell, so the last cell of a row
                // does not reach the next row's header.
                if (containerRect.right >= this.rightBound) {
                    recycler.scrollBy(minuteWidth * 30, 0);
                } else if (this.getItemViewType(position + 1) == 0) {
                    View next = container.focusSearch(View.FOCUS_RIGHT);
                    if (next == null) {
                        return;
                    }
                    next.getGlobalVisibleRect(nextRect);
                    // The scroll happens before requestFocus so the newly focused cell is already
                    // brought inward from focusRight.
                    if (nextRect.right > this.focusRight) {
                        recycler.scrollBy(minuteWidth * 30, 0);
                    }
                    next.requestFocus();
                }
            } else if (direction == View.FOCUS_LEFT) {
                Rect containerRect = new Rect();
                Rect nextRect = new Rect();
                container.getGlobalVisibleRect(containerRect);
                if (!this.scrollBoundsReady) {
                    this.updateFocusBounds(container);
                }

                // Mirrors the right-hand case using leftBound and focusLeft, checking the previous
                // position's type.
                if (containerRect.left <= this.leftBound) {
                    recycler.scrollBy(-minuteWidth * 30, 0);
                } else if (this.getItemViewType(position - 1) == 0) {
                    View next = container.focusSearch(View.FOCUS_LEFT);
                    if (next == null) {
                        return;
                    }
                    next.getGlobalVisibleRect(nextRect);
                    if (nextRect.left < this.focusLeft) {
                        recycler.scrollBy(-minuteWidth * 30, 0);
                    }
                    next.requestFocus();
                }
            }
        } else {
            int nextRow;
            if (direction == View.FOCUS_UP) {
                nextRow = row - 1;
            } else {
                nextRow = row + 1;
            }

            // Moving up from row 1 hands focus to the listener, if any, instead of leaving the
            // grid silently.
            if (nextRow == 0) {
                Objects.toString(this.listener);
                int logLevel = BuildInfo.level;
                FocusEdgeListener listener = this.listener;
                if (listener != null) {
                    listener.onBoundaryReached();
                }
                return;
            }
            if (nextRow >= 1 && nextRow <= this.serviceCount) {
                // The focus range is narrowed to the current cell before searching, so the next
                // row's choice stays under the same part of the timeline.
                this.updateFocusRange(container);
                View view = this.findFocusedViewInRow(nextRow);
                if (view != null) {
                    int logLevel = BuildInfo.level;
                    recycler.scrollBy(0, this.getScrollOffset(view));
                    view.requestFocus();
                } else {
                    // With no usable view, the search recurses one row further, skipping rows
                    // until one works, reaching row 0 (the listener), or passing serviceCount,
                    // where nothing happens.
                    this.handleDpadKey(container, nextRow, position, direction);
                }
            }
        }
    }

    /**
     * Pages five rows up or down, clamped to rows 1 to serviceCount. For example, row 3 up gives
     * row 1, and row 8 down with 10 rows gives row 10. It does nothing at the first row going up,
     * at the last going down, or when the target row has no usable view.
     */
    public final void pageFocus(View container, int pos, boolean isUp) {
        int targetRow = 1;
        int ordinalOffset;
        if (isUp) {
            if (pos == 1) {
                return;
            }
            ordinalOffset = pos - 5;
        } else {
            if (pos == serviceCount) {
                return;
            }
            ordinalOffset = pos + 5;
        }
        if (ordinalOffset >= 1) {
            targetRow = serviceCount;
            if (ordinalOffset <= targetRow) {
                targetRow = ordinalOffset;
            }
        }
        this.updateFocusRange(container);
        View mView = this.findFocusedViewInRow(targetRow);
        if (mView != null) {
            int logLevel = BuildInfo.level;
            int offset = this.getScrollOffset(mView);
            this.recyclerView.scrollBy(0, offset);
            mView.requestFocus();
        }
    }

    /**
     * Despite its name, row is used as an adapter position. An empty channel list posts a ShowInfo
     * notice but the method still goes on to try focusing.
     */
    public final void scrollAndFocusRow(int row, RecyclerView recycler) {
        int logLevel = BuildInfo.level;
        if (services.isEmpty()) {
            NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(13));
        }

        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(row);
        if (holder != null) {
            // When the holder is laid out, it scrolls horizontally so the current half-hour column
            // starts at the left and vertically to centre the view. Otherwise focusing is handed
            // to TryFocusRunnable for that position.
            int offset = getOffsetForDate(Calendar.getInstance().getTime());
            View view = holder.itemView;
            int offset2 = getScrollOffset(view);
            this.recyclerView.scrollBy(offset, offset2);
            view.requestFocus();
        } else {
            TryFocusRunnable.focusPosition(row, recycler);
        }
    }

    public final void scrollAndFocusElement(int position, RecyclerView recycler) {
        int logLevel = BuildInfo.level;
        RecyclerView.ViewHolder viewHolderForAdapterPosition = recycler.findViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition != null) {
            Rect containerRect = new Rect();
            View container = viewHolderForAdapterPosition.itemView;
            container.getGlobalVisibleRect(containerRect);
            if (!this.scrollBoundsReady) {
                this.updateFocusBounds(container);
            }

            // Scrolls the element's column to the left bound in whole half-hour steps, truncated
            // the same way as getOffsetForDate. For example, left 1000, leftBound 495 and 240 px
            // columns give 505, so 480.
            int distance = containerRect.left - this.leftBound;
            int minuteWidth = this.minuteWidth;
            int columns = distance / (minuteWidth * 30);
            int scrollAmount = (distance < 0 ? columns - 1 : columns) * minuteWidth * 30;
            int offset = this.getScrollOffset(container);
            this.recyclerView.scrollBy(scrollAmount, offset);
            container.requestFocus();
        } else {
            TryFocusRunnable.focusPosition(position, recycler);
        }
    }

    /**
     * The highlight changes only when the channel changes, compared by reference. Refocusing
     * within the same channel touches no header, and clearing the focus removes the old highlight
     * through a posted runnable rather than at once.
     */
    public final void setFocusedEvent(ProgramSnapshot event) {
        this.previousFocusedEvent = this.focusedEvent;
        this.focusedEvent = event;
        if (event == null) {
            if (this.previousFocusedEvent != null) {
                ServiceRowViewHolder holder = this.previousFocusedEvent.channel.getOwner();
                if (holder != null) {
                    this.recyclerView.post(new DismissRunnable(holder));
                }
            }
        } else if (this.previousFocusedEvent == null) {
            ServiceRowViewHolder holder = event.channel.getOwner();
            if (holder != null) {
                holder.updateFocus(true);
            }
        } else if (this.previousFocusedEvent.channel != event.channel) {
            ServiceRowViewHolder previousHolder = this.previousFocusedEvent.channel.getOwner();
            if (previousHolder != null) {
                previousHolder.updateFocus(false);
            }

            ServiceRowViewHolder holder = event.channel.getOwner();
            if (holder != null) {
                holder.updateFocus(true);
            }
        }
    }

    public final void updateFocusBounds(View container) {
        Rect containerRect = new Rect();
        container.getGlobalVisibleRect(containerRect);
        Rect recyclerRect = new Rect();
        this.recyclerView.getGlobalVisibleRect(recyclerRect);
        // Centring offset: the RecyclerView's top plus half of the height left over after the
        // container. leftBound excludes the row-header column, and focusLeft and focusRight become
        // leftBound plus 5 minutes and rightBound minus 15 minutes. At 8 px a minute those are 40
        // and 120 px.
        this.verticalOffset = (recyclerRect.height() - containerRect.height()) / 2 + recyclerRect.top;
        int left = this.leftBound = recyclerRect.left + this.marginLeft + this.serviceRowHeaderWidth;
        int right = this.rightBound = recyclerRect.right;
        int minuteWidth = this.minuteWidth;
        this.focusLeft = minuteWidth * 5 + left;
        this.focusRight = right - minuteWidth * 15;
        int logLevel = BuildInfo.level;
        this.scrollBoundsReady = true;
    }

    public final void updateFocusRange(View container) {
        View recycler = this.recyclerView;
        Rect rect = this.visibleRect;
        int newRight;
        // If the RecyclerView has no visible area there is no right limit. Otherwise the limit is
        // the visible right edge minus visibleDuration worth of width, computed from the
        // pixel-size dimension. At 8 px a minute that is 480 px an hour, so a 120 px margin.
        if (!recycler.getGlobalVisibleRect(rect)) {
            newRight = Integer.MAX_VALUE;
        } else {
            // Keep the focus range clear of the right edge of the grid
            int right = rect.right;
            Context context = recycler.getContext();
            long hourWidth = (context != null
                    ? context.getResources().getDimensionPixelSize(R.dimen.epg_grid_minute_width)
                    : Resources.getSystem().getDimensionPixelSize(R.dimen.epg_grid_minute_width))
                    * 60;
            newRight = right - (int) (visibleDuration * hourWidth / (int) TimeUnit.HOURS.toMillis(1L));
        }
        container.getGlobalVisibleRect(rect);
        // The stored range and the container are both clamped to that limit. If they overlap, the
        // range shrinks to their intersection: range 400 to 700 with container 500 to 900 gives
        // 500 to 700. Otherwise the range resets to the container. The initial 0 to 0 range
        // normally resets on the first call.
        this.focusRangeLeft = Math.min(this.focusRangeLeft, newRight);
        this.focusRangeRight = Math.min(this.focusRangeRight, newRight);
        rect.left = Math.min(rect.left, newRight);
        int right = rect.right = Math.min(rect.right, newRight);
        int left = rect.left;
        if (left <= this.focusRangeRight) {
            int rangeLeft = this.focusRangeLeft;
            if (right >= rangeLeft) {
                this.focusRangeLeft = Math.max(rangeLeft, left);
                this.focusRangeRight = Math.min(this.focusRangeRight, rect.right);
                return;
            }
        }
        Log.w("EpgGridAdapter", "The current focus is out of [focusRangeLeft, focusRangeRight]");
        this.focusRangeLeft = rect.left;
        this.focusRangeRight = rect.right;
    }

    /**
     * Called when an upward move from the first channel row leaves the grid.
     */
    public interface FocusEdgeListener {
        void onBoundaryReached();
    }

    /**
     * One grid element. row is the 1-based channel row, or 0 for header, footer and timeline
     * elements. position is the adapter position and key, and type is the view type. data holds a
     * ChannelItem for row headers, a ProgramSnapshot for cells, a Long time for timeline cells, or
     * null. layout is the Cell registered with the layout manager.
     */
    public static final class ElementData {
        public final int row;
        public final int position;
        public final int type;
        public final Object data;
        public final RelativeScrollLayoutManager.Cell layout;

        public ElementData(int row, int position, int type, Object data, RelativeScrollLayoutManager.Cell layout) {
            this.row = row;
            this.position = position;
            this.type = type;
            this.data = data;
            this.layout = layout;
        }
    }
}
