/*
 * A builder that adds nothing to ProtoBuilder beyond passing the default instance through.
 */
package ads.init;

public final class SimpleMessageBuilder extends ProtoBuilder {
    public SimpleMessageBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
