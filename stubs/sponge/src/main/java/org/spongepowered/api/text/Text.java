// Stand-in for Sponge API 7's Text: a tree of plain content with a colour, styles and click/hover actions.
package org.spongepowered.api.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.spongepowered.api.text.action.ClickAction;
import org.spongepowered.api.text.action.HoverAction;
import org.spongepowered.api.text.format.TextColor;
import org.spongepowered.api.text.format.TextStyle;

public final class Text {

    private final String content;
    private final TextColor color;
    private final Set<TextStyle> styles;
    private final List<Text> children;
    private final ClickAction clickAction;
    private final HoverAction hoverAction;

    private Text(Builder builder) {
        this.content = builder.content;
        this.color = builder.color;
        this.styles = Collections.unmodifiableSet(new LinkedHashSet<>(builder.styles));
        this.children = Collections.unmodifiableList(new ArrayList<>(builder.children));
        this.clickAction = builder.clickAction;
        this.hoverAction = builder.hoverAction;
    }

    /** Colours and styles apply to what follows them; texts are appended; anything else as its string. */
    public static Text of(Object... objects) {
        Builder builder = builder();
        TextColor color = null;
        Set<TextStyle> styles = new LinkedHashSet<>();
        for (Object object : objects) {
            if (object instanceof TextColor) {
                color = (TextColor) object;
            } else if (object instanceof TextStyle) {
                styles.add((TextStyle) object);
            } else {
                Text text = object instanceof Text ? (Text) object : builder(String.valueOf(object)).build();
                if (color == null && styles.isEmpty()) {
                    builder.append(text);
                } else {
                    builder.append(builder().color(color).style(styles.toArray(new TextStyle[0])).append(text).build());
                }
            }
        }
        return builder.build();
    }

    public static Builder builder() {
        return new Builder("");
    }

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when no colour was set in this stub; Sponge gives TextColors.NONE instead.
     */
    public TextColor getColor() {
        return color;
    }

    public Set<TextStyle> getStyles() {
        return styles;
    }

    public List<Text> getChildren() {
        return children;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    /** The content of this text and all its children, without formatting. */
    public String toPlain() {
        StringBuilder plain = new StringBuilder(content);
        children.forEach(child -> plain.append(child.toPlain()));
        return plain.toString();
    }

    /**
     * Gives the plain content here; Sponge's Text.toString gives a debug description with
     * formatting and children.
     */
    @Override
    public String toString() {
        return toPlain();
    }

    public static final class Builder {
        private final String content;
        private TextColor color;
        private final Set<TextStyle> styles = new LinkedHashSet<>();
        private final List<Text> children = new ArrayList<>();
        private ClickAction clickAction;
        private HoverAction hoverAction;

        private Builder(String content) {
            this.content = content;
        }

        /**
         * Accepts null, leaving no colour; Sponge's builder rejects a null colour.
         */
        public Builder color(TextColor color) {
            this.color = color;
            return this;
        }

        public Builder style(TextStyle... styles) {
            this.styles.addAll(Arrays.asList(styles));
            return this;
        }

        public Builder append(Text... texts) {
            children.addAll(Arrays.asList(texts));
            return this;
        }

        public Builder onClick(ClickAction action) {
            this.clickAction = action;
            return this;
        }

        public Builder onHover(HoverAction action) {
            this.hoverAction = action;
            return this;
        }

        public Text build() {
            return new Text(this);
        }
    }
}
