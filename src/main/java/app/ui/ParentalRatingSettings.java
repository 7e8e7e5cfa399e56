package app.ui;

import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecUtils;

import java.util.regex.Pattern;

import utils.ProgressDialog;

import player.MediaItem;
import player.Player;
import player.Timeline;

public final class ParentalRatingSettings implements player.Bundled.Factory, ProgressDialog.Callback, utils.Consumer, CodecUtils.Scorer {
    public ParentalRatingSettings(int variant) {}

    public static int parentalRatingNormOf(String name) {
        return parentalRatingNormValueOf(name);
    }

    public static int mappedLevel(int value) {
        if (value == 1) {
            return 3;
        }
        if (value == 2) {
            return 1;
        }
        if (value != 3) {
            throw null;
        }
        return 2;
    }

    public static int smallLimit(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 384;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    public static String parentalRatingNormKey(int value) {
        if (value == 1) {
            return "disabled";
        }
        if (value != 2) {
            throw null;
        }
        return "brasil";
    }

    public static int largeLimit(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 512;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    public static void throwNull(int first, int second, Class type) {
        throw null;
    }

    public static void checkIsNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String scheduleTypeName(int value) {
        if (value == 1) {
            return "FIXED_PERIOD";
        }
        if (value != 2) {
            throw null;
        }
        return "FIXED_GAP";
    }

    public static String stepName(int value) {
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (value == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    public static int parentalRatingNormValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("DISABLED")) {
            return 1;
        }
        if (!name.equals("BRASIL")) {
            throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ParentalRatingNormEnum."
                    .concat(name));
        }
        return 2;
    }

    @Override
    public int score(Object info) {
        CodecInfo codecInfo = (CodecInfo) info;
        Pattern pattern = CodecUtils.CODEC_PATTERN;
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void accept(Object listener) {
        ((com.google.android.exoplayer2.drm.e_2.a_2) listener).b();
    }

    @Override
    public player.Bundled fromBundle(Bundle bundle) {
        Bundle itemBundle = bundle.getBundle(Timeline.Window.KEY_MEDIA_ITEM);
        MediaItem mediaItem = itemBundle != null ? (MediaItem) MediaItem.CREATOR.fromBundle(itemBundle) : MediaItem.EMPTY;
        long presentationStartTime = bundle.getLong(Timeline.Window.KEY_PRESENTATION_START_TIME, -9223372036854775807L);
        long windowStartTime = bundle.getLong(Timeline.Window.KEY_WINDOW_START_TIME, -9223372036854775807L);
        long epochOffset = bundle.getLong(Timeline.Window.KEY_ELAPSED_REALTIME_EPOCH_OFFSET, -9223372036854775807L);
        boolean isSeekable = bundle.getBoolean(Timeline.Window.KEY_IS_SEEKABLE, false);
        boolean isDynamic = bundle.getBoolean(Timeline.Window.KEY_IS_DYNAMIC, false);
        Bundle liveBundle = bundle.getBundle(Timeline.Window.KEY_LIVE_CONFIGURATION);
        MediaItem.LiveConfiguration liveConfiguration = liveBundle != null ? (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.CREATOR.fromBundle(liveBundle) : null;
        boolean isPlaceholder = bundle.getBoolean(Timeline.Window.KEY_IS_PLACEHOLDER, false);
        long defaultPosition = bundle.getLong(Timeline.Window.KEY_DEFAULT_POSITION, 0L);
        long duration = bundle.getLong(Timeline.Window.KEY_DURATION, -9223372036854775807L);
        int firstPeriodIndex = bundle.getInt(Timeline.Window.KEY_FIRST_PERIOD_INDEX, 0);
        int lastPeriodIndex = bundle.getInt(Timeline.Window.KEY_LAST_PERIOD_INDEX, 0);
        long positionInFirstPeriod = bundle.getLong(Timeline.Window.KEY_POSITION_IN_FIRST_PERIOD, 0L);
        Timeline.Window window = new Timeline.Window();
        window.set(Timeline.Window.DEFAULT_UID, mediaItem, null, presentationStartTime, windowStartTime, epochOffset, isSeekable,
                isDynamic, liveConfiguration, defaultPosition, duration, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriod);
        window.isPlaceholder = isPlaceholder;
        return window;
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onPlayerEvent();
    }
}
