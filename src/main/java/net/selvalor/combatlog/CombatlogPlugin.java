/*
 * Sets up combat tagging when the server enables the plugin and tears it down on disable. Language
 * settings load first, because the combat duration they supply is used to register the Lunar
 * client cooldown, and CombatTimer reads the same value when it is constructed. The two listeners
 * then start tagging players, and the repeating task ages those tags. The static instance lets
 * commands reach the language handler.
 */
package net.selvalor.combatlog;

import com.lunarclient.bukkitapi.cooldown.LCCooldown;
import com.lunarclient.bukkitapi.cooldown.LunarClientAPICooldown;

import me.mattstudios.mf.base.CommandManager;

import net.selvalor.combatlog.commands.AdminCombatCommand;
import net.selvalor.combatlog.commands.ToggleBarCommand;
import net.selvalor.combatlog.language.Language;
import net.selvalor.combatlog.language.LanguageHandler;
import net.selvalor.combatlog.listeners.CombatDamageListener;
import net.selvalor.combatlog.listeners.CombatWhitelistedCommand;
import net.selvalor.combatlog.tasks.CombatTimer;
import net.selvalor.crankedutils.utils.PluginUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatlogPlugin extends JavaPlugin {

    private static CombatlogPlugin instance;

    private LanguageHandler languageHandler;
    private CommandManager commandManager;

    @Override
    public void onEnable() {
        instance = this;
        languageHandler = new LanguageHandler(this);
        languageHandler.load();
        // Needs languageHandler.load() to have run first, because COMBAT_DURATION must hold a
        // number here or parseLong throws and enabling stops.
        LunarClientAPICooldown.registerCooldown(new LCCooldown("CombatTag",
                Long.parseLong(Language.COMBAT_DURATION.getValue()), Material.DIAMOND_SWORD));
        PluginUtils.registerListeners(this,
                new CombatDamageListener(),
                new CombatWhitelistedCommand());

        // A one-second delay and a 20-tick period, so each tag counter grows by one per second at
        // normal tick rate.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CombatTimer(), 20, 20);

        this.commandManager = new CommandManager(this);
        commandManager.register(new AdminCombatCommand());
        commandManager.register(new ToggleBarCommand());
    }

    @Override
    public void onDisable() {
        // Dropping every tag stops a stale map from outliving the plugin, since the map is static.
        CombatTimer.playersInCombat.clear();
        instance = null;
    }

    public LanguageHandler getLanguageHandler() {
        return languageHandler;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public static CombatlogPlugin getInstance() {
        return instance;
    }
}
