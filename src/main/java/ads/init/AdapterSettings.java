/*
 * Protobuf-lite style message that holds a nested SettingsParams, key and value byte strings, and
 * a version. One default instance, created in the static block, backs newBuilder, parseFrom and
 * parser(). dynamicMethod maps an operation to its ordinal and returns schema info, a new message,
 * a builder, the default instance or a lazily created shared parser.
 */
package ads.init;

public final class AdapterSettings extends ProtoMessage {
    private static final AdapterSettings defaultInstance;
    private static volatile ProtoParser parser;
    private SettingsParams settings;
    private ProtoBytes keyBytes;
    private ProtoBytes valueBytes;
    private int version;
    /**
     * Bit 0 marks that settings was set; the byte fields and the version have no presence bit
     * here.
     */
    private int bitField0;

    /**
     * The byte fields start as ProtoBytes.EMPTY so their getters never return null on a fresh
     * message; settings stays null until it is set.
     */
    public AdapterSettings() {
        this.keyBytes = ProtoBytes.EMPTY;
        this.valueBytes = ProtoBytes.EMPTY;
    }

    public static AdapterSettingsBuilder newBuilder() {
        return (AdapterSettingsBuilder) defaultInstance.createBuilder();
    }

    public static AdapterSettings parseFrom(ProtoBytes input, ProtoExtensions extensionRegistry) throws ProtoParseException {
        return (AdapterSettings) ProtoMessage.parseMessage(defaultInstance, input, extensionRegistry);
    }

    static {
        defaultInstance = new AdapterSettings();
        ProtoMessage.registerDefaultInstance(AdapterSettings.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int op, ProtoMessage args) {
        // Ordinal 1 and any ordinal above 6 reach the default branch, where throwing null raises a
        // NullPointerException.
        int opId = common.EnumOrdinals.ordinal(op);
        switch (opId) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new ProtoSchemaInfo(defaultInstance, "", objects);
            case 3:
                return new AdapterSettings();
            case 4:
                return new AdapterSettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: parser is volatile, so the second read under the class
                // lock sees a parser another thread stored, and only one parser is ever created.
                ProtoParser existingParser = parser;
                if (existingParser == null) {
                    synchronized (AdapterSettings.class) {
                        existingParser = parser;
                        if (existingParser == null) {
                            existingParser = new DefaultProtoParser(defaultInstance);
                            parser = existingParser;
                        }
                    }
                }
                return existingParser;
            default:
                throw null;
        }
    }

    public static AdapterSettings getDefaultInstance() {
        return defaultInstance;
    }

    public static ProtoParser parser() {
        return defaultInstance.getParser();
    }

    public final int getVersion() {
        return version;
    }

    public final SettingsParams getSettings() {
        final SettingsParams settings = this.settings;
        // An unset field yields the shared default SettingsParams instead of null.
        if (settings == null) {
            return SettingsParams.getDefaultInstance();
        }
        return settings;
    }

    public final ProtoBytes getKeyBytes() {
        return this.keyBytes;
    }

    public final ProtoBytes getValueBytes() {
        return this.valueBytes;
    }

    public final void setSettings(SettingsParams settings) {
        this.settings = settings;
        this.bitField0 |= 1;
    }

    /**
     * Unlike setSettings, the byte setters leave bitField0 untouched.
     */
    public final void setKeyBytes(LiteralProtoBytes value) {
        this.keyBytes = value;
    }

    public final void setValueBytes(LiteralProtoBytes value) {
        this.valueBytes = value;
    }
}
