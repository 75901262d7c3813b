/*
 * Drives the plug-in through a stubbed Sponge host. Before each test, DropParty is loaded into a
 * new host that prints to an in-memory stream and uses a temporary config folder. Tests then place
 * chests, run commands and advance time with host.run. Results are read back by parsing spawn
 * lines from that output and by reading the chests' slots in the host's world. The tier test calls
 * Methods directly on hand-built tier lists.
 */
package com.github.fenrerio.dropparty.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.flowpowered.math.vector.Vector3i;
import com.github.fenrerio.dropparty.DropParty;
import com.github.fenrerio.dropparty.libs.Methods;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.tileentity.carrier.Chest;
import org.spongepowered.api.item.ItemType;
import org.spongepowered.api.item.inventory.ItemStack;

import stubs.sponge.Host;

class DropPartyTest {

    /**
     * Matches one item entity spawned at the drop point in the host's world and captures the item
     * name without its minecraft: prefix. Each match is a stack of quantity 1, so counting matches
     * counts items.
     */
    private static final Pattern SPAWNED = Pattern.compile("spawned minecraft:item 1 x minecraft:(\\w+) in world at \\(0.0, 70.0, 0.0\\)");

    @TempDir
    Path config;

    /**
     * Collects everything the host prints, so both spawned() and the console-message assertions
     * read the same output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Host host;

    @BeforeEach
    void start() {
        host = new Host(new PrintStream(out, true), config);
        host.load(DropParty.class);
    }

    /**
     * Counts over the whole output so far, so the counts are cumulative. At two items a second,
     * two one-second waits give a diamond count of 4, not 2.
     */
    private Map<String, Integer> spawned() {
        Map<String, Integer> counts = new TreeMap<>();
        Matcher matcher = SPAWNED.matcher(out.toString());
        while (matcher.find()) {
            counts.merge(matcher.group(1), 1, Integer::sum);
        }
        return counts;
    }

    /**
     * Chests in these tests stand at y 64, z 0, so only x varies. Peeking reads each slot's stack
     * without taking it out, so checking a chest does not change it.
     */
    private Map<String, Integer> chestContents(int x) {
        Map<String, Integer> counts = new TreeMap<>();
        Chest chest = (Chest) Sponge.getServer().getWorld(Host.WORLD).get().getTileEntity(new Vector3i(x, 64, 0)).get();
        chest.getInventory().slots().forEach(slot -> slot.peek(64).ifPresent(stack ->
                counts.merge(stack.getType().getId().substring("minecraft:".length()), stack.getQuantity(), Integer::sum)));
        return counts;
    }

    @Test
    void normalPartyDropsTwoDiamondsASecondUntilTheChestIsEmpty() {
        host.run("chest 0 64 0 diamond 5");
        host.run("/dropparty example");
        host.run("wait 1");
        assertEquals(Map.of("diamond", 2), spawned());
        host.run("wait 1");
        assertEquals(Map.of("diamond", 4), spawned());
        host.run("wait 1");
        assertEquals(Map.of("diamond", 5), spawned());
        assertEquals(Map.of(), chestContents(0));
        assertNull(EventManager.getCurrentParty());
        assertTrue(out.toString().contains("Server: The drop party example has ended."));
    }

    @Test
    void partyFromTwoChestsSpawnsEveryItemAndEmptiesThem() {
        host.run("chest 0 64 0 diamond 3 dirt 2 iron_ingot 1");
        host.run("chest 2 64 0 stone 4 gold_ingot 2");
        host.run("/dropparty example");
        // Twelve items at the rate of two a second need six seconds, so after 60 the party must
        // have ended by itself with every item of both chests spawned.
        host.run("wait 60");
        assertNull(EventManager.getCurrentParty());
        assertEquals(Map.of("diamond", 3, "dirt", 2, "iron_ingot", 1, "stone", 4, "gold_ingot", 2), spawned());
        assertEquals(Map.of(), chestContents(0));
        assertEquals(Map.of(), chestContents(2));
    }

    @Test
    void adminPartySpawnsAndLeavesTheChestsAsTheyAre() {
        host.run("chest 0 64 0 diamond 5");
        host.run("/dropparty example true");
        host.run("wait 5");
        assertEquals(Map.of("diamond", 5), spawned());
        assertEquals(Map.of("diamond", 5), chestContents(0));
        assertNull(EventManager.getCurrentParty());
    }

    @Test
    void unknownPartyIsRefusedAndNothingStarts() {
        host.run("chest 0 64 0 diamond 5");
        host.run("/dropparty nosuch");
        host.run("wait 2");
        // The refusal is the CommandException's red text, which the host prints with the &c colour
        // code in front.
        assertTrue(out.toString().contains("Server: &cNo drop party named nosuch is set up."), out.toString());
        assertNull(EventManager.getCurrentParty());
        assertEquals(Map.of(), spawned());
    }

    @Test
    void emptyTierFallsToALowerThenAHigherTier() {
        List<List<ItemStack>> tiers = new ArrayList<>(List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        tiers.get(2).add(ItemStack.of(new ItemType("minecraft:diamond"), 1));
        assertEquals(-1, Methods.getLowerTier(tiers, 1));
        assertEquals(2, Methods.getHigherTier(tiers, 1));
        tiers.get(0).add(ItemStack.of(new ItemType("minecraft:dirt"), 1));
        assertEquals(0, Methods.getLowerTier(tiers, 1));
        tiers.get(0).clear();
        tiers.get(2).clear();
        assertEquals(-1, Methods.getLowerTier(tiers, 1));
        assertEquals(-1, Methods.getHigherTier(tiers, 1));
    }
}
