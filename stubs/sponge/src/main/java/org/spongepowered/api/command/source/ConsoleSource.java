// Stand-in for Sponge API 7's ConsoleSource: the server console, which holds every permission.
package org.spongepowered.api.command.source;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.text.Text;

public class ConsoleSource implements CommandSource {

    @Override
    public String getName() {
        return "Server";
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(Text message) {
        Sponge.getGame().print(getName(), message);
    }
}
