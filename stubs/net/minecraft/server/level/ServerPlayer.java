// Stand-in for Minecraft: see README.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public int permissionLevel;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		f_8924_ = server;
	}

	public void m_213846_(Component message) {
		f_8924_.print("[" + m_36316_().getName() + "] " + message);
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		// Only sets fields and prints; Minecraft also moves the player between levels and updates
		// the client.
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
		f_8924_.print(m_36316_().getName() + " -> " + level.m_46472_().m_135782_() + " " + x + " " + y + " " + z);
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) level;
	}
}
