/*
 * Turns each key of a handle into an entry, then confirms that the handle's primary key, if there
 * is one, has an ID found among those entries. Keys come from the lists stored as values of the
 * handle's ConcurrentMap, while the primary comes from a separate field.
 */
package crypto.keyset;

import app.compat.CompatHelper;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * Checks key sets for a primary key that is missing from their entries.
 */
public abstract class KeysetValidator {

    public static final CompatHelper shared = new CompatHelper(5);

    /**
     * Builds an entry for each key and checks that the primary key ID is among them.
     * Throws IllegalStateException if it is not, or if a key has an unknown status.
     */
    public static void validate(n7.a_2 keysetHandle) {
        List<ga.b_2> entries = new ArrayList<>();
        ga.a_2 instance = ga.a_2.b;
        // Keys are read in the map's iteration order, and the first key with an unmapped status
        // stops the whole check before the primary is looked at.
        for (Object keyList : ((ConcurrentMap) keysetHandle.A).values()) {
            for (w9.k_2 key : (List<w9.k_2>) keyList) {
                w9.f_2 status;
                // Ordinals 1, 2 and 3 each pick one status constant; ordinal 0 and any ordinal
                // above 3 fall to the default and throw.
                switch (key.d.ordinal()) {
                    case 1:
                        status = w9.f_2.c;
                        break;
                    case 2:
                        status = w9.f_2.d;
                        break;
                    case 3:
                        status = w9.f_2.e;
                        break;
                    default:
                        throw new IllegalStateException("Unknown key status");
                }

                String typeUrl;
                if (key.g.startsWith("type.googleapis.com/google.crypto.")) {
                    // The prefix is 34 characters long, so substring(34) keeps only what follows
                    // it; URLs without the prefix are kept whole.
                    typeUrl = key.g.substring(34);
                } else {
                    typeUrl = key.g;
                }

                entries.add(new ga.b_2(
                        status,
                        key.f,
                        typeUrl,
                        key.e.name())
                );
            }
        }
        w9.k_2 key3 = (w9.k_2) keysetHandle.B;
        // Without a primary key there is no ID to look for, and the method returns once the
        // entries are built.
        Integer id = key3 != null ? key3.f : null;
        try {
            if (id != null) {
                for (ga.b_2 entry : entries) {
                    if (entry.b == id) {
                        Collections.unmodifiableList(entries);
                        return;
                    }
                }

                throw new GeneralSecurityException("primary key ID is not present in entries");
            }
            Collections.unmodifiableList(entries);
        } catch (GeneralSecurityException e) {
            // The method declares no checked exceptions, so the GeneralSecurityException is
            // wrapped as the cause.
            throw new IllegalStateException(e);
        }
    }
}
