/*
 * Immutable value form of a split install session state. The constructor stores nine fields, the
 * accessors return them, and equals, hashCode and toString are all built from those same nine
 * fields. equals accepts any SplitInstallSessionState and compares through its accessors, so it
 * can match another implementation that holds the same values.
 */
package splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.List;

public final class SplitInstallSessionStateValue extends SplitInstallSessionState {

    public final int sessionId;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final List<String> moduleNames;
    public final List<String> languages;
    public final PendingIntent resolutionIntent;
    public final List<Intent> splitFileIntents;

    /**
     * The lists and the intent are kept by reference, not copied, and may be null.
     */
    public SplitInstallSessionStateValue(
            int sessionId,
            int status,
            int errorCode,
            long bytesDownloaded,
            long totalBytesToDownload,
            List<String> moduleNames,
            List<String> languages,
            PendingIntent resolutionIntent,
            List<Intent> splitFileIntents) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    @Override
    public final long bytesDownloaded() {
        return bytesDownloaded;
    }

    @Override
    public final int errorCode() {
        return errorCode;
    }

    @Override
    @Deprecated
    public final PendingIntent resolutionIntent() {
        return resolutionIntent;
    }

    @Override
    public final int sessionId() {
        return sessionId;
    }

    @Override
    public final int status() {
        return status;
    }

    @Override
    public final long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    @Override
    public final List<String> languages() {
        return languages;
    }

    @Override
    public final List<String> moduleNames() {
        return moduleNames;
    }

    @Override
    public final List<Intent> getSplitFileIntents() {
        return splitFileIntents;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // A null or unrelated object falls through to false. Primitive fields compare with ==;
        // each list or intent field counts as equal when both sides are null or when equals on
        // this side's value returns true, and List.equals makes element order matter.
        if (o instanceof SplitInstallSessionState) {
            SplitInstallSessionState that = (SplitInstallSessionState) o;
            return (this.sessionId == that.sessionId())
                    && (this.status == that.status())
                    && (this.errorCode == that.errorCode())
                    && (this.bytesDownloaded == that.bytesDownloaded())
                    && (this.totalBytesToDownload == that.totalBytesToDownload())
                    && (this.moduleNames == null
                            ? that.moduleNames() == null
                            : this.moduleNames.equals(that.moduleNames()))
                    && (this.languages == null
                            ? that.languages() == null
                            : this.languages.equals(that.languages()))
                    && (this.resolutionIntent == null
                            ? that.resolutionIntent() == null
                            : this.resolutionIntent.equals(that.resolutionIntent()))
                    && (this.splitFileIntents == null
                            ? that.getSplitFileIntents() == null
                            : this.splitFileIntents.equals(that.getSplitFileIntents()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 in wrapping int arithmetic, then xors in one field, in
        // the same order as equals compares them; null references contribute 0.
        int h = 1;
        h *= 1000003;
        h ^= sessionId;
        h *= 1000003;
        h ^= status;
        h *= 1000003;
        h ^= errorCode;
        h *= 1000003;
        // A long is folded into an int by xoring its high and low 32 bits: 2^32 + 5 gives 1 xor
        // (2^32 + 5), whose low 32 bits are 4.
        h ^= (int) ((bytesDownloaded >>> 32) ^ bytesDownloaded);
        h *= 1000003;
        h ^= (int) ((totalBytesToDownload >>> 32) ^ totalBytesToDownload);
        h *= 1000003;
        h ^= (moduleNames == null) ? 0 : moduleNames.hashCode();
        h *= 1000003;
        h ^= (languages == null) ? 0 : languages.hashCode();
        h *= 1000003;
        h ^= (resolutionIntent == null) ? 0 : resolutionIntent.hashCode();
        h *= 1000003;
        h ^= (splitFileIntents == null) ? 0 : splitFileIntents.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // The output lists all nine fields in constructor order and prints null references as the
        // text null.
        return "SplitInstallSessionState{"
                + "sessionId=" + sessionId
                + ", status=" + status
                + ", errorCode=" + errorCode
                + ", bytesDownloaded=" + bytesDownloaded
                + ", totalBytesToDownload=" + totalBytesToDownload
                + ", moduleNamesNullable=" + moduleNames
                + ", languagesNullable=" + languages
                + ", resolutionIntent=" + resolutionIntent
                + ", splitFileIntents=" + splitFileIntents
                + "}";
    }
}
