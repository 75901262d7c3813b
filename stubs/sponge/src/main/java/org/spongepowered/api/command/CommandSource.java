// Stand-in for Sponge API 7's CommandSource: a player or the console.
package org.spongepowered.api.command;

import org.spongepowered.api.text.channel.MessageReceiver;

public interface CommandSource extends MessageReceiver {

    String getName();

    boolean hasPermission(String permission);
}
