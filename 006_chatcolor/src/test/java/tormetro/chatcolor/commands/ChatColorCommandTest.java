/*
 * Tests /chatcolor (alias /cc) on a Sponge stub host with LuckPerms. The color is stored as the
 * "chatcolor" meta of a user, either for this server or for every server. Before each test, the
 * plug-in is loaded and Steve is given the base permission. Each test then grants color
 * permissions, runs commands as Steve or the console, and checks the printed output and the stored
 * meta.
 */
package tormetro.chatcolor.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.luckperms.api.LuckPermsProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.sponge.Host;
import tormetro.chatcolor.ChatColor;

class ChatColorCommandTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(out, true), Path.of("target"));

    @BeforeEach
    void start() {
        host.load(ChatColor.class);
        host.run("perm Steve chatcolor.base");
    }

    /**
     * The output is cleared first, so assertions see only what these lines printed.
     */
    private void run(String... lines) {
        out.reset();
        for (String line : lines) {
            host.run(line);
        }
    }

    /**
     * Steve's meta as LuckPerms resolves it, key to values, which is empty when nothing is set.
     */
    private Map<String, List<String>> meta() {
        return LuckPermsProvider.get().getUserManager().getUser(host.player("Steve").getUniqueId())
                .getCachedData().getMetaData().getMeta();
    }

    @Test
    void menuShowsAButtonPerPermittedColorAndTheNoticeWithoutAny() {
        // With no color permission, the menu shows only a notice.
        run("Steve /cc");
        assertTrue(out.toString().contains("You don't have any of the required permissions"), out.toString());

        // Only permitted colors get a button. Each button runs /chatcolor with that choice's key,
        // and dark aqua shows with its code, 3.
        run("perm Steve chatcolor.color.dark_aqua", "perm Steve chatcolor.color.clear", "Steve /chatcolor");
        String menu = out.toString();
        assertTrue(menu.contains("{ChatColor v" + ChatColor.version + "}"), menu);
        assertTrue(menu.contains("&3&lDARK AQUA - CLICK [click runs /chatcolor dark_aqua]"), menu);
        assertTrue(menu.contains("CLEAR - CLICK [click runs /chatcolor clear]"), menu);
        assertFalse(menu.contains("GOLD"), menu);
        assertFalse(menu.contains("required permissions"), menu);
    }

    @Test
    void settingAColorReplacesTheServerColor() {
        run("perm Steve chatcolor.color.dark_aqua", "perm Steve chatcolor.color.gold", "Steve /cc dark_aqua", "Steve /cc gold");
        // Setting gold after dark aqua leaves one value: gold's code, 6, replaces 3 rather than
        // being added beside it.
        assertEquals(Map.of("chatcolor", List.of("6")), meta());
        // Without the global argument, the node is bound to the host's server name.
        assertTrue(out.toString().contains("[chatcolor=6 (server=" + Host.SERVER_NAME + ")]"), out.toString());
        assertTrue(out.toString().contains("Steve: &a Your chat color is now &6cute like you ;)"), out.toString());
    }

    @Test
    void globalSetAppliesOnEveryServer() {
        // A second argument of "true" sets the color for every server, which needs
        // chatcolor.set.global.
        run("perm Steve chatcolor.color.gold", "perm Steve chatcolor.set.global", "Steve /cc gold true");
        assertTrue(out.toString().contains("[chatcolor=6 (every server)]"), out.toString());
        assertEquals(Map.of("chatcolor", List.of("6")), meta());
    }

    @Test
    void clearRemovesTheServerThenTheGlobalColor() {
        // Gold is set for this server and red for every server. The first clear removes only the
        // server color, so red, code c, remains in effect.
        run("perm Steve chatcolor.color.gold", "perm Steve chatcolor.color.red", "perm Steve chatcolor.color.clear",
                "perm Steve chatcolor.set.global", "Steve /cc gold", "Steve /cc red true", "Steve /cc clear");
        assertTrue(out.toString().contains("[chatcolor=c (every server)]"), out.toString());
        assertTrue(out.toString().contains("Steve: &a All cleared and ready to go!"), out.toString());
        assertEquals(Map.of("chatcolor", List.of("c")), meta());

        // Clearing with "true" also removes the global color, which leaves no meta at all.
        run("Steve /cc clear true");
        assertEquals(Map.of(), meta());
    }

    @Test
    void refusesWhatThePlayerMayNotDo() {
        // In turn: a color without its permission, global without its permission, an unknown
        // choice, and the console. None of them may store anything.
        run("Steve /cc gold", "perm Steve chatcolor.color.gold", "Steve /cc gold true", "Steve /cc purple", "/cc gold");
        String shown = out.toString();
        assertTrue(shown.contains("Steve: &c You do not have permission to use this chat color or the clear argument!"), shown);
        assertTrue(shown.contains("Steve: &c You do not have permission to use the global argument!"), shown);
        assertTrue(shown.contains("Steve: &c'purple' is not a valid choice."), shown);
        assertTrue(shown.contains("Server: &cYou need to be a player to run this command!"), shown);
        assertEquals(Map.of(), meta());
    }
}
