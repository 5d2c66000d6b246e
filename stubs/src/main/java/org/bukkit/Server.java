// Stand-in for the game server's plug-in API, which is not served here (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

/**
 * Stand-in for the game server, which is not served here: it loads plug-ins from their plugin.yml,
 * keeps the online players, runs tasks and potion effects on its ticks, and takes console commands.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File pluginsFolder;
    private final PrintStream out;
    private long currentTick;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        // Each new Server replaces the static one Bukkit hands on, so every test can build its
        // own; Bukkit's real setServer throws once a server is already set.
        Bukkit.server = this;
    }

    /** Loads each plug-in jar named, then reads one command a line until stop or end of input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            server.command(line);
        }
        server.stop();
    }

    /** Creates the main class the plugin.yml of the loader names, gives it plugins/NAME/ and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** Runs n ticks (20 a second): on each, potion effects count down, then the tasks due run. */
    public void tick(int n) {
        // Time moves here only when tick is called, whereas the real server ticks on its own about
        // 20 times a second.
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (Player player : players.values()) {
                player.tickEffects();
            }
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.tick(currentTick)) {
                    tasks.remove(task);
                }
            }
        }
    }

    /**
     * No PlayerJoinEvent is fired here, unlike on the real server; quit does fire PlayerQuitEvent,
     * before the player is removed.
     */
    public Player join(String name, Location location) {
        Player player = new Player(name, location, out);
        players.put(name, player);
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    /** Carries out one console command; the README lists them. */
    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    join(words[1], location(words));
                    break;
                case "move":
                    player(words[1]).setLocation(location(words));
                    break;
                case "faction":
                    FPlayers.getInstance().getByPlayer(player(words[1])).setFaction(new Faction(words[2]));
                    break;
                case "wear":
                    PlayerInventory inventory = player(words[1]).getInventory();
                    inventory.setHelmet(item(words[2], 1));
                    inventory.setChestplate(item(words[3], 1));
                    inventory.setLeggings(item(words[4], 1));
                    inventory.setBoots(item(words[5], 1));
                    break;
                case "hold":
                    player(words[1]).getInventory().setItemInHand(item(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "effect":
                    player(words[1]).addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
                    break;
                case "use":
                    Player user = player(words[1]);
                    PlayerInteractEvent interact = new PlayerInteractEvent(user, user.getInventory().getItemInHand());
                    pluginManager.callEvent(interact);
                    out.println("use " + user.getName() + ": cancelled " + interact.isCancelled());
                    break;
                case "shoot":
                    EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(new Projectile(player(words[1])), player(words[2]), DamageCause.PROJECTILE, Double.parseDouble(words[3]));
                    pluginManager.callEvent(damage);
                    out.println("damage " + damage.getDamage() + ", cancelled " + damage.isCancelled());
                    break;
                case "tick":
                    tick(Integer.parseInt(words[1]));
                    break;
                case "status":
                    Player player = player(words[1]);
                    out.println(player.getName() + ": effects " + player.getActivePotionEffects() + ", hand " + Objects.toString(player.getInventory().getItemInHand(), "-"));
                    break;
                case "quit":
                    quit(player(words[1]));
                    break;
                default:
                    out.println("Unknown command: " + words[0]);
            }
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            out.println("Too few arguments: " + line);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("Unknown player: " + name);
        }
        return player;
    }

    /** X Y Z, then the world's name; the world is "world" when no name follows. */
    private static Location location(String[] words) {
        return new Location(new World(words.length > 5 ? words[5] : "world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }

    private static ItemStack item(String material, int amount) {
        return material.equals("-") ? null : new ItemStack(Material.valueOf(material), amount);
    }
}
