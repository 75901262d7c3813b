package com.github.fenrerio.dropparty.events;

import com.github.fenrerio.dropparty.config.SetupConfiguration;

import java.util.List;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

/**
 * Starts drop parties from their setup and keeps the one that is running.
 */
public class EventManager {

    private static DropPartyEvent currentParty;

    public static DropPartyEvent getCurrentParty() {
        return currentParty;
    }

    static void clearCurrentParty() {
        currentParty = null;
    }

    /**
     * Starts the party set up under that name with the inventories of its chests. A normal party takes the items
     * out of the chests; an admin party spawns them and leaves the chests as they are.
     */
    public static void startParty(Object plugin, String name, boolean isAdmin) throws CommandException {
        if (currentParty != null) {
            throw new CommandException(Text.of(TextColors.RED, "The drop party " + currentParty.getName() + " is still running."));
        }
        SetupConfiguration setup = SetupConfiguration.getInstance();
        if (!setup.hasParty(name)) {
            throw new CommandException(Text.of(TextColors.RED, "No drop party named " + name + " is set up."));
        }
        List<Inventory> chests = setup.getChests(name);
        if (chests.isEmpty()) {
            throw new CommandException(Text.of(TextColors.RED, "None of the chests of the drop party " + name + " is there."));
        }
        currentParty = new DropPartyEvent(name, new DropPartyRunnable(name, setup.getItemsPerSecond(name), chests, isAdmin));
        currentParty.start(plugin);
    }
}
