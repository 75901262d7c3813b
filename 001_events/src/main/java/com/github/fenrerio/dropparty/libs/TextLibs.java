package com.github.fenrerio.dropparty.libs;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.text.Text;

public class TextLibs {

    /** Writes a line to the server console. */
    public static void sendConsoleMessage(String message) {
        Sponge.getServer().getConsole().sendMessage(Text.of(message));
    }
}
