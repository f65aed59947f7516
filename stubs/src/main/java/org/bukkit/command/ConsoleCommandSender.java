// Stand-in for the game server's API.
package org.bukkit.command;

public class ConsoleCommandSender {
	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}
}
