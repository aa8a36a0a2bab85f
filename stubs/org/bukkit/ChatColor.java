// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case; Bukkit lowercases it.
        return textToTranslate.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
