// Stand-in for Sponge API 7's TextSerializers: the '&' formatting code serializer.
package org.spongepowered.api.text.serializer;

public final class TextSerializers {

    public static final FormattingCodeTextSerializer FORMATTING_CODE = new FormattingCodeTextSerializer('&');

    private TextSerializers() {
    }
}
