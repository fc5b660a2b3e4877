/*
 * Immutable snapshot of the about screen: app name, version, whether the app is up to date, and an
 * update status. copy builds a changed snapshot driven by a bit mask. UiUpdateCoroutine reads a
 * snapshot to fill the title, the version text and the AppInfoLayout status.
 */
package app.about;

import appupdate.UpdateStatus;

import kotlin.jvm.internal.Intrinsics;

public final class AboutUiState {

    public final String appName;

    public final String version;

    public final boolean upToDate;

    public final UpdateStatus updateStatus;

    public AboutUiState(String appName, String version, boolean upToDate, UpdateStatus updateStatus) {
        // Only updateStatus is checked, so appName and version may arrive as null. equals
        // tolerates that through Intrinsics.areEqual, but hashCode dereferences both.
        Intrinsics.checkNotNullParameter(updateStatus, "updateStatus");
        this.appName = appName;
        this.version = version;
        this.upToDate = upToDate;
        this.updateStatus = updateStatus;
    }

    /**
     * Bit value 4 keeps the old upToDate and bit value 8 keeps the old updateStatus, while appName
     * and version are always copied. For example, mask = 12 yields a copy equal to state.
     */
    public static AboutUiState copy(AboutUiState state, boolean upToDate, UpdateStatus updateStatus, int mask) {
        String appName = state.appName;
        String version = state.version;
        if ((mask & 4) != 0) {
            upToDate = state.upToDate;
        }
        if ((mask & 8) != 0) {
            updateStatus = state.updateStatus;
        }
        state.getClass();
        Intrinsics.checkNotNullParameter(updateStatus, "updateStatus");
        return new AboutUiState(appName, version, upToDate, updateStatus);
    }

    @Override
    public final String toString() {
        // Every instance prints the same fixed text, so no field value reaches the result.
        return "AboutUiState(\u2588\u2588)";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutUiState)) {
            return false;
        }
        AboutUiState other = (AboutUiState) obj;
        if (!Intrinsics.areEqual(this.appName, other.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, other.version)) {
            return false;
        }
        if (this.upToDate != other.upToDate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateStatus, other.updateStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31: ((appName*31 + version)*31 + upToDate)*31 +
        // updateStatus. Boolean.hashCode gives 1231 for true and 1237 for false, so two states
        // that differ only in upToDate differ by 6*31 = 186 in hash.
        int result = ((((this.version.hashCode() + (this.appName.hashCode() * 31)) * 31) + Boolean.hashCode(this.upToDate)) * 31);
        return this.updateStatus.hashCode() + result;
    }
}
