// Bukkit stand-in, without coordinates.
package org.bukkit;

public class Location {
}
