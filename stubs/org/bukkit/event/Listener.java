// Stand-in for the Bukkit API: an object whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {

}
