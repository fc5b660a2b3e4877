// Stand-in for UMP's ConsentRequestParameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    /**
     * Offers no setters, unlike UMP's builder.
     */
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
