// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which holds every permission.
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender implements CommandSender {

    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        out.println(getName() + ": " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
