/*
 * Carries no state: equals is true for any two ZeroFloatValue objects, since it compares the
 * constants 0.0f with 0.0f, and hashCode is always 16337.
 */
package ads.init;

public final class ZeroFloatValue {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ZeroFloatValue.class != obj.getClass()) {
            return false;
        }
        return Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public final int hashCode() {
        return 16337 + Float.floatToIntBits(0.0f);
    }
}
