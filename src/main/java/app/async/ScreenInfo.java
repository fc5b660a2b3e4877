/*
 * Holds a screen size, density and ScreenDimensions alongside a crop size, density and
 * ScreenDimensions. It provides value equality, a hash built from all six fields and a mask-driven
 * copy. Any field may be null, and both equals and hashCode accept nulls.
 */
package app.async;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

import screen.ScreenDimensions;

public final class ScreenInfo {
    public final Size screenSize;
    public final Integer screenDensity;
    public final ScreenDimensions screenSizeClass;
    public final Size cropSize;
    public final Integer cropDensity;
    public final ScreenDimensions cropSizeClass;

    /**
     * Stores all six references as given, with no null checks.
     */
    public ScreenInfo(Size screenSize, Integer screenDensity, ScreenDimensions screenSizeClass, Size cropSize, Integer cropDensity, ScreenDimensions cropSizeClass) {
        this.screenSize = screenSize;
        this.screenDensity = screenDensity;
        this.screenSizeClass = screenSizeClass;
        this.cropSize = cropSize;
        this.cropDensity = cropDensity;
        this.cropSizeClass = cropSizeClass;
    }

    /**
     * Each set bit of mask keeps that field from screenInfo and ignores the matching argument. Bits:
     * 1 screenSize, 2 screenDensity, 4 screenSizeClass, 8 cropSize, 16 cropDensity, 32
     * cropSizeClass. Example: mask = 62 replaces only screenSize.
     */
    public static ScreenInfo copy(ScreenInfo screenInfo, Size screenSize, Integer screenDensity, ScreenDimensions screenSizeClass, Size cropSize, Integer cropDensity, ScreenDimensions cropSizeClass, int mask) {
        // Each bit is tested on its own, and bits 64 and higher are never tested, so they change
        // nothing.
        Size newScreenSize = (mask & 1) != 0 ? screenInfo.screenSize : screenSize;
        Integer newScreenDensity = (mask & 2) != 0 ? screenInfo.screenDensity : screenDensity;
        ScreenDimensions newScreenSizeClass = (mask & 4) != 0 ? screenInfo.screenSizeClass : screenSizeClass;
        Size newCropSize = (mask & 8) != 0 ? screenInfo.cropSize : cropSize;
        Integer newCropDensity = (mask & 16) != 0 ? screenInfo.cropDensity : cropDensity;
        ScreenDimensions newCropSizeClass = (mask & 32) != 0 ? screenInfo.cropSizeClass : cropSizeClass;
        // Throws NullPointerException for a null screenInfo even when mask is 0 and no field was
        // read.
        screenInfo.getClass();
        // Creates a fresh instance and leaves screenInfo itself unchanged.
        return new ScreenInfo(newScreenSize, newScreenDensity, newScreenSizeClass, newCropSize, newCropDensity, newCropSizeClass);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScreenInfo)) return false;
        ScreenInfo screenInfo = (ScreenInfo)obj;
        // areEqual is null-safe: two null fields match, while a null against a non-null does not.
        if (!Intrinsics.areEqual(this.screenSize, screenInfo.screenSize)) return false;
        if (!Intrinsics.areEqual(this.screenDensity, screenInfo.screenDensity)) return false;
        if (!Intrinsics.areEqual(this.screenSizeClass, screenInfo.screenSizeClass)) return false;
        if (!Intrinsics.areEqual(this.cropSize, screenInfo.cropSize)) return false;
        if (!Intrinsics.areEqual(this.cropDensity, screenInfo.cropDensity)) return false;
        if (!Intrinsics.areEqual(this.cropSizeClass, screenInfo.cropSizeClass)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // n stays 0 when screenSizeClass is null, matching the null-as-0 rule used for the other
        // fields.
        int n = 0;
        int n2 = this.screenSize == null ? 0 : this.screenSize.hashCode();
        // n2 + 0 is just n2. Fields fold in declaration order, with each step multiplying by 31.
        int n3 = (n2 + 0) * 31 + (this.screenDensity == null ? 0 : this.screenDensity.hashCode());
        if (this.screenSizeClass != null) {
            n = this.screenSizeClass.hashCode();
        }
        // Example: with only screenDensity = 2 set, n3 = 2, and four more multiplications by 31
        // give 2 * 923521 = 1847042.
        return (((n3 * 31 + n) * 31 + (this.cropSize == null ? 0 : this.cropSize.hashCode())) * 31 + (this.cropDensity == null ? 0 : this.cropDensity.hashCode())) * 31 + (this.cropSizeClass != null ? this.cropSizeClass.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text is fixed and never includes the field values.
        return "ScreenInfo(\u2588\u2588)";
    }
}
