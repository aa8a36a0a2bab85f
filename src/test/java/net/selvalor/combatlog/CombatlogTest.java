/*
 * Runs the plugin end to end on ConsoleServer: each test feeds console lines, captures what the
 * players are shown, and checks it, often reduced by who to the names of players shown a match.
 * Tests share the static CombatTimer.playersInCombat and Bukkit server, which each run replaces.
 */
package net.selvalor.combatlog;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.selvalor.combatlog.tasks.CombatTimer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

public class CombatlogTest implements Listener {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // What the stand-in server prints without colours when a, b and the admin c join and the lines run
    private String run(String... lines) throws Exception {
        final PrintStream console = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Players' output goes through System.out.println, so it lands here; the finally restores
        // the console even if run throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            final ConsoleServer server = new ConsoleServer(folder.getRoot());
            // The plugin argument goes unused; added after the plugin was enabled, these handlers
            // run after the plugin's at the same priority.
            server.registerEvents(this, null);
            server.run(new StringReader("join a\njoin b\njoin c admin\n" + String.join("\n", lines)));
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8").replaceAll("\u00a7.", "");
    }

    // Who was shown each line that the pattern finds
    private static String who(String out, String pattern) {
        // Keeps the one-letter name of each line matching the grouped pattern and drops every
        // other line: "a chat: x\nb chat: y\n" with pattern "x|y" gives "ab".
        return out.replaceAll("(?m)^(?:(\\w) .*(" + pattern + ").*|.*)\n", "$1");
    }

    // Another plugin; "/edit" stands for editing language.yml
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) throws Exception {
        if (event.getMessage().equals("/edit")) {
            // Combatlog must be the name in plugin.yml, which ConsoleServer uses for the data
            // folder.
            final Path file = folder.getRoot().toPath().resolve("Combatlog/language.yml");
            Files.write(file, new String(Files.readAllBytes(file)).replace("Do not", "Never").getBytes());
        } else if (event.getMessage().equals("/api put")) {
            CombatTagAPI.putPlayerInCombat(event.getPlayer());
        } else if (event.getMessage().equals("/api remove")) {
            CombatTagAPI.removePlayerFromCombat(event.getPlayer());
        } else {
            event.getPlayer().sendMessage("tagged " + CombatTagAPI.isInCombat(event.getPlayer()));
        }
    }

    @Test
    public void startRegistersTheCooldownAndStopClearsTheTags() throws Exception {
        // The lunar line needs the CombatTag cooldown registered at enable; run's end calls
        // onDisable, after which no tags remain.
        assertEquals("a", who(run("hit a a"), "CombatTag 15s DIAMOND_SWORD"));
        assertTrue(CombatTimer.playersInCombat.isEmpty());
    }

    @Test
    public void hitsTagBothButTellOnlyAnUntaggedPlayer() throws Exception {
        final String out = run("hit a b", "wait 5", "shoot b a", "wait 15", "hit c c");
        assertEquals("abc", who(out, "in combat for 15s|out of"));
        // No combat line for a pearl, zero damage, a creative or spectator attacker, or a hit with
        // pvp off.
        assertEquals("", who(run("pearl a b", "hit a b 0", "mode a creative", "hit a b", "mode a spectator",
                "shoot a b", "mode a survival", "pvp off", "hit a b"), "combat"));
    }

    @Test
    public void theBarShowsTheTimeLeftUntilTheTagExpires() throws Exception {
        // 9 of 15 seconds left fills 6 of 10 segments green ("a"), the other 4 red ("c").
        assertEquals("aaaaaacccc", CombatTimer.getProgressBar(9, 15, 10).replaceAll("[\u00a7|]", ""));
        final String out = run("hit a a", "wait 16", "hit a a");
        assertEquals("aaaaaaaaaaaaaaa", who(out, "\u2914 \\[\\|{10}]"));
        // On expiry: the out-of-combat line, the Expired bar, the sound, then a lunar line.
        assertTrue(out.contains("combat.\na action bar: Combat \u21a3 [Expired]\na sound: ENDERDRAGON_WINGS\na lunar"));
    }

    @Test
    public void theTimerCommandTurnsTheBarOffAndOn() throws Exception {
        final String out = run("a /combattagtimer", "hit a a", "wait 16", "a /togglecombattag", "hit a a", "wait 1");
        // "aaa" is timer off, out of combat, timer on; the only bar comes in the last second after
        // turning it on.
        assertEquals("aaa", who(out, "Combat timer o|out of"));
        assertEquals("a", who(out, "\u2914"));
    }

    @Test
    public void leavingInCombatKillsWherePvpIsAllowed() throws Exception {
        final String out = run("hit a b", "quit a", "kick b");
        // A kick in ConsoleServer also fires a quit, yet b shows two lines, as a does.
        assertEquals("aabb", who(out, "died|cooldown cleared|out of"));
        assertEquals("", who(run("hit a b", "pvp off", "quit a"), "died"));
    }

    @Test
    public void inCombatOnlyWhitelistedCommandsRun() throws Exception {
        final String out = run("hit a c", "a /rtp", "a /rtp x", "a /msg b hi", "a /spawn", "b /spawn", "c /spawn",
                "pvp off", "a /spawn");
        // Three of a's first four commands are blocked, and c, an admin, bypasses; Unknown command
        // marks those that reach the server, including a's /spawn once pvp is off.
        assertEquals("aaa", who(out, "cannot use"));
        assertEquals("c", who(out, "bypass"));
        assertEquals("abca", who(out, "Unknown command"));
    }

    @Test
    public void reloadReadsTheEditedFileForAdminsOnly() throws Exception {
        final String out = run("c /edit", "a /cl reload", "hit a c", "c /cl reload", "a /api remove", "hit a c");
        // a cannot reload, so the next hit still says Do not; only c's reload brings in Never,
        // seen by the re-tagged a.
        assertEquals("a", who(out, "You don't have permission"));
        assertEquals("ac", who(out, "Do not"));
        assertTrue(out.matches("(?s).*c chat: Reloading...\nc chat: Reloaded in \\d+ms.\n.*Never log out!\n.*"));
    }

    @Test
    public void otherPluginsTagCheckAndUntag() throws Exception {
        final String out = run("a /api put", "pvp off", "a /api", "pvp on", "a /api", "a /api remove", "a /api");
        assertEquals("a", who(out, "in combat for"));
        // isInCombat reads false with pvp off, true with it on, and false after removal, which
        // first clears the cooldown.
        assertTrue(out.matches("(?s).*tagged false\n.*tagged true\n.*cleared: CombatTag\na chat: You are out of "
                + "combat.\na chat: tagged false\n.*"));
    }
}
