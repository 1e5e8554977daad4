// Stand-in for Minecraft: see README.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or the console (no player, level 4). */
public class CommandSourceStack {
	private final MinecraftServer server;
	private final ServerPlayer player;
	private final int permissionLevel;
	private final String name;

	public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, String name) {
		this.server = server;
		this.player = player;
		this.permissionLevel = permissionLevel;
		this.name = name;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	/**
	 * Prints every failure plainly, tagged with the source's name; Minecraft sends it in red and
	 * skips silent sources.
	 */
	public void m_81352_(Component message) {
		server.print("[" + name + "] ! " + message);
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer m_81377_() {
		return server;
	}
}
