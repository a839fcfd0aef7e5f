// Stand-in for the Bukkit API: a command that senders type.
package org.bukkit.command;

public abstract class Command {

}
