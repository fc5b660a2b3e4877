/*
 * Holds two int fields, keySize_ and version_, under field numbers 2 and 3. The shared default
 * instance is created and passed to v_2.t when the class loads, and newBuilder and parseFrom both
 * start from it. The i method answers requests from the base class with the builder, parser, a new
 * instance or the field layout.
 */
package proto;

import ja.b0_2;
import ja.h_2;
import ja.n_2;
import ja.u_2;
import ja.v0_2;
import ja.v_2;
import ja.z0_2;

public final class KeySizeMessage extends v_2 {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final KeySizeMessage DEFAULT_INSTANCE;
    private static volatile v0_2 PARSER;
    private int keySize_;
    private int version_;

    public static void setKeySize(KeySizeMessage instance, int value) {
        instance.keySize_ = value;
    }

    public static KeySizeBuilder newBuilder() {
        return (KeySizeBuilder) DEFAULT_INSTANCE.h();
    }

    /**
     * Parsing goes through v_2.r with the default instance as prototype and may throw b0_2.
     */
    public static KeySizeMessage parseFrom(h_2 data, n_2 extensionRegistry) throws b0_2 {
        return (KeySizeMessage) v_2.r(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object i(int methodToInvoke) {
        // Cases follow the index that a0.h_2.b maps methodToInvoke to; any index other than 0 to 6
        // throws UnsupportedOperationException.
        switch (a0.h_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new z0_2(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeySizeMessage();
            case 4:
                return new KeySizeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so other threads see a parser built
                // by one thread fully formed, and the lock lets only one be created.
                v0_2 parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new u_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getKeySize() {
        return keySize_;
    }

    static {
        KeySizeMessage defaultInstance = new KeySizeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        v_2.t(KeySizeMessage.class, defaultInstance);
    }
}
