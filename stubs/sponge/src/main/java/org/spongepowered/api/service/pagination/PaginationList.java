// Stand-in for Sponge API 7's PaginationList: sends the title between padding, the contents and the footer.
package org.spongepowered.api.service.pagination;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.channel.MessageReceiver;

public final class PaginationList {

    private final Text title;
    private final Text footer;
    private final Text padding;
    private final List<Text> contents;

    private PaginationList(Builder builder) {
        this.title = builder.title;
        this.footer = builder.footer;
        this.padding = builder.padding;
        this.contents = builder.contents;
    }

    /**
     * Sends all contents at once, with no pages or navigation line, and pads the title with five
     * padding copies a side; Sponge pages the list and pads the title to the chat width.
     */
    public void sendTo(MessageReceiver receiver) {
        if (title != null) {
            Text pad = Text.of(padding, padding, padding, padding, padding);
            receiver.sendMessage(Text.of(pad, " ", title, " ", pad));
        }
        contents.forEach(receiver::sendMessage);
        if (footer != null) {
            receiver.sendMessage(footer);
        }
    }

    public static final class Builder {
        private Text title;
        private Text footer;
        private Text padding = Text.of("=");
        private final List<Text> contents = new ArrayList<>();

        public Builder title(Text title) {
            this.title = title;
            return this;
        }

        public Builder footer(Text footer) {
            this.footer = footer;
            return this;
        }

        public Builder padding(Text padding) {
            this.padding = padding;
            return this;
        }

        public Builder contents(Iterable<Text> contents) {
            // Adds to contents given before; Sponge's builder replaces them.
            contents.forEach(this.contents::add);
            return this;
        }

        public PaginationList build() {
            return new PaginationList(this);
        }
    }
}
