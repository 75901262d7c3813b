// Stand-in for Sponge API 7's FormattingCodeTextSerializer: turns "&c..." codes into coloured Text and back.
package org.spongepowered.api.text.serializer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColor;
import org.spongepowered.api.text.format.TextColors;
import org.spongepowered.api.text.format.TextStyle;
import org.spongepowered.api.text.format.TextStyles;

public final class FormattingCodeTextSerializer {

    private final char codeChar;

    FormattingCodeTextSerializer(char codeChar) {
        this.codeChar = codeChar;
    }

    /** A colour code starts a new part in that colour; &l makes the part bold; &r resets; other text stays as it is. */
    public Text deserialize(String input) {
        Text.Builder result = Text.builder();
        StringBuilder part = new StringBuilder();
        TextColor color = null;
        boolean bold = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            char next = i + 1 < input.length() ? Character.toLowerCase(input.charAt(i + 1)) : 0;
            TextColor nextColor = c == codeChar ? TextColors.ofCode(next) : null;
            // Only colour codes, &l and &r are read. Other style codes, such as &o, stay in the
            // text as they are, where Sponge applies them as styles.
            if (c != codeChar || (nextColor == null && next != 'l' && next != 'r')) {
                part.append(c);
                continue;
            }
            appendPart(result, part, color, bold);
            if (nextColor != null || next == 'r') {
                color = nextColor;
                bold = false;
            } else {
                bold = true;
            }
            i++;
        }
        appendPart(result, part, color, bold);
        return result.build();
    }

    private static void appendPart(Text.Builder result, StringBuilder part, TextColor color, boolean bold) {
        if (part.length() == 0) {
            return;
        }
        Text.Builder text = Text.builder(part.toString()).color(color);
        if (bold) {
            text.style(TextStyles.BOLD);
        }
        result.append(text.build());
        part.setLength(0);
    }

    /** Each run of content is led by the codes of the colour and styles it has, inherited from its parents. */
    public String serialize(Text text) {
        StringBuilder out = new StringBuilder();
        serialize(text, null, new LinkedHashSet<>(), out, new StringBuilder());
        return out.toString();
    }

    private void serialize(Text text, TextColor parentColor, Set<TextStyle> parentStyles, StringBuilder out,
            StringBuilder lastCodes) {
        TextColor color = text.getColor() != null ? text.getColor() : parentColor;
        Set<TextStyle> styles = new LinkedHashSet<>(parentStyles);
        styles.addAll(text.getStyles());
        if (!text.getContent().isEmpty()) {
            StringBuilder codes = new StringBuilder();
            if (color != null) {
                codes.append(codeChar).append(color.getCode());
            }
            styles.forEach(style -> codes.append(codeChar).append(style.getCode()));
            if (codes.length() == 0 && lastCodes.length() > 0) {
                codes.append(codeChar).append('r');
            }
            if (!codes.toString().equals(lastCodes.toString())) {
                out.append(codes);
            }
            lastCodes.setLength(0);
            lastCodes.append(codes.toString().equals(codeChar + "r") ? "" : codes);
            out.append(text.getContent());
        }
        text.getChildren().forEach(child -> serialize(child, color, styles, out, lastCodes));
    }
}
