package app.async;

import android.util.Size;

/**
 * Screen and crop size, density and size class. Every field may be null.
 */
public final class ScreenInfo {
    public final Size screenSize;
    public final Integer screenDensity;
    public final jc.a_2 screenSizeClass;
    public final Size cropSize;
    public final Integer cropDensity;
    public final jc.a_2 cropSizeClass;

    public ScreenInfo(Size screenSize, Integer screenDensity, jc.a_2 screenSizeClass, Size cropSize, Integer cropDensity, jc.a_2 cropSizeClass) {
        this.screenSize = screenSize;
        this.screenDensity = screenDensity;
        this.screenSizeClass = screenSizeClass;
        this.cropSize = cropSize;
        this.cropDensity = cropDensity;
        this.cropSizeClass = cropSizeClass;
    }

    /**
     * Each set bit of n keeps that field from screenInfo and ignores the matching argument. Bits:
     * 1 screenSize, 2 screenDensity, 4 screenSizeClass, 8 cropSize, 16 cropDensity, 32
     * cropSizeClass. Example: n = 62 replaces only screenSize.
     */
    public static ScreenInfo copy(ScreenInfo screenInfo, Size size, Integer integer, jc.a_2 screenSizeClass, Size size2, Integer integer2, jc.a_2 screenSizeClass2, int n) {
        Size size3 = (n & 1) != 0 ? screenInfo.screenSize : size;
        Integer n2 = (n & 2) != 0 ? screenInfo.screenDensity : integer;
        jc.a_2 screenSizeClass3 = (n & 4) != 0 ? screenInfo.screenSizeClass : screenSizeClass;
        Size size4 = (n & 8) != 0 ? screenInfo.cropSize : size2;
        Integer n3 = (n & 16) != 0 ? screenInfo.cropDensity : integer2;
        jc.a_2 screenSizeClass4 = (n & 32) != 0 ? screenInfo.cropSizeClass : screenSizeClass2;
        // Throws NullPointerException for a null screenInfo even when n is 0 and no field was
        // read.
        screenInfo.getClass();
        return new ScreenInfo(size3, n2, screenSizeClass3, size4, n3, screenSizeClass4);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScreenInfo)) return false;
        ScreenInfo screenInfo = (ScreenInfo)obj;
        if (!df.j.b(this.screenSize, screenInfo.screenSize)) return false;
        if (!df.j.b(this.screenDensity, screenInfo.screenDensity)) return false;
        if (!df.j.b(this.screenSizeClass, screenInfo.screenSizeClass)) return false;
        if (!df.j.b(this.cropSize, screenInfo.cropSize)) return false;
        if (!df.j.b(this.cropDensity, screenInfo.cropDensity)) return false;
        if (!df.j.b(this.cropSizeClass, screenInfo.cropSizeClass)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int n = 0;
        int n2 = this.screenSize == null ? 0 : this.screenSize.hashCode();
        // The hash folds the six fields in declaration order, multiplying by 31 and counting null
        // as 0. Reordering fields changes every hash.
        int n3 = (n2 + 0) * 31 + (this.screenDensity == null ? 0 : this.screenDensity.hashCode());
        if (this.screenSizeClass != null) {
            n = this.screenSizeClass.hashCode();
        }
        return (((n3 * 31 + n) * 31 + (this.cropSize == null ? 0 : this.cropSize.hashCode())) * 31 + (this.cropDensity == null ? 0 : this.cropDensity.hashCode())) * 31 + (this.cropSizeClass != null ? this.cropSizeClass.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ScreenInfo(\u2588\u2588)";
    }
}
