/*
 * Bundles unrelated pieces behind one class: many static attribute-id arrays for player, tab,
 * chip, text-input and other widgets, a few static helpers, and instance methods for the seven
 * interfaces the class declares. The helpers pick a channel type from a capacity and an overflow
 * mode, build a lazily created one-thread executor, compute grown array capacities, and patch a
 * class loader by reflection. Patching flows from installDex or addLibraryDirectories into
 * installSplitDexes or addNativeLibraryDirectories. Both read the loader's pathList through
 * getPathList and extend one of its array fields through FieldArrayAppender. The class has no
 * instance fields, so the only shared state is the static executor and the SplitInstallLock
 * monitor held while native directories are appended.
 */
package app.drm;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import androidx.compose.ui.platform.z_2;

import app.util.ReflectUtils;

import oblanex.AppUpdateService;
import oblanex.AppUpdateServiceConstants;
import oblanex.AppUpdateServiceProxy;
import oblanex.AssetPackException;
import oblanex.ClientConfig;
import oblanex.DexElementMaker;
import oblanex.DexOptimizer;
import oblanex.DexPathListException;
import oblanex.FieldArrayAppender;
import oblanex.SplitLoader;

import channels.AbstractChannel;
import channels.BufferedChannel;
import channels.Channel;
import channels.ConflatedChannel;
import channels.RendezvousChannel;
import channels.UnlimitedChannel;

import codec.BodyCodec;
import codec.Disposable;

import com.google.android.gms.internal.ads.ax0;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.wy1;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;

import listener.ServiceListener;

import media.Category;

import org.json.JSONException;
import org.json.JSONObject;

import request.SplitRequest;

import serializer.Serializer;

import splitcompat.ExecutorThreadFactory;

import splitinstall.SplitInstallLock;

import status.SplitStatusListener;

/**
 * Its overriding methods delegate to the static helpers below, wrap one library call, build a JSON
 * object, throw, or do nothing. No instance field exists, so every instance created in the static
 * fields behaves the same way.
 */
public class SplitCompatBridge implements Serializer, rv, wy1, ClientConfig, qk0, SplitLoader, ServiceListener {


    /**
     * Five separate instances of this class are created at class initialization: this one and the
     * four that follow. Having no per-instance state, they act alike, but they are distinct
     * objects, so reference comparisons between them are false.
     */
    public static final SplitCompatBridge INSTANCE = new SplitCompatBridge();
    public static final gt ADS_INSTANCE = new gt(2);
    public static final SplitCompatBridge DEFAULT_INSTANCE = new SplitCompatBridge();
    public static final SplitCompatBridge SHARED_INSTANCE = new SplitCompatBridge();
    public static final SplitCompatBridge COMMON_INSTANCE = new SplitCompatBridge();
    public static final SplitCompatBridge BRIDGE_INSTANCE = new SplitCompatBridge();
    /**
     * Single-id array; the same resize_mode id is also listed in PLAYER_VIEW_ATTRS and
     * EXTENDED_PLAYER_VIEW_ATTRS. Like every array here, its ids sit in a fixed order, so
     * inserting or reordering an entry shifts the index of every later id for any code that reads
     * by position.
     */
    public static final int[] RESIZE_MODE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.resize_mode};
    /**
     * Fourteen ids covering ad markers, bar gravity and height, buffered and played colours, the
     * four scrubber sizes and drawable, touch target height and unplayed colour. Every one of them
     * also appears in PLAYER_CONTROL_ATTRS, in the same relative order.
     */
    public static final int[] CastTimeBar = {com.bromteck.multicables.android.streaming.R.attr.ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.ad_marker_width, com.bromteck.multicables.android.streaming.R.attr.bar_gravity, com.bromteck.multicables.android.streaming.R.attr.bar_height, com.bromteck.multicables.android.streaming.R.attr.buffered_color, com.bromteck.multicables.android.streaming.R.attr.played_ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.played_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_disabled_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_dragged_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_drawable, com.bromteck.multicables.android.streaming.R.attr.scrubber_enabled_size, com.bromteck.multicables.android.streaming.R.attr.touch_target_height, com.bromteck.multicables.android.streaming.R.attr.unplayed_color};

    /**
     * Twenty-three ids: the fourteen of CastTimeBar plus nine more. The nine are
     * controller_layout_id, repeat_toggle_modes, the five show_*_button flags, show_timeout and
     * time_bar_min_update_interval, placed in alphabetical position rather than appended, so
     * shared ids sit at different indices than in CastTimeBar.
     */
    public static final int[] PLAYER_CONTROL_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.ad_marker_width, com.bromteck.multicables.android.streaming.R.attr.bar_gravity, com.bromteck.multicables.android.streaming.R.attr.bar_height, com.bromteck.multicables.android.streaming.R.attr.buffered_color, com.bromteck.multicables.android.streaming.R.attr.controller_layout_id, com.bromteck.multicables.android.streaming.R.attr.played_ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.played_color, com.bromteck.multicables.android.streaming.R.attr.repeat_toggle_modes, com.bromteck.multicables.android.streaming.R.attr.scrubber_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_disabled_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_dragged_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_drawable, com.bromteck.multicables.android.streaming.R.attr.scrubber_enabled_size, com.bromteck.multicables.android.streaming.R.attr.show_fastforward_button, com.bromteck.multicables.android.streaming.R.attr.show_next_button, com.bromteck.multicables.android.streaming.R.attr.show_previous_button, com.bromteck.multicables.android.streaming.R.attr.show_rewind_button, com.bromteck.multicables.android.streaming.R.attr.show_shuffle_button, com.bromteck.multicables.android.streaming.R.attr.show_timeout, com.bromteck.multicables.android.streaming.R.attr.time_bar_min_update_interval, com.bromteck.multicables.android.streaming.R.attr.touch_target_height, com.bromteck.multicables.android.streaming.R.attr.unplayed_color};

    /**
     * Thirty ids that add layout, artwork, ad, buffering, shutter, surface and controller-use
     * settings to the time-bar ids. Unlike PLAYER_CONTROL_ATTRS it has no bar_gravity, and among
     * the show_*_button flags it holds only the shuffle one.
     */
    public static final int[] PLAYER_VIEW_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.ad_marker_width, com.bromteck.multicables.android.streaming.R.attr.auto_show, com.bromteck.multicables.android.streaming.R.attr.bar_height, com.bromteck.multicables.android.streaming.R.attr.buffered_color, com.bromteck.multicables.android.streaming.R.attr.controller_layout_id, com.bromteck.multicables.android.streaming.R.attr.default_artwork, com.bromteck.multicables.android.streaming.R.attr.hide_during_ads, com.bromteck.multicables.android.streaming.R.attr.hide_on_touch, com.bromteck.multicables.android.streaming.R.attr.keep_content_on_player_reset, com.bromteck.multicables.android.streaming.R.attr.played_ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.played_color, com.bromteck.multicables.android.streaming.R.attr.player_layout_id, com.bromteck.multicables.android.streaming.R.attr.repeat_toggle_modes, com.bromteck.multicables.android.streaming.R.attr.resize_mode, com.bromteck.multicables.android.streaming.R.attr.scrubber_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_disabled_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_dragged_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_drawable, com.bromteck.multicables.android.streaming.R.attr.scrubber_enabled_size, com.bromteck.multicables.android.streaming.R.attr.show_buffering, com.bromteck.multicables.android.streaming.R.attr.show_shuffle_button, com.bromteck.multicables.android.streaming.R.attr.show_timeout, com.bromteck.multicables.android.streaming.R.attr.shutter_background_color, com.bromteck.multicables.android.streaming.R.attr.surface_type, com.bromteck.multicables.android.streaming.R.attr.time_bar_min_update_interval, com.bromteck.multicables.android.streaming.R.attr.touch_target_height, com.bromteck.multicables.android.streaming.R.attr.unplayed_color, com.bromteck.multicables.android.streaming.R.attr.use_artwork, com.bromteck.multicables.android.streaming.R.attr.use_controller};

    /**
     * PLAYER_CONTROL_ATTRS plus animation_enabled, show_subtitle_button and show_vr_button,
     * twenty-six ids in all. The extra ids fall in between, so indices do not carry over:
     * bar_gravity is at index 2 in PLAYER_CONTROL_ATTRS but at index 3 here, after
     * animation_enabled.
     */
    public static final int[] EXTENDED_PLAYER_CONTROL_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.ad_marker_width, com.bromteck.multicables.android.streaming.R.attr.animation_enabled, com.bromteck.multicables.android.streaming.R.attr.bar_gravity, com.bromteck.multicables.android.streaming.R.attr.bar_height, com.bromteck.multicables.android.streaming.R.attr.buffered_color, com.bromteck.multicables.android.streaming.R.attr.controller_layout_id, com.bromteck.multicables.android.streaming.R.attr.played_ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.played_color, com.bromteck.multicables.android.streaming.R.attr.repeat_toggle_modes, com.bromteck.multicables.android.streaming.R.attr.scrubber_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_disabled_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_dragged_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_drawable, com.bromteck.multicables.android.streaming.R.attr.scrubber_enabled_size, com.bromteck.multicables.android.streaming.R.attr.show_fastforward_button, com.bromteck.multicables.android.streaming.R.attr.show_next_button, com.bromteck.multicables.android.streaming.R.attr.show_previous_button, com.bromteck.multicables.android.streaming.R.attr.show_rewind_button, com.bromteck.multicables.android.streaming.R.attr.show_shuffle_button, com.bromteck.multicables.android.streaming.R.attr.show_subtitle_button, com.bromteck.multicables.android.streaming.R.attr.show_timeout, com.bromteck.multicables.android.streaming.R.attr.show_vr_button, com.bromteck.multicables.android.streaming.R.attr.time_bar_min_update_interval, com.bromteck.multicables.android.streaming.R.attr.touch_target_height, com.bromteck.multicables.android.streaming.R.attr.unplayed_color};

    /**
     * Thirty-four ids: PLAYER_VIEW_ATTRS plus animation_enabled, bar_gravity, show_subtitle_button
     * and show_vr_button. For example, resize_mode sits at index 14 in PLAYER_VIEW_ATTRS and at
     * index 16 here, because animation_enabled and bar_gravity come before it.
     */
    public static final int[] EXTENDED_PLAYER_VIEW_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.ad_marker_width, com.bromteck.multicables.android.streaming.R.attr.animation_enabled, com.bromteck.multicables.android.streaming.R.attr.auto_show, com.bromteck.multicables.android.streaming.R.attr.bar_gravity, com.bromteck.multicables.android.streaming.R.attr.bar_height, com.bromteck.multicables.android.streaming.R.attr.buffered_color, com.bromteck.multicables.android.streaming.R.attr.controller_layout_id, com.bromteck.multicables.android.streaming.R.attr.default_artwork, com.bromteck.multicables.android.streaming.R.attr.hide_during_ads, com.bromteck.multicables.android.streaming.R.attr.hide_on_touch, com.bromteck.multicables.android.streaming.R.attr.keep_content_on_player_reset, com.bromteck.multicables.android.streaming.R.attr.played_ad_marker_color, com.bromteck.multicables.android.streaming.R.attr.played_color, com.bromteck.multicables.android.streaming.R.attr.player_layout_id, com.bromteck.multicables.android.streaming.R.attr.repeat_toggle_modes, com.bromteck.multicables.android.streaming.R.attr.resize_mode, com.bromteck.multicables.android.streaming.R.attr.scrubber_color, com.bromteck.multicables.android.streaming.R.attr.scrubber_disabled_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_dragged_size, com.bromteck.multicables.android.streaming.R.attr.scrubber_drawable, com.bromteck.multicables.android.streaming.R.attr.scrubber_enabled_size, com.bromteck.multicables.android.streaming.R.attr.show_buffering, com.bromteck.multicables.android.streaming.R.attr.show_shuffle_button, com.bromteck.multicables.android.streaming.R.attr.show_subtitle_button, com.bromteck.multicables.android.streaming.R.attr.show_timeout, com.bromteck.multicables.android.streaming.R.attr.show_vr_button, com.bromteck.multicables.android.streaming.R.attr.shutter_background_color, com.bromteck.multicables.android.streaming.R.attr.surface_type, com.bromteck.multicables.android.streaming.R.attr.time_bar_min_update_interval, com.bromteck.multicables.android.streaming.R.attr.touch_target_height, com.bromteck.multicables.android.streaming.R.attr.unplayed_color, com.bromteck.multicables.android.streaming.R.attr.use_artwork, com.bromteck.multicables.android.streaming.R.attr.use_controller};

    /**
     * Three ids, for button size, colour scheme and scope URIs, in that order.
     */
    public static final int[] SCOPED_BUTTON_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.buttonSize, com.bromteck.multicables.android.streaming.R.attr.colorScheme, com.bromteck.multicables.android.streaming.R.attr.scopeUris};

    /**
     * EMPTY_ATTRS and NO_ATTRS are two separate zero-length arrays. Arrays.equals treats them as
     * equal while == does not, and any index into either is out of bounds.
     */
    public static final int[] EMPTY_ATTRS = new int[0];

    /**
     * Same zero entries as EMPTY_ATTRS but a different array object.
     */
    public static final int[] NO_ATTRS = new int[0];

    /**
     * The three platform ids (background, touchscreenBlocksFocus, keyboardNavigationCluster) come
     * first. Elevation is taken from a different application R class than the remaining app ids;
     * several arrays below mix the two application R classes in the same way, so each id has to
     * stay with the class it is listed under.
     */
    public static final int[] APP_BAR_ATTRS = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.expanded, com.bromteck.multicables.android.streaming.R.attr.liftOnScroll, com.bromteck.multicables.android.streaming.R.attr.liftOnScrollTargetViewId, com.bromteck.multicables.android.streaming.R.attr.statusBarForeground};

    /**
     * Three scroll ids, for effect, flags and interpolator.
     */
    public static final int[] SCROLL_LAYOUT_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.layout_scrollEffect, com.bromteck.multicables.android.streaming.R.attr.layout_scrollFlags, com.bromteck.multicables.android.streaming.R.attr.layout_scrollInterpolator};

    /**
     * Twelve ids. The radius and both offsets appear twice, once plain and once in a WithText
     * form, so code that reads them picks between two separate entries.
     */
    public static final int[] BADGE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.backgroundColor, com.bromteck.multicables.android.streaming.R.attr.badgeGravity, com.bromteck.multicables.android.streaming.R.attr.badgeRadius, com.bromteck.multicables.android.streaming.R.attr.badgeTextColor, com.bromteck.multicables.android.streaming.R.attr.badgeWidePadding, com.bromteck.multicables.android.streaming.R.attr.badgeWithTextRadius, com.bromteck.multicables.android.streaming.R.attr.horizontalOffset, com.bromteck.multicables.android.streaming.R.attr.horizontalOffsetWithText, com.bromteck.multicables.android.streaming.R.attr.maxCharacterCount, com.bromteck.multicables.android.streaming.R.attr.number, com.bromteck.multicables.android.streaming.R.attr.verticalOffset, com.bromteck.multicables.android.streaming.R.attr.verticalOffsetWithText};

    /**
     * Platform indeterminate leads, followed by eight app ids: indicator colour, show and hide
     * animation behaviour and delays, and track colour, corner radius and thickness.
     * CIRCULAR_INDICATOR_ATTRS and LINEAR_INDICATOR_ATTRS hold the shape-specific ids separately.
     */
    public static final int[] PROGRESS_INDICATOR_ATTRS = {android.R.attr.indeterminate, com.bromteck.multicables.android.streaming.R.attr.hideAnimationBehavior, com.bromteck.multicables.android.streaming.R.attr.indicatorColor, com.bromteck.multicables.android.streaming.R.attr.minHideDelay, com.bromteck.multicables.android.streaming.R.attr.showAnimationBehavior, com.bromteck.multicables.android.streaming.R.attr.showDelay, com.bromteck.multicables.android.streaming.R.attr.trackColor, com.bromteck.multicables.android.streaming.R.attr.trackCornerRadius, com.bromteck.multicables.android.streaming.R.attr.trackThickness};

    /**
     * Twelve ids. backgroundTint and elevation come from the other application R class, and the
     * fab and padding-inset ids come from the main one. Of the padding insets, only bottom, left
     * and right are present, not top.
     */
    public static final int[] FAB_CRADLE_BAR_ATTRS = {com.soldatec.android.drm.R.attr.backgroundTint, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.fabAlignmentMode, com.bromteck.multicables.android.streaming.R.attr.fabAnimationMode, com.bromteck.multicables.android.streaming.R.attr.fabCradleMargin, com.bromteck.multicables.android.streaming.R.attr.fabCradleRoundedCornerRadius, com.bromteck.multicables.android.streaming.R.attr.fabCradleVerticalOffset, com.bromteck.multicables.android.streaming.R.attr.hideOnScroll, com.bromteck.multicables.android.streaming.R.attr.navigationIconTint, com.bromteck.multicables.android.streaming.R.attr.paddingBottomSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingLeftSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingRightSystemWindowInsets};

    /**
     * Platform minHeight paired with one translation flag.
     */
    public static final int[] ITEM_TRANSLATION_ATTRS = {android.R.attr.minHeight, com.bromteck.multicables.android.streaming.R.attr.itemHorizontalTranslationEnabled};

    /**
     * Twenty-two ids: three platform ids, backgroundTint from the other R class, eight behavior_*
     * ids and the gesture-inset flag. Then come the seven system-window inset ids, in the same
     * order as SYSTEM_INSETS_ATTRS, and the shape-appearance pair.
     */
    public static final int[] SHEET_BEHAVIOR_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, com.soldatec.android.drm.R.attr.backgroundTint, com.bromteck.multicables.android.streaming.R.attr.behavior_draggable, com.bromteck.multicables.android.streaming.R.attr.behavior_expandedOffset, com.bromteck.multicables.android.streaming.R.attr.behavior_fitToContents, com.bromteck.multicables.android.streaming.R.attr.behavior_halfExpandedRatio, com.bromteck.multicables.android.streaming.R.attr.behavior_hideable, com.bromteck.multicables.android.streaming.R.attr.behavior_peekHeight, com.bromteck.multicables.android.streaming.R.attr.behavior_saveFlags, com.bromteck.multicables.android.streaming.R.attr.behavior_skipCollapsed, com.bromteck.multicables.android.streaming.R.attr.gestureInsetBottomIgnored, com.bromteck.multicables.android.streaming.R.attr.marginLeftSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.marginRightSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.marginTopSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingBottomSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingLeftSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingRightSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingTopSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay};

    /**
     * Thirteen ids: platform min width and height, six card* ids, and five contentPadding ids
     * (shorthand plus bottom, left, right, top). Unlike SHAPED_CONTENT_ATTRS, it has no start or
     * end padding.
     */
    public static final int[] CARD_ATTRS = {android.R.attr.minWidth, android.R.attr.minHeight, com.bromteck.multicables.android.streaming.R.attr.cardBackgroundColor, com.bromteck.multicables.android.streaming.R.attr.cardCornerRadius, com.bromteck.multicables.android.streaming.R.attr.cardElevation, com.bromteck.multicables.android.streaming.R.attr.cardMaxElevation, com.bromteck.multicables.android.streaming.R.attr.cardPreventCornerOverlap, com.bromteck.multicables.android.streaming.R.attr.cardUseCompatPadding, com.bromteck.multicables.android.streaming.R.attr.contentPadding, com.bromteck.multicables.android.streaming.R.attr.contentPaddingBottom, com.bromteck.multicables.android.streaming.R.attr.contentPaddingLeft, com.bromteck.multicables.android.streaming.R.attr.contentPaddingRight, com.bromteck.multicables.android.streaming.R.attr.contentPaddingTop};

    /**
     * Seven platform text and checkable ids lead. closeIcon is the only id here from the other
     * application R class; its closeIcon* siblings come from the main one.
     */
    public static final int[] CHIP_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.bromteck.multicables.android.streaming.R.attr.checkedIcon, com.bromteck.multicables.android.streaming.R.attr.checkedIconEnabled, com.bromteck.multicables.android.streaming.R.attr.checkedIconTint, com.bromteck.multicables.android.streaming.R.attr.checkedIconVisible, com.bromteck.multicables.android.streaming.R.attr.chipBackgroundColor, com.bromteck.multicables.android.streaming.R.attr.chipCornerRadius, com.bromteck.multicables.android.streaming.R.attr.chipEndPadding, com.bromteck.multicables.android.streaming.R.attr.chipIcon, com.bromteck.multicables.android.streaming.R.attr.chipIconEnabled, com.bromteck.multicables.android.streaming.R.attr.chipIconSize, com.bromteck.multicables.android.streaming.R.attr.chipIconTint, com.bromteck.multicables.android.streaming.R.attr.chipIconVisible, com.bromteck.multicables.android.streaming.R.attr.chipMinHeight, com.bromteck.multicables.android.streaming.R.attr.chipMinTouchTargetSize, com.bromteck.multicables.android.streaming.R.attr.chipStartPadding, com.bromteck.multicables.android.streaming.R.attr.chipStrokeColor, com.bromteck.multicables.android.streaming.R.attr.chipStrokeWidth, com.bromteck.multicables.android.streaming.R.attr.chipSurfaceColor, com.soldatec.android.drm.R.attr.closeIcon, com.bromteck.multicables.android.streaming.R.attr.closeIconEnabled, com.bromteck.multicables.android.streaming.R.attr.closeIconEndPadding, com.bromteck.multicables.android.streaming.R.attr.closeIconSize, com.bromteck.multicables.android.streaming.R.attr.closeIconStartPadding, com.bromteck.multicables.android.streaming.R.attr.closeIconTint, com.bromteck.multicables.android.streaming.R.attr.closeIconVisible, com.bromteck.multicables.android.streaming.R.attr.ensureMinTouchTargetSize, com.bromteck.multicables.android.streaming.R.attr.hideMotionSpec, com.bromteck.multicables.android.streaming.R.attr.iconEndPadding, com.bromteck.multicables.android.streaming.R.attr.iconStartPadding, com.bromteck.multicables.android.streaming.R.attr.rippleColor, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.showMotionSpec, com.bromteck.multicables.android.streaming.R.attr.textEndPadding, com.bromteck.multicables.android.streaming.R.attr.textStartPadding};

    /**
     * Seven ids; selectionRequired and singleSelection recur in BUTTON_GROUP_ATTRS.
     */
    public static final int[] CHIP_GROUP_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.checkedChip, com.bromteck.multicables.android.streaming.R.attr.chipSpacing, com.bromteck.multicables.android.streaming.R.attr.chipSpacingHorizontal, com.bromteck.multicables.android.streaming.R.attr.chipSpacingVertical, com.bromteck.multicables.android.streaming.R.attr.selectionRequired, com.bromteck.multicables.android.streaming.R.attr.singleLine, com.bromteck.multicables.android.streaming.R.attr.singleSelection};

    /**
     * Three circular-indicator ids: direction, inset and size.
     */
    public static final int[] CIRCULAR_INDICATOR_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.indicatorDirectionCircular, com.bromteck.multicables.android.streaming.R.attr.indicatorInset, com.bromteck.multicables.android.streaming.R.attr.indicatorSize};
    /**
     * Two ids, for face background and number text colour.
     */
    public static final int[] CLOCK_FACE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.clockFaceBackgroundColor, com.bromteck.multicables.android.streaming.R.attr.clockNumberTextColor};
    /**
     * Three ids; materialCircleRadius also stands alone in CIRCLE_RADIUS_ATTRS.
     */
    public static final int[] CLOCK_HAND_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.clockHandColor, com.bromteck.multicables.android.streaming.R.attr.materialCircleRadius, com.bromteck.multicables.android.streaming.R.attr.selectorSize};
    /**
     * Twenty-three ids. title comes from the other application R class and all the rest from the
     * main one, among them the six expandedTitleMargin variants.
     */
    public static final int[] COLLAPSING_TITLE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.collapsedTitleGravity, com.bromteck.multicables.android.streaming.R.attr.collapsedTitleTextAppearance, com.bromteck.multicables.android.streaming.R.attr.collapsedTitleTextColor, com.bromteck.multicables.android.streaming.R.attr.contentScrim, com.bromteck.multicables.android.streaming.R.attr.expandedTitleGravity, com.bromteck.multicables.android.streaming.R.attr.expandedTitleMargin, com.bromteck.multicables.android.streaming.R.attr.expandedTitleMarginBottom, com.bromteck.multicables.android.streaming.R.attr.expandedTitleMarginEnd, com.bromteck.multicables.android.streaming.R.attr.expandedTitleMarginStart, com.bromteck.multicables.android.streaming.R.attr.expandedTitleMarginTop, com.bromteck.multicables.android.streaming.R.attr.expandedTitleTextAppearance, com.bromteck.multicables.android.streaming.R.attr.expandedTitleTextColor, com.bromteck.multicables.android.streaming.R.attr.extraMultilineHeightEnabled, com.bromteck.multicables.android.streaming.R.attr.forceApplySystemWindowInsetTop, com.bromteck.multicables.android.streaming.R.attr.maxLines, com.bromteck.multicables.android.streaming.R.attr.scrimAnimationDuration, com.bromteck.multicables.android.streaming.R.attr.scrimVisibleHeightTrigger, com.bromteck.multicables.android.streaming.R.attr.statusBarScrim, com.soldatec.android.drm.R.attr.title, com.bromteck.multicables.android.streaming.R.attr.titleCollapseMode, com.bromteck.multicables.android.streaming.R.attr.titleEnabled, com.bromteck.multicables.android.streaming.R.attr.titlePositionInterpolator, com.bromteck.multicables.android.streaming.R.attr.toolbarId};
    /**
     * Two ids: collapse mode and its parallax multiplier.
     */
    public static final int[] COLLAPSE_LAYOUT_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.layout_collapseMode, com.bromteck.multicables.android.streaming.R.attr.layout_collapseParallaxMultiplier};
    /**
     * Six ids; elevation is from the other R class. The hide and show motion-spec ids recur in
     * CHIP_ATTRS and FAB_ATTRS.
     */
    public static final int[] EXTENDABLE_BUTTON_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.collapsedSize, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.extendMotionSpec, com.bromteck.multicables.android.streaming.R.attr.hideMotionSpec, com.bromteck.multicables.android.streaming.R.attr.showMotionSpec, com.bromteck.multicables.android.streaming.R.attr.shrinkMotionSpec};
    /**
     * Two flags; AUTO_HIDE_ATTRS holds the first of them on its own.
     */
    public static final int[] AUTO_HIDE_SHRINK_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.behavior_autoHide, com.bromteck.multicables.android.streaming.R.attr.behavior_autoShrink};
    /**
     * Seventeen ids led by platform enabled. backgroundTint, backgroundTintMode and elevation come
     * from the other R class.
     */
    public static final int[] FAB_ATTRS = {android.R.attr.enabled, com.soldatec.android.drm.R.attr.backgroundTint, com.soldatec.android.drm.R.attr.backgroundTintMode, com.bromteck.multicables.android.streaming.R.attr.borderWidth, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.ensureMinTouchTargetSize, com.bromteck.multicables.android.streaming.R.attr.fabCustomSize, com.bromteck.multicables.android.streaming.R.attr.fabSize, com.bromteck.multicables.android.streaming.R.attr.hideMotionSpec, com.bromteck.multicables.android.streaming.R.attr.hoveredFocusedTranslationZ, com.bromteck.multicables.android.streaming.R.attr.maxImageSize, com.bromteck.multicables.android.streaming.R.attr.pressedTranslationZ, com.bromteck.multicables.android.streaming.R.attr.rippleColor, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.showMotionSpec, com.bromteck.multicables.android.streaming.R.attr.useCompatPadding};
    /**
     * One-id subset of AUTO_HIDE_SHRINK_ATTRS.
     */
    public static final int[] AUTO_HIDE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.behavior_autoHide};
    /**
     * Two spacing ids, item and line.
     */
    public static final int[] SPACING_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.itemSpacing, com.bromteck.multicables.android.streaming.R.attr.lineSpacing};
    /**
     * Two platform foreground ids followed by one app flag.
     */
    public static final int[] FOREGROUND_ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity, com.bromteck.multicables.android.streaming.R.attr.foregroundInsidePadding};
    /**
     * Seven inset ids: three margins, then four paddings. They match the tail of
     * SHEET_BEHAVIOR_ATTRS id for id, and NAVIGATION_HEADER_ATTRS holds two of them (padding
     * bottom and top).
     */
    public static final int[] SYSTEM_INSETS_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.marginLeftSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.marginRightSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.marginTopSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingBottomSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingLeftSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingRightSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingTopSystemWindowInsets};
    /**
     * Two ids: indeterminate animation type and linear direction.
     */
    public static final int[] LINEAR_INDICATOR_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.indeterminateAnimationType, com.bromteck.multicables.android.streaming.R.attr.indicatorDirectionLinear};
    /**
     * Platform inputType followed by the item layout and items ids.
     */
    public static final int[] SIMPLE_ITEMS_ATTRS = {android.R.attr.inputType, com.bromteck.multicables.android.streaming.R.attr.simpleItemLayout, com.bromteck.multicables.android.streaming.R.attr.simpleItems};
    /**
     * Twenty-one ids: six platform ids (background, four insets, checkable) and fifteen app ids.
     * Six of the app ids come from the other R class: backgroundTint, backgroundTintMode,
     * elevation, icon, iconTint and iconTintMode.
     */
    public static final int[] BUTTON_ATTRS = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, com.soldatec.android.drm.R.attr.backgroundTint, com.soldatec.android.drm.R.attr.backgroundTintMode, com.bromteck.multicables.android.streaming.R.attr.cornerRadius, com.soldatec.android.drm.R.attr.elevation, com.soldatec.android.drm.R.attr.icon, com.bromteck.multicables.android.streaming.R.attr.iconGravity, com.bromteck.multicables.android.streaming.R.attr.iconPadding, com.bromteck.multicables.android.streaming.R.attr.iconSize, com.soldatec.android.drm.R.attr.iconTint, com.soldatec.android.drm.R.attr.iconTintMode, com.bromteck.multicables.android.streaming.R.attr.rippleColor, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.strokeColor, com.bromteck.multicables.android.streaming.R.attr.strokeWidth};
    /**
     * Three ids; two of them also appear in CHIP_GROUP_ATTRS.
     */
    public static final int[] BUTTON_GROUP_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.checkedButton, com.bromteck.multicables.android.streaming.R.attr.selectionRequired, com.bromteck.multicables.android.streaming.R.attr.singleSelection};
    /**
     * Platform windowFullscreen, then day and year styles, nested scrolling and range fill colour.
     */
    public static final int[] CALENDAR_ATTRS = {android.R.attr.windowFullscreen, com.bromteck.multicables.android.streaming.R.attr.dayInvalidStyle, com.bromteck.multicables.android.streaming.R.attr.daySelectedStyle, com.bromteck.multicables.android.streaming.R.attr.dayStyle, com.bromteck.multicables.android.streaming.R.attr.dayTodayStyle, com.bromteck.multicables.android.streaming.R.attr.nestedScrollable, com.bromteck.multicables.android.streaming.R.attr.rangeFillColor, com.bromteck.multicables.android.streaming.R.attr.yearSelectedStyle, com.bromteck.multicables.android.streaming.R.attr.yearStyle, com.bromteck.multicables.android.streaming.R.attr.yearTodayStyle};
    /**
     * Four platform inset ids, then six item ids for fill, shape, stroke and text colour.
     */
    public static final int[] CALENDAR_ITEM_ATTRS = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.bromteck.multicables.android.streaming.R.attr.itemFillColor, com.bromteck.multicables.android.streaming.R.attr.itemShapeAppearance, com.bromteck.multicables.android.streaming.R.attr.itemShapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.itemStrokeColor, com.bromteck.multicables.android.streaming.R.attr.itemStrokeWidth, com.bromteck.multicables.android.streaming.R.attr.itemTextColor};
    /**
     * Platform checkable leads; the shape-appearance pair and the stroke colour and width recur in
     * BUTTON_ATTRS.
     */
    public static final int[] CHECKABLE_CARD_ATTRS = {android.R.attr.checkable, com.bromteck.multicables.android.streaming.R.attr.cardForegroundColor, com.bromteck.multicables.android.streaming.R.attr.checkedIcon, com.bromteck.multicables.android.streaming.R.attr.checkedIconGravity, com.bromteck.multicables.android.streaming.R.attr.checkedIconMargin, com.bromteck.multicables.android.streaming.R.attr.checkedIconSize, com.bromteck.multicables.android.streaming.R.attr.checkedIconTint, com.bromteck.multicables.android.streaming.R.attr.rippleColor, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.state_dragged, com.bromteck.multicables.android.streaming.R.attr.strokeColor, com.bromteck.multicables.android.streaming.R.attr.strokeWidth};
    /**
     * buttonTint comes from the other R class. THEMED_BUTTON_TINT_ATTRS is this array without
     * centerIfNoTextEnabled.
     */
    public static final int[] CHECKBOX_ATTRS = {com.soldatec.android.drm.R.attr.buttonTint, com.bromteck.multicables.android.streaming.R.attr.centerIfNoTextEnabled, com.bromteck.multicables.android.streaming.R.attr.useMaterialThemeColors};
    /**
     * Five divider ids: colour, start and end insets, thickness and last-item flag.
     */
    public static final int[] DIVIDER_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.dividerColor, com.bromteck.multicables.android.streaming.R.attr.dividerInsetEnd, com.bromteck.multicables.android.streaming.R.attr.dividerInsetStart, com.bromteck.multicables.android.streaming.R.attr.dividerThickness, com.bromteck.multicables.android.streaming.R.attr.lastItemDecorated};
    /**
     * Two ids; the second also stands alone in MATERIAL_THEME_COLORS_ATTRS.
     */
    public static final int[] THEMED_BUTTON_TINT_ATTRS = {com.soldatec.android.drm.R.attr.buttonTint, com.bromteck.multicables.android.streaming.R.attr.useMaterialThemeColors};
    /**
     * Shape-appearance pair, which also appears inside many of the larger arrays here.
     */
    public static final int[] SHAPE_APPEARANCE_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay};
    /**
     * Holds both the platform lineHeight and an app lineHeight; these are distinct ids, so the
     * array has two lineHeight entries.
     */
    public static final int[] LETTER_SPACING_LINE_HEIGHT_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight, com.bromteck.multicables.android.streaming.R.attr.lineHeight};
    /**
     * As LETTER_SPACING_LINE_HEIGHT_ATTRS, but textAppearance replaces letterSpacing in the first
     * slot.
     */
    public static final int[] TEXT_APPEARANCE_LINE_HEIGHT_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight, com.bromteck.multicables.android.streaming.R.attr.lineHeight};
    /**
     * Five toolbar ids: logo bounds and scale type, navigation icon tint, and centring of subtitle
     * and title.
     */
    public static final int[] TOOLBAR_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.logoAdjustViewBounds, com.bromteck.multicables.android.streaming.R.attr.logoScaleType, com.bromteck.multicables.android.streaming.R.attr.navigationIconTint, com.bromteck.multicables.android.streaming.R.attr.subtitleCentered, com.bromteck.multicables.android.streaming.R.attr.titleCentered};
    /**
     * Platform height, width and colour precede the horizontal margin and shape appearance.
     */
    public static final int[] ACTIVE_INDICATOR_ATTRS = {android.R.attr.height, android.R.attr.width, android.R.attr.color, com.bromteck.multicables.android.streaming.R.attr.marginHorizontal, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance};
    /**
     * Fourteen ids; backgroundTint and elevation come from the other R class.
     */
    public static final int[] NAVIGATION_BAR_ATTRS = {com.soldatec.android.drm.R.attr.backgroundTint, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.itemActiveIndicatorStyle, com.bromteck.multicables.android.streaming.R.attr.itemBackground, com.bromteck.multicables.android.streaming.R.attr.itemIconSize, com.bromteck.multicables.android.streaming.R.attr.itemIconTint, com.bromteck.multicables.android.streaming.R.attr.itemPaddingBottom, com.bromteck.multicables.android.streaming.R.attr.itemPaddingTop, com.bromteck.multicables.android.streaming.R.attr.itemRippleColor, com.bromteck.multicables.android.streaming.R.attr.itemTextAppearanceActive, com.bromteck.multicables.android.streaming.R.attr.itemTextAppearanceInactive, com.bromteck.multicables.android.streaming.R.attr.itemTextColor, com.bromteck.multicables.android.streaming.R.attr.labelVisibilityMode, com.bromteck.multicables.android.streaming.R.attr.menu};

    /**
     * Five ids; the two padding insets here also appear in SYSTEM_INSETS_ATTRS.
     */
    public static final int[] NAVIGATION_HEADER_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.headerLayout, com.bromteck.multicables.android.streaming.R.attr.itemMinHeight, com.bromteck.multicables.android.streaming.R.attr.menuGravity, com.bromteck.multicables.android.streaming.R.attr.paddingBottomSystemWindowInsets, com.bromteck.multicables.android.streaming.R.attr.paddingTopSystemWindowInsets};

    /**
     * Thirty-five ids: four platform ids, then thirty-one app ids, of which only elevation comes
     * from the other R class.
     */
    public static final int[] NAVIGATION_VIEW_ATTRS = {android.R.attr.layout_gravity, android.R.attr.background, android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, com.bromteck.multicables.android.streaming.R.attr.bottomInsetScrimEnabled, com.bromteck.multicables.android.streaming.R.attr.dividerInsetEnd, com.bromteck.multicables.android.streaming.R.attr.dividerInsetStart, com.bromteck.multicables.android.streaming.R.attr.drawerLayoutCornerSize, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.headerLayout, com.bromteck.multicables.android.streaming.R.attr.itemBackground, com.bromteck.multicables.android.streaming.R.attr.itemHorizontalPadding, com.bromteck.multicables.android.streaming.R.attr.itemIconPadding, com.bromteck.multicables.android.streaming.R.attr.itemIconSize, com.bromteck.multicables.android.streaming.R.attr.itemIconTint, com.bromteck.multicables.android.streaming.R.attr.itemMaxLines, com.bromteck.multicables.android.streaming.R.attr.itemRippleColor, com.bromteck.multicables.android.streaming.R.attr.itemShapeAppearance, com.bromteck.multicables.android.streaming.R.attr.itemShapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.itemShapeFillColor, com.bromteck.multicables.android.streaming.R.attr.itemShapeInsetBottom, com.bromteck.multicables.android.streaming.R.attr.itemShapeInsetEnd, com.bromteck.multicables.android.streaming.R.attr.itemShapeInsetStart, com.bromteck.multicables.android.streaming.R.attr.itemShapeInsetTop, com.bromteck.multicables.android.streaming.R.attr.itemTextAppearance, com.bromteck.multicables.android.streaming.R.attr.itemTextColor, com.bromteck.multicables.android.streaming.R.attr.itemVerticalPadding, com.bromteck.multicables.android.streaming.R.attr.menu, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.subheaderColor, com.bromteck.multicables.android.streaming.R.attr.subheaderInsetEnd, com.bromteck.multicables.android.streaming.R.attr.subheaderInsetStart, com.bromteck.multicables.android.streaming.R.attr.subheaderTextAppearance, com.bromteck.multicables.android.streaming.R.attr.topInsetScrimEnabled};

    /**
     * One-id array; the same id is also in CLOCK_HAND_ATTRS.
     */
    public static final int[] CIRCLE_RADIUS_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.materialCircleRadius};

    /**
     * Two ids: minimum separation and values.
     */
    public static final int[] SLIDER_VALUES_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.minSeparation, com.bromteck.multicables.android.streaming.R.attr.values};

    /**
     * Single inset-foreground id.
     */
    public static final int[] INSET_FOREGROUND_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.insetForeground};

    /**
     * Single overlap-top behaviour id.
     */
    public static final int[] OVERLAP_TOP_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.behavior_overlapTop};

    /**
     * Ten ids: corner family and corner size, each given once for all corners and once for each of
     * the four corners.
     */
    public static final int[] SHAPE_CORNER_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.cornerFamily, com.bromteck.multicables.android.streaming.R.attr.cornerFamilyBottomLeft, com.bromteck.multicables.android.streaming.R.attr.cornerFamilyBottomRight, com.bromteck.multicables.android.streaming.R.attr.cornerFamilyTopLeft, com.bromteck.multicables.android.streaming.R.attr.cornerFamilyTopRight, com.bromteck.multicables.android.streaming.R.attr.cornerSize, com.bromteck.multicables.android.streaming.R.attr.cornerSizeBottomLeft, com.bromteck.multicables.android.streaming.R.attr.cornerSizeBottomRight, com.bromteck.multicables.android.streaming.R.attr.cornerSizeTopLeft, com.bromteck.multicables.android.streaming.R.attr.cornerSizeTopRight};

    /**
     * Eleven ids: seven contentPadding variants, including start and end, then the
     * shape-appearance pair and the stroke colour and width.
     */
    public static final int[] SHAPED_CONTENT_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.contentPadding, com.bromteck.multicables.android.streaming.R.attr.contentPaddingBottom, com.bromteck.multicables.android.streaming.R.attr.contentPaddingEnd, com.bromteck.multicables.android.streaming.R.attr.contentPaddingLeft, com.bromteck.multicables.android.streaming.R.attr.contentPaddingRight, com.bromteck.multicables.android.streaming.R.attr.contentPaddingStart, com.bromteck.multicables.android.streaming.R.attr.contentPaddingTop, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.strokeColor, com.bromteck.multicables.android.streaming.R.attr.strokeWidth};

    /**
     * Twenty-two ids: five platform ids (enabled, value, stepSize, valueFrom, valueTo) followed by
     * seventeen halo, label, thumb, tick and track ids.
     */
    public static final int[] SLIDER_ATTRS = {android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo, com.bromteck.multicables.android.streaming.R.attr.haloColor, com.bromteck.multicables.android.streaming.R.attr.haloRadius, com.bromteck.multicables.android.streaming.R.attr.labelBehavior, com.bromteck.multicables.android.streaming.R.attr.labelStyle, com.bromteck.multicables.android.streaming.R.attr.thumbColor, com.bromteck.multicables.android.streaming.R.attr.thumbElevation, com.bromteck.multicables.android.streaming.R.attr.thumbRadius, com.bromteck.multicables.android.streaming.R.attr.thumbStrokeColor, com.bromteck.multicables.android.streaming.R.attr.thumbStrokeWidth, com.bromteck.multicables.android.streaming.R.attr.tickColor, com.bromteck.multicables.android.streaming.R.attr.tickColorActive, com.bromteck.multicables.android.streaming.R.attr.tickColorInactive, com.bromteck.multicables.android.streaming.R.attr.tickVisible, com.bromteck.multicables.android.streaming.R.attr.trackColor, com.bromteck.multicables.android.streaming.R.attr.trackColorActive, com.bromteck.multicables.android.streaming.R.attr.trackColorInactive, com.bromteck.multicables.android.streaming.R.attr.trackHeight};

    /**
     * Eight ids; backgroundTint, backgroundTintMode and elevation come from the other R class.
     */
    public static final int[] SNACKBAR_ATTRS = {android.R.attr.maxWidth, com.bromteck.multicables.android.streaming.R.attr.actionTextColorAlpha, com.bromteck.multicables.android.streaming.R.attr.animationMode, com.bromteck.multicables.android.streaming.R.attr.backgroundOverlayColorAlpha, com.soldatec.android.drm.R.attr.backgroundTint, com.soldatec.android.drm.R.attr.backgroundTintMode, com.soldatec.android.drm.R.attr.elevation, com.bromteck.multicables.android.streaming.R.attr.maxActionInlineWidth};

    /**
     * Single id, also present in CHECKBOX_ATTRS and THEMED_BUTTON_TINT_ATTRS.
     */
    public static final int[] MATERIAL_THEME_COLORS_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.useMaterialThemeColors};

    /**
     * All three ids are platform ones: icon, layout, text.
     */
    public static final int[] ICON_LAYOUT_TEXT_ATTRS = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};

    /**
     * Twenty-six tab ids, all from the main application R class.
     */
    public static final int[] TAB_LAYOUT_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.tabBackground, com.bromteck.multicables.android.streaming.R.attr.tabContentStart, com.bromteck.multicables.android.streaming.R.attr.tabGravity, com.bromteck.multicables.android.streaming.R.attr.tabIconTint, com.bromteck.multicables.android.streaming.R.attr.tabIconTintMode, com.bromteck.multicables.android.streaming.R.attr.tabIndicator, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorAnimationDuration, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorAnimationMode, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorColor, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorFullWidth, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorGravity, com.bromteck.multicables.android.streaming.R.attr.tabIndicatorHeight, com.bromteck.multicables.android.streaming.R.attr.tabInlineLabel, com.bromteck.multicables.android.streaming.R.attr.tabMaxWidth, com.bromteck.multicables.android.streaming.R.attr.tabMinWidth, com.bromteck.multicables.android.streaming.R.attr.tabMode, com.bromteck.multicables.android.streaming.R.attr.tabPadding, com.bromteck.multicables.android.streaming.R.attr.tabPaddingBottom, com.bromteck.multicables.android.streaming.R.attr.tabPaddingEnd, com.bromteck.multicables.android.streaming.R.attr.tabPaddingStart, com.bromteck.multicables.android.streaming.R.attr.tabPaddingTop, com.bromteck.multicables.android.streaming.R.attr.tabRippleColor, com.bromteck.multicables.android.streaming.R.attr.tabSelectedTextColor, com.bromteck.multicables.android.streaming.R.attr.tabTextAppearance, com.bromteck.multicables.android.streaming.R.attr.tabTextColor, com.bromteck.multicables.android.streaming.R.attr.tabUnboundedRipple};

    /**
     * Twelve platform text ids, then four app ids. Both the platform fontFamily and an app
     * fontFamily are present as separate entries, and the app fontFamily and textAllCaps come from
     * the other R class.
     */
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.soldatec.android.drm.R.attr.fontFamily, com.bromteck.multicables.android.streaming.R.attr.fontVariationSettings, com.soldatec.android.drm.R.attr.textAllCaps, com.bromteck.multicables.android.streaming.R.attr.textLocale};

    /**
     * Single focused-rectangle flag.
     */
    public static final int[] FOCUSED_RECT_ATTRS = {com.bromteck.multicables.android.streaming.R.attr.textInputLayoutFocusedRectEnabled};

    /**
     * Seven platform ids (enabled, hint colour, max and min width, hint, max and min ems) lead;
     * all the following box, counter, icon, error, helper, hint, placeholder, prefix and suffix
     * ids come from the main R class.
     */
    public static final int[] TEXT_INPUT_ATTRS = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.bromteck.multicables.android.streaming.R.attr.boxBackgroundColor, com.bromteck.multicables.android.streaming.R.attr.boxBackgroundMode, com.bromteck.multicables.android.streaming.R.attr.boxCollapsedPaddingTop, com.bromteck.multicables.android.streaming.R.attr.boxCornerRadiusBottomEnd, com.bromteck.multicables.android.streaming.R.attr.boxCornerRadiusBottomStart, com.bromteck.multicables.android.streaming.R.attr.boxCornerRadiusTopEnd, com.bromteck.multicables.android.streaming.R.attr.boxCornerRadiusTopStart, com.bromteck.multicables.android.streaming.R.attr.boxStrokeColor, com.bromteck.multicables.android.streaming.R.attr.boxStrokeErrorColor, com.bromteck.multicables.android.streaming.R.attr.boxStrokeWidth, com.bromteck.multicables.android.streaming.R.attr.boxStrokeWidthFocused, com.bromteck.multicables.android.streaming.R.attr.counterEnabled, com.bromteck.multicables.android.streaming.R.attr.counterMaxLength, com.bromteck.multicables.android.streaming.R.attr.counterOverflowTextAppearance, com.bromteck.multicables.android.streaming.R.attr.counterOverflowTextColor, com.bromteck.multicables.android.streaming.R.attr.counterTextAppearance, com.bromteck.multicables.android.streaming.R.attr.counterTextColor, com.bromteck.multicables.android.streaming.R.attr.endIconCheckable, com.bromteck.multicables.android.streaming.R.attr.endIconContentDescription, com.bromteck.multicables.android.streaming.R.attr.endIconDrawable, com.bromteck.multicables.android.streaming.R.attr.endIconMode, com.bromteck.multicables.android.streaming.R.attr.endIconTint, com.bromteck.multicables.android.streaming.R.attr.endIconTintMode, com.bromteck.multicables.android.streaming.R.attr.errorContentDescription, com.bromteck.multicables.android.streaming.R.attr.errorEnabled, com.bromteck.multicables.android.streaming.R.attr.errorIconDrawable, com.bromteck.multicables.android.streaming.R.attr.errorIconTint, com.bromteck.multicables.android.streaming.R.attr.errorIconTintMode, com.bromteck.multicables.android.streaming.R.attr.errorTextAppearance, com.bromteck.multicables.android.streaming.R.attr.errorTextColor, com.bromteck.multicables.android.streaming.R.attr.expandedHintEnabled, com.bromteck.multicables.android.streaming.R.attr.helperText, com.bromteck.multicables.android.streaming.R.attr.helperTextEnabled, com.bromteck.multicables.android.streaming.R.attr.helperTextTextAppearance, com.bromteck.multicables.android.streaming.R.attr.helperTextTextColor, com.bromteck.multicables.android.streaming.R.attr.hintAnimationEnabled, com.bromteck.multicables.android.streaming.R.attr.hintEnabled, com.bromteck.multicables.android.streaming.R.attr.hintTextAppearance, com.bromteck.multicables.android.streaming.R.attr.hintTextColor, com.bromteck.multicables.android.streaming.R.attr.passwordToggleContentDescription, com.bromteck.multicables.android.streaming.R.attr.passwordToggleDrawable, com.bromteck.multicables.android.streaming.R.attr.passwordToggleEnabled, com.bromteck.multicables.android.streaming.R.attr.passwordToggleTint, com.bromteck.multicables.android.streaming.R.attr.passwordToggleTintMode, com.bromteck.multicables.android.streaming.R.attr.placeholderText, com.bromteck.multicables.android.streaming.R.attr.placeholderTextAppearance, com.bromteck.multicables.android.streaming.R.attr.placeholderTextColor, com.bromteck.multicables.android.streaming.R.attr.prefixText, com.bromteck.multicables.android.streaming.R.attr.prefixTextAppearance, com.bromteck.multicables.android.streaming.R.attr.prefixTextColor, com.bromteck.multicables.android.streaming.R.attr.shapeAppearance, com.bromteck.multicables.android.streaming.R.attr.shapeAppearanceOverlay, com.bromteck.multicables.android.streaming.R.attr.startIconCheckable, com.bromteck.multicables.android.streaming.R.attr.startIconContentDescription, com.bromteck.multicables.android.streaming.R.attr.startIconDrawable, com.bromteck.multicables.android.streaming.R.attr.startIconTint, com.bromteck.multicables.android.streaming.R.attr.startIconTintMode, com.bromteck.multicables.android.streaming.R.attr.suffixText, com.bromteck.multicables.android.streaming.R.attr.suffixTextAppearance, com.bromteck.multicables.android.streaming.R.attr.suffixTextColor};

    /**
     * Platform textAppearance followed by two enforcement flags.
     */
    public static final int[] THEME_ENFORCEMENT_ATTRS = {android.R.attr.textAppearance, com.bromteck.multicables.android.streaming.R.attr.enforceMaterialTheme, com.bromteck.multicables.android.streaming.R.attr.enforceTextAppearance};

    /**
     * Seven platform ids followed by backgroundTint from the other R class.
     */
    public static final int[] LABEL_ATTRS = {android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.padding, android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text, com.soldatec.android.drm.R.attr.backgroundTint};
    /**
     * Null until the first getOrCreateExecutor call; after that it holds the one pool shared by
     * every caller, since the field is static and nothing here resets it.
     */
    public static ThreadPoolExecutor executor;

    /**
     * Chooses a channel type after applying defaultsMask. Capacity is tested in the order -2, -1,
     * 0, Integer.MAX_VALUE, then 1 with mode 2, so each input reaches exactly one constructor.
     * Example: createChannel(10, 1, 0) skips all of those cases and returns BufferedChannel(10,
     * 1).
     */
    public static AbstractChannel createChannel(int capacity, int onBufferOverflow, int defaultsMask) {
        // Bit 0 of defaultsMask discards the passed capacity and uses 0; bit 1 discards the passed
        // overflow mode and uses 1. Example: createChannel(64, 3, 3) behaves as createChannel(0,
        // 1, 0) and yields a RendezvousChannel.
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = 1;
        }
        // Every capacity except -2 is handled in this block; -2 falls through to the code after
        // it.
        if (capacity != -2) {
            // -1 is accepted only together with overflow mode 1, which the exception message calls
            // the default. Any other mode throws IllegalArgumentException before a channel is
            // built.
            if (capacity == -1) {
                if (!(onBufferOverflow == 1)) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                }
                return new ConflatedChannel(null);
            }
            if (capacity != 0) {
                // Integer.MAX_VALUE picks the unlimited channel whatever the overflow mode is.
                if (capacity == Integer.MAX_VALUE) {
                    return new UnlimitedChannel(null);
                }
                // Capacity 1 with mode 2 becomes a conflated channel, the same type as capacity
                // -1. Every other positive capacity, and any negative one other than -1 and -2,
                // reaches BufferedChannel unchanged. Example: (1, 2, 0) gives ConflatedChannel,
                // while (1, 1, 0) gives BufferedChannel(1, 1).
                if (!(capacity == 1 && onBufferOverflow == 2)) {
                    return new BufferedChannel(capacity, onBufferOverflow, null);
                }
                return new ConflatedChannel(null);
            }
            // Capacity 0 with any mode other than 1 becomes a one-slot BufferedChannel; with mode
            // 1 it is a RendezvousChannel.
            if (onBufferOverflow != 1) {
                return new BufferedChannel(1, onBufferOverflow, null);
            }
            return new RendezvousChannel(null);
        }
        // For capacity -2 the size depends only on the mode: Channel.Factory.DEFAULT_CAPACITY for
        // mode 1, otherwise 1.
        int bufferCapacity = 1;
        if (onBufferOverflow == 1) {
            // The discarded getClass() call dereferences Channel.FACTORY, so a null FACTORY throws
            // NullPointerException here before the constant is read.
            Channel.FACTORY.getClass();
            bufferCapacity = Channel.Factory.DEFAULT_CAPACITY;
        }
        return new BufferedChannel(bufferCapacity, onBufferOverflow, null);
    }

    /**
     * Builds the pool on first use and returns the same instance afterwards. It has one core
     * thread, a maximum of one thread and an unbounded LinkedBlockingQueue. Submitted tasks
     * therefore run one at a time in queue order and are not rejected for lack of room; threads
     * come from ExecutorThreadFactory.
     */
    public static ThreadPoolExecutor getOrCreateExecutor() {
        if (executor == null) {
            ThreadPoolExecutor threadPoolExecutor;

            threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ExecutorThreadFactory());
            executor = threadPoolExecutor;
            // Lets the single core thread end after 10 seconds idle; the pool stays usable and
            // starts a new thread on the next submission.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    /**
     * Throws NullPointerException with a fixed message when given null, and otherwise returns
     * normally without returning the argument.
     */
    public static void requireNonNull(Object _obj) {
        if (_obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Returns a capacity at least as large as the given minimum capacity.
     *
     * @param oldCapacity current capacity
     * @param minCapacity desired capacity
     * @return capacity to allocate.
     */
    public static int growCapacity(final int oldCapacity, final int minCapacity) {
        // A negative minCapacity means the required size no longer fits in an int, so the method
        // stops with AssertionError instead of computing a size.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Grows by half plus one: oldCapacity 10 gives 16, and 0 gives 1. For large oldCapacity
        // the sum wraps to a negative number.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        // signed compare: newCapacity may be less than minCapacity when
        // minCapacity is very large, due to overflow.
        if (newCapacity < minCapacity) {
            // When the 1.5x step falls short, the result is twice the highest power of two below
            // minCapacity, which for minCapacity 2 or more is the smallest power of two at least
            // minCapacity. Example: old 10 and min 20 give 16 < 20, highestOneBit(19) = 16, result
            // 32.
            final int minGrow = Integer.highestOneBit(minCapacity - 1);
            newCapacity = minGrow + minGrow;
        }
        // Any negative value is clamped to Integer.MAX_VALUE. Example: old 1,500,000,000 and min
        // 1,500,000,001 make the first step wrap negative. highestOneBit(1,500,000,000) is
        // 1,073,741,824, doubling that wraps to Integer.MIN_VALUE, and MAX_VALUE is returned.
        return newCapacity < 0 ? Integer.MAX_VALUE: newCapacity;
    }

    /**
     * Reads the loader's pathList field by reflection; the value is returned untyped so the two
     * installers below can look up array fields on it.
     */
    public static Object getPathList(ClassLoader _context) {
        final Field fieldPathList = ReflectUtils.findField(_context, "pathList");
        try {
            // Any failure of the reflective read is rethrown as AssetPackException, keeping the
            // original as cause. The message names the field, the loader class and the expected
            // type.
            return Object.class.cast(fieldPathList.get(_context));
        } catch (Exception e) {
            throw new AssetPackException(String.format("Failed to get value of field %s of type %s on object of type %s",
                    fieldPathList.getName(), _context.getClass().getName(), Object.class.getName()), e);
        }
    }

    /**
     * Adds the parent directory of each given file to the loader's nativeLibraryDirectories,
     * skipping directories already listed. Example: /a/lib/x.so, /a/lib/y.so and /b/z.so give
     * parents {/a/lib, /b}. If /a/lib is already listed, only /b is appended.
     */
    public static void addNativeLibraryDirectories(ClassLoader _context, HashSet _additionalNativeLibraryDirectories) {
        // An empty set returns before the loader is touched, so no reflection runs and nothing is
        // logged.
        if (_additionalNativeLibraryDirectories.isEmpty()) {
            return;
        }
        final HashSet allNativeLibraryDirectories = new HashSet<File>();
        Iterator<File> iterator = _additionalNativeLibraryDirectories.iterator();

        for (; iterator.hasNext();) {
            final File additionalNativeLibraryDirectory = iterator.next();

            // Each entry must have a parent: getParentFile() returns null for a bare name, and
            // getAbsolutePath() on that would throw NullPointerException.
            Log.d("Splitcompat", "Adding native library parent directory: " + additionalNativeLibraryDirectory.getParentFile().getAbsolutePath());
            // Collecting parents in a HashSet turns files that share a directory into a single
            // entry.
            allNativeLibraryDirectories.add(additionalNativeLibraryDirectory.getParentFile());
        }

        final Object pathList = getPathList(_context);
        final FieldArrayAppender appender = new FieldArrayAppender(pathList, ReflectUtils.findField(pathList, "nativeLibraryDirectories"), File.class);

        // Removing current entries relies on File.equals, which compares abstract paths, so the
        // same directory written differently is not treated as already present.
        allNativeLibraryDirectories.removeAll(Arrays.asList((File[]) appender.getArray()));

        // Counted after duplicates are removed; the count can be zero, and an empty collection is
        // then still passed to the appender.
        int allNativeLibraryDirectoriesSize = allNativeLibraryDirectories.size();

        // The append runs under the SplitInstallLock class monitor, so it is serialized with other
        // code that synchronizes on that class. The earlier read of the current array and the
        // duplicate removal happen outside this lock.
        synchronized(SplitInstallLock.class) {
            Log.d("Splitcompat", "Adding directories " + allNativeLibraryDirectoriesSize);
            appender.appendCollection(allNativeLibraryDirectories);
        }


    }

    /**
     * Adds one dex file to the loader's dexElements unless it is already there. It reads each
     * existing element's file through the field named by _dexFileHandleFieldName and returns true
     * at once on a match. Otherwise it may run the optimizer, then builds elements with the maker
     * and hands them to the appender. It returns false only when a required optimization fails;
     * element-building errors end in DexPathListException.
     */
    public static boolean installSplitDexes(ClassLoader _classLoader, File _optimisedDirectory, File _additionalDexFile,boolean _installForSystemApplication,DexElementMaker _dexElementMaker,String _dexFileHandleFieldName,DexOptimizer _dexOptimizer) {
        // makeDexElements fills this list with the errors it collects; a non-empty list afterwards
        // means element creation reported failures.
        final ArrayList suppressedExceptions = new ArrayList();
        final Object pathList = getPathList(_classLoader);
        final FieldArrayAppender appender = new FieldArrayAppender(pathList, ReflectUtils.findField(pathList, "dexElements"), Object.class);
        // Snapshot of the current array; elements appended later in this call are not in it.
        final List dexElements = Arrays.asList((Object[]) appender.getArray());
        List existingDexFiles = new ArrayList();
        Iterator<Object> elementIterator = dexElements.iterator();

        while(elementIterator.hasNext()) {
            Object element = elementIterator.next();
            // The field is looked up per element, so each element is resolved against its own
            // class.
            Field zipFileField = ReflectUtils.findField(element, _dexFileHandleFieldName);
            Object existingDexFile;
            try {
                // Both a reflective failure and a value that is not a File end in
                // AssetPackException, because the cast happens inside the try.
                existingDexFile = File.class.cast(zipFileField.get(element));
            } catch (Exception e) {
                throw new AssetPackException(String.format("Failed to get value of field %s of type %s on object of type %s",
                        zipFileField.getName(), element.getClass().getName(), File.class.getName()), e);
            }

            existingDexFiles.add((File) existingDexFile);
        }

        // The check uses File.equals, so a repeat call with the same path returns true without
        // touching the loader.
        if(existingDexFiles.contains(_additionalDexFile)) {
            return true;
        } else {
            // Installs for system apps skip the optimizer entirely. For others, a false result
            // from optimize stops the install before any element is created.
            if(!_installForSystemApplication
                    && !_dexOptimizer.optimize(pathList, _additionalDexFile, _optimisedDirectory)) {
                Log.w("SplitCompat", "Should be optimized " + _additionalDexFile.getPath());
                return false;
            } else {
                // The dex file is passed as a one-item mutable list, together with the optimized
                // directory and the shared error list.
                Object[] additionalElements = _dexElementMaker.makeDexElements(pathList, new ArrayList(Collections.singleton(_additionalDexFile)), _optimisedDirectory, suppressedExceptions);

                // The new elements are handed over before errors are checked, so when errors were
                // collected the elements remain in the loader and the method still throws.
                appender.appendList(Arrays.asList(additionalElements));
                if(!suppressedExceptions.isEmpty()) {
                    DexPathListException exception = new DexPathListException("DexPathList.makeDexElement failed");
                    int i;
                    // Holds the number of collected errors, not the number of created elements.
                    int additionalElementsSize = suppressedExceptions.size();

                    for(i = 0; i < additionalElementsSize; i++) {
                        // Each error is cast to IOException for logging, so the list must hold
                        // only IOException instances. Any other type throws ClassCastException in
                        // place of the DexPathListException.
                        Log.e("SplitCompat", "DexPathList.makeDexElement failed", (IOException)suppressedExceptions.get(i));
                    }

                    // The errors are also appended to the path list's
                    // dexElementsSuppressedExceptions before the throw; the thrown exception
                    // itself carries only a fixed message and no cause.
                    new FieldArrayAppender(pathList, ReflectUtils.findField(pathList, "dexElementsSuppressedExceptions"), IOException.class).appendList(suppressedExceptions);
                    throw exception;
                } else {
                    return true;
                }
            }
        }
    }



    /**
     * Casts the argument to Disposable and calls dispose(); null gives NullPointerException, and
     * any other type gives ClassCastException.
     */
    @Override
    public void a(Object nativeObject) {
        ((Disposable) nativeObject).dispose();
    }

    /**
     * Builds three top-level keys. request holds base_url and signals; response holds body,
     * headers, response_code and latency; flags sits beside the other two at the top level.
     */
    @Override
    public JSONObject b(Object source) throws JSONException {
        ax0 collector = (ax0) source;
        JSONObject result = new JSONObject();
        JSONObject request = new JSONObject();
        JSONObject response = new JSONObject();
        // In org.json, putting a null value removes the key, so a null base URL, signals, body or
        // flags leaves that key out rather than writing JSON null.
        request.put("base_url", collector.c.b);
        request.put("signals", collector.b);
        ex0 adResponse = collector.a;
        response.put("body", adResponse.c);
        // The headers are first passed through BodyCodec's formatter via toJson, and the value
        // stored is whatever that call returns.
        response.put("headers", BodyCodec.INSTANCE.formatter.toJson(adResponse.b));
        response.put("response_code", adResponse.a);
        // If a numeric value put here is NaN or infinite, put throws JSONException, which this
        // method passes on to its caller.
        response.put("latency", adResponse.d);
        result.put("request", request);
        result.put("response", response);
        result.put("flags", collector.c.h);
        return result;
    }



    /**
     * Always returns null; no file is kept.
     */
    @Override
    public File resolveFile(SplitRequest request) {
        return null;
    }

    /**
     * Returns a KeyAgreement for the algorithm name. With a null provider, the registered
     * providers are searched in preference order; otherwise only the given Provider object is
     * asked. An unsupported algorithm raises NoSuchAlgorithmException to the caller.
     */
    @Override
    public Object d(String algorithm,
                 Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return KeyAgreement.getInstance(algorithm);
        } else
            return KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        // reading the field initializes the constants class
        int serviceCode = AppUpdateServiceConstants.CODE;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only for a binder whose implementation lives in
        // this process under that descriptor; if that object is an AppUpdateService, it is used
        // directly.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        if (queryLocalInterface instanceof AppUpdateService) {
            return (AppUpdateService) queryLocalInterface;
        }
        // Every other binder, including any remote one, is wrapped in AppUpdateServiceProxy.
        return new AppUpdateServiceProxy(iBinder);
    }

    /**
     * Passes fixed choices to installSplitDexes: the dex file handle field "zip", plus new maker
     * and optimizer objects created on each call. Its result is returned unchanged.
     */
    @Override
    public boolean installDex(ClassLoader classLoader, File optimizedDirectory, File dexFile, boolean forSystemApp) {
        return SplitCompatBridge.installSplitDexes(classLoader, optimizedDirectory, dexFile, forSystemApp, new androidx.compose.ui.platform.o(), "zip",new z_2());
    }

    /**
     * Wraps source in a DrmCipherDataSource that receives the position, key and IV as given; no
     * checks on them are made here.
     */
    @Override
    public Category createDataSource(Category source, long position, byte key[],byte iv[]) {
        return new DrmCipherDataSource(source,position,key,iv);
    }


    /**
     * Delegates unchanged to addNativeLibraryDirectories.
     */
    @Override
    public void addLibraryDirectories(ClassLoader classLoader, HashSet directories) {
        SplitCompatBridge.addNativeLibraryDirectories(classLoader, directories);
    }

    /**
     * A throw of a null reference raises NullPointerException, so both of these methods fail on
     * every call.
     */
    public void handleBundle(Bundle bundle) { throw null; };
    public Bundle handleRequest(String req, Bundle bundle) { throw null; };

    /**
     * Empty body: status changes are ignored, and the listener is never called here.
     */
    @Override
    public void onStatusChanged(SplitRequest request, SplitStatusListener listener) { }

    /**
     * Like handleBundle, each of these four methods throws NullPointerException on every call.
     */
    public void handleMediaUri(int i, Uri uri, boolean b, Bundle extras) { throw null; };
    public void handleEvent(int i, Bundle extras) { throw null; };
    public void handleCommand(String cm, Bundle extras) { throw null; };
    public void handleCallback(String req, Bundle extras) { throw null; };

}
