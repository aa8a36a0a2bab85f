// The start: a stand-in Bukkit server. It enables the plugin that plugin.yml names and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    // Each task's next tick and period
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private boolean pvp = true;
    /**
     * One world shared by all players, its PvP read live from the server's pvp flag, unlike
     * Bukkit's separate setting per world.
     */
    private final World world = () -> pvp;
    private final JavaPlugin plugin;
    private long tick;

    public ConsoleServer(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        final Map<?, ?> description = (Map<?, ?>) new Yaml().load(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        new ConsoleServer(new File("plugins")).run(new InputStreamReader(System.in));
    }

    // Until "stop" or the end of input
    public void run(Reader console) throws IOException {
        final BufferedReader reader = new BufferedReader(console);
        String line;
        while ((line = reader.readLine()) != null && !line.equals("stop")) {
            try {
                command(line.split(" "), line);
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        plugin.onDisable();
    }

    private void command(String[] words, String line) {
        switch (words[0]) {
            case "join":
                players.put(words[1], new StandInPlayer(words[1], line.endsWith(" admin")));
                break;
            case "kick":
                callEvent(new PlayerKickEvent(player(words[1])));
                // and quits
            case "quit":
                callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
                break;
            case "hit":
            case "shoot":
            case "pearl":
                final Player attacker = player(words[1]);
                final Entity damager = words[0].equals("hit") ? attacker
                        : words[0].equals("shoot") ? (Projectile) () -> attacker : (EnderPearl) () -> attacker;
                final EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, player(words[2]),
                        words.length > 3 ? Double.parseDouble(words[3]) : 1);
                // as WorldGuard does where PvP is off
                event.setCancelled(!pvp);
                callEvent(event);
                break;
            case "mode":
                player(words[1]).gameMode = GameMode.valueOf(words[2].toUpperCase());
                break;
            case "pvp":
                pvp = words[1].equals("on");
                break;
            case "wait":
                for (long ticks = Long.parseLong(words[1]) * 20; ticks > 0; ticks--) {
                    tick();
                }
                break;
            default:
                final String message = line.substring(line.indexOf(' ') + 1);
                final PlayerCommandPreprocessEvent command =
                        new PlayerCommandPreprocessEvent(player(words[0]), message);
                callEvent(command);
                if (!command.isCancelled() && !commandMap.dispatch(command.getPlayer(), message.substring(1))) {
                    command.getPlayer().sendMessage("Unknown command. Type \"/help\" for help.");
                }
        }
    }

    private StandInPlayer player(String name) {
        return Objects.requireNonNull(players.get(name), name + " is not online");
    }

    private void tick() {
        tick++;
        for (final Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
            if (task.getValue()[0] == tick) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is unused and only public methods are scanned, inherited ones
        // included; Bukkit also takes the listener's own non-public handlers.
        for (final Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(Event event) {
        for (final EventPriority priority : EventPriority.values()) {
            for (final Map.Entry<Method, Listener> handler : handlers.entrySet()) {
                final Method method = handler.getKey();
                if (method.getAnnotation(EventHandler.class).priority() == priority
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(handler.getValue(), event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[]{tick + delay, period});
        // The plugin argument is ignored and the id returned is the number of tasks held, where
        // Bukkit's scheduler hands out its own task ids.
        return tasks.size();
    }

    // While online, it prints what it is shown. An admin holds every permission.
    private class StandInPlayer implements Player {

        private final String name;
        private final boolean admin;
        private GameMode gameMode = GameMode.SURVIVAL;
        private boolean allowFlight;
        private boolean flying;

        StandInPlayer(String name, boolean admin) {
            this.name = name;
            this.admin = admin;
        }

        private void show(String text) {
            if (players.get(name) == this) {
                System.out.println(name + " " + text);
            }
        }

        public void sendMessage(String message) {
            show("chat: " + message);
        }

        public void sendActionBar(String message) {
            show("action bar: " + message);
        }

        public void playSound(Location location, Sound sound, float volume, float pitch) {
            show("sound: " + sound);
        }

        public void setAllowFlight(boolean flight) {
            allowFlight = flight;
            show("flight: " + (flight ? "allowed" : "not allowed"));
        }

        public void setHealth(double health) {
            // Only health of zero or less has an effect: it prints died and fires PlayerDeathEvent
            // at once, where Bukkit stores any health from zero to the maximum and throws outside
            // that range.
            if (health <= 0) {
                show("died");
                callEvent(new PlayerDeathEvent(this));
            }
        }

        public boolean hasPermission(String name) {
            return admin;
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        public World getWorld() {
            return world;
        }

        public Location getLocation() {
            return new Location();
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public boolean getAllowFlight() {
            return allowFlight;
        }

        public boolean isFlying() {
            return flying;
        }

        public void setFlying(boolean value) {
            flying = value;
        }
    }
}
