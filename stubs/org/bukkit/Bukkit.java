// Stand-in for the Bukkit API: the running server, set by StandInServer.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

}
