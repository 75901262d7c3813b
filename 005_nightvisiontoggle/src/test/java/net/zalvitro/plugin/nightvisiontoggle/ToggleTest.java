/*
 * Tests the night vision toggle on a Sponge stub host. Commands are run as typed lines that name
 * the player, or the console when none is named. The first test turns the effect on and off again,
 * while another effect stays. The second checks the refusals in the captured output.
 */
package net.zalvitro.plugin.nightvisiontoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.effect.potion.PotionEffect;
import org.spongepowered.api.effect.potion.PotionEffectTypes;
import org.spongepowered.api.entity.living.player.Player;

import stubs.sponge.Host;

class ToggleTest {

    /**
     * Collects everything the host prints, so messages can be checked after the commands run.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(out, true), Path.of("target"));

    /**
     * The player's effect types, or an empty list when the player has no effects key.
     */
    private List<Object> effectTypes(Player player) {
        return player.get(Keys.POTION_EFFECTS).orElse(List.of()).stream()
                .map(PotionEffect::getType).collect(Collectors.toList());
    }

    @Test
    void togglesNightVisionOnThenOffKeepingOtherEffects() {
        host.load(NightVisionToggle.class);
        // Host command that grants Steve the permission the toggle checks.
        host.run("perm Steve nightvisiontoggle.base");
        host.run("Steve /nv");
        PotionEffect given = host.player("Steve").get(Keys.POTION_EFFECTS).get().get(0);
        assertEquals(PotionEffectTypes.NIGHT_VISION, given.getType());
        assertEquals(0, given.getAmplifier());
        // Integer.MAX_VALUE ticks keep the effect on for as long as a game lasts.
        assertEquals(Integer.MAX_VALUE, given.getDuration());

        host.run("effect Steve speed");
        // The /vision alias turns it off, and removes only night vision, so speed remains.
        host.run("Steve /vision");
        assertEquals(List.of(PotionEffectTypes.SPEED), effectTypes(host.player("Steve")));
        String shown = out.toString();
        // Messages keep their '&' color codes, since the stub prints them as given.
        assertTrue(shown.contains("Steve: &7You have &aactivated &dNight Vision"), shown);
        assertTrue(shown.contains("Steve: &7You have &cdeactivated &dNight Vision"), shown);
    }

    @Test
    void consoleAndPlayersWithoutPermissionAreRefused() {
        host.load(NightVisionToggle.class);
        // A line with no player name is run by the console.
        host.run("/nightvision");
        host.run("Alex /nv");
        assertEquals(List.of(), effectTypes(host.player("Alex")));
        String shown = out.toString();
        assertTrue(shown.contains("Server: &cOnly a player can toggle Night Vision!"), shown);
        assertTrue(shown.contains("Alex: &cYou do not have permission to use this command!"), shown);
    }
}
