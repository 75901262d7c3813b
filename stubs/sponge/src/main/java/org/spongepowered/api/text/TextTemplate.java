// Stand-in for Sponge API 7's TextTemplate: here only a fixed sequence of text elements, as Text.of reads them.
package org.spongepowered.api.text;

public final class TextTemplate {

    private final Object[] elements;

    private TextTemplate(Object[] elements) {
        this.elements = elements;
    }

    public static TextTemplate of(Object... elements) {
        return new TextTemplate(elements);
    }

    public Text.Builder apply() {
        return Text.builder().append(Text.of(elements));
    }
}
