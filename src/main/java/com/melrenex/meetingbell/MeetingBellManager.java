/*
 * Runs the meeting-bell workflow on the server: naming a bell point through chat, calling a
 * meeting, collecting accept or reject votes, pulling every invitee to the bell, keeping them
 * within a radius and sending them back afterwards. All state lives in static fields, and
 * startMeeting refuses while a vote or meeting exists, so at most one of each runs at a time. A
 * vote becomes a meeting in beginActiveMeeting only once every invitee has accepted. tick must be
 * called every server tick: it enforces the radius on each tick and expires names and votes once
 * every 20 ticks. Return positions are also written to MeetingBellData, so a guest who is offline
 * when the meeting ends is moved back on their next login.
 */
package com.melrenex.meetingbell;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MeetingBellManager {
	/**
	 * Keyed by player id. Each entry waits for that player's next chat line, which becomes the
	 * name of the bell at the stored dimension and position. A second prompt for the same player
	 * replaces the first.
	 */
	private static final Map<UUID, PendingName> PENDING_NAMES = new LinkedHashMap<>();

	/**
	 * startMeeting refuses while either field is set, and beginActiveMeeting clears pendingMeeting
	 * before it sets activeMeeting.
	 */
	private static PendingMeeting pendingMeeting;
	private static ActiveMeeting activeMeeting;

	private MeetingBellManager() {
	}

	public static void promptName(ServerPlayer player, MeetingBellData.MeetingPoint point) {
		// The deadline is 1200 ticks (20 × 60) after the current tick, matching the 60 seconds in
		// the message at 20 ticks per second. expireNames drops the entry after that.
		PENDING_NAMES.put(player.m_20148_(), new PendingName(point.dimension(), point.pos(), player.f_8924_.m_129921_() + 20 * 60));
		player.m_213846_(Component.m_237113_("Escribe en el chat el nombre de esta reunion. Tienes 60 segundos.").m_130940_(ChatFormatting.YELLOW));
	}

	/**
	 * Returns true whenever the player had a pending name, whether the name was saved, cancelled
	 * or the bell was gone. Returns false only when no name was pending.
	 */
	public static boolean handleChatName(ServerPlayer player, String rawMessage) {
		PendingName pendingName = PENDING_NAMES.get(player.m_20148_());
		if (pendingName == null) {
			return false;
		}

		// The pending entry is removed before any checks, so a blank or failed attempt needs a new
		// prompt.
		PENDING_NAMES.remove(player.m_20148_());

		// A null message is treated like blank text and cancels naming.
		String name = rawMessage == null ? "" : rawMessage.trim();
		if (name.isBlank()) {
			player.m_213846_(Component.m_237113_("Nombre de reunion cancelado.").m_130940_(ChatFormatting.RED));
			return true;
		}

		// Longer names are cut, so a 60-character name keeps only its first 48 characters.
		if (name.length() > 48) {
			name = name.substring(0, 48);
		}

		MeetingBellData data = MeetingBellData.get(player.f_8924_);
		// The point is looked up again because the bell may have been removed while the player was
		// typing, and onBellRemoved deletes it from the data.
		MeetingBellData.MeetingPoint oldPoint = data.getPoint(pendingName.dimension(), pendingName.pos());
		if (oldPoint == null) {
			player.m_213846_(Component.m_237113_("Esa campana ya no existe.").m_130940_(ChatFormatting.RED));
			return true;
		}

		// The point is rebuilt with only the name replaced, keeping its dimension, position and
		// creator.
		data.putPoint(new MeetingBellData.MeetingPoint(oldPoint.dimension(), oldPoint.pos(), name, oldPoint.creatorId()));
		player.m_213846_(Component.m_237113_("Punto de reunion guardado: " + name).m_130940_(ChatFormatting.GREEN));
		return true;
	}

	public static void tick(MinecraftServer server) {
		// Radius enforcement runs before the one-second gate so guests are pulled back on every
		// tick. Timeouts only get one-second resolution: a deadline of tick 1210 is acted on at
		// tick 1220.
		enforceActiveMeeting(server);
		if (server.m_129921_() % 20 != 0) {
			return;
		}

		expireNames(server);
		checkPendingMeeting(server);
	}

	public static void startMeeting(ServerPlayer host, MeetingBellData.MeetingPoint point) {
		if (pendingMeeting != null || activeMeeting != null) {
			host.m_213846_(Component.m_237113_("Ya hay una reunion activa o pendiente.").m_130940_(ChatFormatting.RED));
			return;
		}

		// Every online player except the host is invited. The host never votes and is not
		// teleported.
		Set<UUID> invited = new LinkedHashSet<>();
		for (ServerPlayer player : host.f_8924_.m_6846_().m_11314_()) {
			if (!player.m_20148_().equals(host.m_20148_())) {
				invited.add(player.m_20148_());
			}
		}

		// With no invitees there would be no one to accept, so the meeting is refused.
		if (invited.isEmpty()) {
			host.m_213846_(Component.m_237113_("No hay otros jugadores online para llamar.").m_130940_(ChatFormatting.YELLOW));
			return;
		}

		// The vote deadline is voteTimeoutSeconds converted to ticks, so 30 seconds gives the
		// current tick plus 600.
		pendingMeeting = new PendingMeeting(host.m_20148_(), point, invited, host.f_8924_.m_129921_() + MeetingBellConfig.voteTimeoutSeconds() * 20);
		broadcast(host.f_8924_, Component.m_237113_(host.m_36316_().getName() + " llama a una reunion en " + point.name() + ".").m_130940_(ChatFormatting.GOLD));

		for (UUID playerId : invited) {
			ServerPlayer player = host.f_8924_.m_6846_().m_11259_(playerId);
			if (player != null) {
				player.m_213846_(inviteMessage(point.name()));
			}
		}
	}

	/**
	 * Returns 1 on success and 0 on failure as the command result.
	 */
	public static int accept(CommandSourceStack source) {
		ServerPlayer player = requirePlayer(source);
		if (player == null) {
			return 0;
		}

		if (pendingMeeting == null || !pendingMeeting.invited().contains(player.m_20148_())) {
			player.m_213846_(Component.m_237113_("No tienes ninguna reunion pendiente.").m_130940_(ChatFormatting.RED));
			return 0;
		}

		// Set.add returns false for a repeated accept, so a second click is not announced again
		// but still counts as success.
		if (pendingMeeting.accepted().add(player.m_20148_())) {
			broadcast(player.f_8924_, Component.m_237113_(player.m_36316_().getName() + " acepta ir a la reunion.").m_130940_(ChatFormatting.GREEN));
		}

		// The meeting starts only when the accepted set covers every invitee. With 3 invited and 2
		// accepted, it keeps waiting for the third or for the timeout.
		if (pendingMeeting.accepted().containsAll(pendingMeeting.invited())) {
			beginActiveMeeting(player.f_8924_);
		}

		return 1;
	}

	public static int reject(CommandSourceStack source) {
		ServerPlayer player = requirePlayer(source);
		if (player == null) {
			return 0;
		}

		if (pendingMeeting == null || !pendingMeeting.invited().contains(player.m_20148_())) {
			player.m_213846_(Component.m_237113_("No tienes ninguna reunion pendiente.").m_130940_(ChatFormatting.RED));
			return 0;
		}

		// A single rejection from any invitee cancels the whole vote.
		broadcast(player.f_8924_, Component.m_237113_(player.m_36316_().getName() + " rechaza la reunion. Reunion cancelada.").m_130940_(ChatFormatting.RED));
		pendingMeeting = null;
		return 1;
	}

	public static int stop(CommandSourceStack source) {
		ServerPlayer player = requirePlayer(source);
		if (player == null) {
			return 0;
		}

		if (activeMeeting == null && pendingMeeting == null) {
			player.m_213846_(Component.m_237113_("No hay ninguna reunion activa.").m_130940_(ChatFormatting.RED));
			return 0;
		}

		UUID requester = player.m_20148_();
		// The host may stop either a pending vote or an active meeting.
		boolean isHost = (activeMeeting != null && activeMeeting.hostId().equals(requester))
			|| (pendingMeeting != null && pendingMeeting.hostId().equals(requester));
		// Permission level 2 counts only when the config allows operators to force a stop.
		boolean isOperator = MeetingBellConfig.allowOperatorForceStop() && source.m_6761_(2);

		if (!isHost && !isOperator) {
			player.m_213846_(Component.m_237113_("Solo el anfitrion o un operador puede parar la reunion.").m_130940_(ChatFormatting.RED));
			return 0;
		}

		// A pending vote is simply dropped, since no one has moved yet.
		if (pendingMeeting != null) {
			broadcast(player.f_8924_, Component.m_237113_("Reunion cancelada.").m_130940_(ChatFormatting.YELLOW));
			pendingMeeting = null;
			return 1;
		}

		endActiveMeeting(player.f_8924_, "Reunion terminada.");
		return 1;
	}

	public static int cancel(CommandSourceStack source) {
		// Unlike stop, this needs permission level 2 regardless of allowOperatorForceStop, and the
		// source does not have to be a player.
		if (!source.m_6761_(2)) {
			source.m_81352_(Component.m_237113_("Solo operadores pueden cancelar reuniones."));
			return 0;
		}

		MinecraftServer server = source.m_81377_();
		if (activeMeeting != null) {
			endActiveMeeting(server, "Reunion cancelada por un operador.");
		} else if (pendingMeeting != null) {
			pendingMeeting = null;
			broadcast(server, Component.m_237113_("Reunion pendiente cancelada por un operador.").m_130940_(ChatFormatting.YELLOW));
		} else {
			source.m_81352_(Component.m_237113_("No hay ninguna reunion activa."));
			return 0;
		}

		return 1;
	}

	/**
	 * Any invitee leaving cancels a pending vote. During an active meeting only the host leaving
	 * ends it; a guest keeps the saved return position and is sent back when it ends, or on the
	 * first login after it ended.
	 */
	public static void onPlayerLogout(ServerPlayer player) {
		if (pendingMeeting != null) {
			if (pendingMeeting.hostId().equals(player.m_20148_())) {
				broadcast(player.f_8924_, Component.m_237113_("El anfitrion se desconecto. Reunion cancelada.").m_130940_(ChatFormatting.RED));
				pendingMeeting = null;
				return;
			}

			if (pendingMeeting.invited().contains(player.m_20148_())) {
				broadcast(player.f_8924_, Component.m_237113_(player.m_36316_().getName() + " se desconecto. Reunion cancelada.").m_130940_(ChatFormatting.RED));
				pendingMeeting = null;
				return;
			}
		}

		// A guest who logs out stays in originals, and enforceActiveMeeting skips players who are
		// offline.
		if (activeMeeting != null && activeMeeting.hostId().equals(player.m_20148_())) {
			endActiveMeeting(player.f_8924_, "El anfitrion se desconecto. Reunion terminada.");
		}
	}

	public static void onPlayerLogin(ServerPlayer player) {
		// A guest back while the meeting still runs rejoins it and keeps the saved return.
		if (activeMeeting != null && activeMeeting.originals().containsKey(player.m_20148_())) {
			return;
		}

		MeetingBellData data = MeetingBellData.get(player.f_8924_);
		// removePendingReturn takes the entry out, so it is applied once. teleportToReturn stores
		// it again if its dimension has no level.
		MeetingBellData.ReturnPosition pending = data.removePendingReturn(player.m_20148_());
		if (pending == null) {
			return;
		}

		teleportToReturn(player, pending);
		player.m_213846_(Component.m_237113_("Has vuelto a tu posicion anterior a la reunion.").m_130940_(ChatFormatting.YELLOW));
	}

	public static void onBellRemoved(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
		MeetingBellData data = MeetingBellData.get(server);
		MeetingBellData.MeetingPoint removed = data.removePoint(dimension, pos);
		// A position with no registered point leaves any meetings untouched.
		if (removed == null) {
			return;
		}

		// Both checks run, each comparing the points by dimension and position only.
		if (pendingMeeting != null && samePoint(pendingMeeting.point(), removed)) {
			pendingMeeting = null;
			broadcast(server, Component.m_237113_("La campana de reunion fue rota. Reunion pendiente cancelada.").m_130940_(ChatFormatting.RED));
		}

		if (activeMeeting != null && samePoint(activeMeeting.point(), removed)) {
			endActiveMeeting(server, "La campana de reunion fue rota. Reunion terminada.");
		}
	}

	private static void beginActiveMeeting(MinecraftServer server) {
		// pendingMeeting is cleared first, so an abort below leaves neither a vote nor a meeting.
		PendingMeeting pending = pendingMeeting;
		pendingMeeting = null;
		if (pending == null) {
			return;
		}

		Map<UUID, MeetingBellData.ReturnPosition> originals = new LinkedHashMap<>();
		MeetingBellData data = MeetingBellData.get(server);
		// Each return position is stored in the data before anyone moves, so it survives the guest
		// logging out during the meeting.
		for (UUID playerId : pending.invited()) {
			ServerPlayer player = server.m_6846_().m_11259_(playerId);
			if (player == null) {
				// One offline invitee cancels the whole meeting before anyone is teleported.
				broadcast(server, Component.m_237113_("Un jugador se desconecto. Reunion cancelada.").m_130940_(ChatFormatting.RED));
				return;
			}

			MeetingBellData.ReturnPosition position = new MeetingBellData.ReturnPosition(
				player.m_20148_(),
				player.m_9236_().m_46472_(),
				player.m_20185_(),
				player.m_20186_(),
				player.m_20189_(),
				player.m_146908_(),
				player.m_146909_()
			);
			originals.put(player.m_20148_(), position);
			data.putPendingReturn(position);
		}

		Map<UUID, MeetingBellData.ReturnPosition> lastValidPositions = new LinkedHashMap<>();
		// A second pass teleports each guest and records their spot at the bell as the first valid
		// position for enforceActiveMeeting.
		for (UUID playerId : originals.keySet()) {
			ServerPlayer player = server.m_6846_().m_11259_(playerId);
			if (player != null) {
				teleportToMeeting(player, pending.point());
				lastValidPositions.put(playerId, currentPosition(player));
			}
		}

		activeMeeting = new ActiveMeeting(pending.hostId(), pending.point(), originals, lastValidPositions);
		broadcast(server, Component.m_237113_("Todos han aceptado. Empieza la reunion en " + pending.point().name() + ".").m_130940_(ChatFormatting.GREEN));
	}

	private static void endActiveMeeting(MinecraftServer server, String message) {
		// activeMeeting is cleared first, so a second call returns at once.
		ActiveMeeting meeting = activeMeeting;
		activeMeeting = null;
		if (meeting == null) {
			return;
		}

		MeetingBellData data = MeetingBellData.get(server);
		for (Map.Entry<UUID, MeetingBellData.ReturnPosition> entry : meeting.originals().entrySet()) {
			ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
			if (player != null) {
				// Only online guests are moved here. Offline guests keep their stored return for
				// onPlayerLogin, and teleportToReturn stores it again if the dimension has no
				// level.
				data.removePendingReturn(entry.getKey());
				teleportToReturn(player, entry.getValue());
			}
		}

		broadcast(server, Component.m_237113_(message).m_130940_(ChatFormatting.YELLOW));
	}

	private static void checkPendingMeeting(MinecraftServer server) {
		if (pendingMeeting == null) {
			return;
		}

		if (server.m_129921_() >= pendingMeeting.timeoutTick()) {
			broadcast(server, Component.m_237113_("La reunion se cancelo porque no todos respondieron a tiempo.").m_130940_(ChatFormatting.RED));
			pendingMeeting = null;
		}
	}

	/**
	 * On every tick, a guest who is in another dimension or beyond the configured radius from the
	 * point built from the bell position is put back at their last position that was inside.
	 * Otherwise their current position becomes the new last valid one.
	 */
	private static void enforceActiveMeeting(MinecraftServer server) {
		if (activeMeeting == null) {
			return;
		}

		double radius = MeetingBellConfig.meetingRadiusBlocks();
		// Squared distances are compared, so a radius of 16 gives a limit of 256.
		double radiusSquared = radius * radius;
		MeetingBellData.MeetingPoint point = activeMeeting.point();

		for (UUID playerId : activeMeeting.originals().keySet()) {
			ServerPlayer player = server.m_6846_().m_11259_(playerId);
			if (player == null) {
				continue;
			}

			if (!player.m_9236_().m_46472_().equals(point.dimension()) || player.m_20238_(Vec3.m_82512_(point.pos())) > radiusSquared) {
				MeetingBellData.ReturnPosition lastValid = activeMeeting.lastValidPositions().get(playerId);
				if (lastValid != null) {
					teleportToPosition(player, lastValid);
				} else {
					// With no last valid spot, the guest is sent to the bell and that spot is
					// recorded.
					teleportToMeeting(player, point);
					activeMeeting.lastValidPositions().put(playerId, currentPosition(player));
				}

				// The warning is sent at most once per 20 ticks, even though the guest is pulled
				// back on every tick.
				if (server.m_129921_() % 20 == 0) {
					player.m_213846_(Component.m_237113_("No puedes alejarte de la reunion.").m_130940_(ChatFormatting.RED));
				}
			} else {
				activeMeeting.lastValidPositions().put(playerId, currentPosition(player));
			}
		}
	}

	private static void expireNames(MinecraftServer server) {
		PENDING_NAMES.entrySet().removeIf(entry -> server.m_129921_() >= entry.getValue().timeoutTick());
	}

	private static MutableComponent inviteMessage(String name) {
		// Builds clickable [Ir] and [No] buttons that run the accept and reject subcommands, each
		// with hover text.
		MutableComponent accept = Component.m_237113_("[Ir]").m_130938_(style -> style
			.m_131140_(ChatFormatting.GREEN)
			.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/reunion aceptar"))
			.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Aceptar reunion"))));

		MutableComponent reject = Component.m_237113_("[No]").m_130938_(style -> style
			.m_131140_(ChatFormatting.RED)
			.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/reunion rechazar"))
			.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Rechazar reunion"))));

		return Component.m_237113_("Te llaman a la reunion " + name + ". ")
			.m_7220_(accept)
			.m_7220_(Component.m_237113_(" "))
			.m_7220_(reject);
	}

	private static void teleportToMeeting(ServerPlayer player, MeetingBellData.MeetingPoint point) {
		// Does nothing if no level is found for the point's dimension. The player keeps their
		// current facing.
		ServerLevel level = player.f_8924_.m_129880_(point.dimension());
		if (level == null) {
			return;
		}

		BlockPos pos = point.pos();
		// The player lands at the block's centre in x and z and 0.1 above its base, so a bell at
		// (10, 64, -3) gives (10.5, 64.1, -2.5).
		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_() + 0.1D;
		double z = pos.m_123343_() + 0.5D;
		player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
	}

	private static void teleportToReturn(ServerPlayer player, MeetingBellData.ReturnPosition position) {
		ServerLevel level = player.f_8924_.m_129880_(position.dimension());
		if (level == null) {
			// The return is saved to the data again so a later login can retry it.
			MeetingBellData.get(player.f_8924_).putPendingReturn(position);
			return;
		}

		player.m_8999_(level, position.x(), position.y(), position.z(), position.yaw(), position.pitch());
	}

	private static void teleportToPosition(ServerPlayer player, MeetingBellData.ReturnPosition position) {
		// Unlike teleportToReturn, a missing level just skips the move without storing anything.
		ServerLevel level = player.f_8924_.m_129880_(position.dimension());
		if (level != null) {
			player.m_8999_(level, position.x(), position.y(), position.z(), position.yaw(), position.pitch());
		}
	}

	private static MeetingBellData.ReturnPosition currentPosition(ServerPlayer player) {
		return new MeetingBellData.ReturnPosition(
			player.m_20148_(),
			player.m_9236_().m_46472_(),
			player.m_20185_(),
			player.m_20186_(),
			player.m_20189_(),
			player.m_146908_(),
			player.m_146909_()
		);
	}

	private static void broadcast(MinecraftServer server, Component message) {
		server.m_6846_().m_240416_(message, false);
	}

	/**
	 * Any exception while fetching the player is treated as a non-player source. The error is
	 * reported and null is returned, and callers turn that into command result 0.
	 */
	private static ServerPlayer requirePlayer(CommandSourceStack source) {
		try {
			return source.m_81375_();
		} catch (Exception exception) {
			source.m_81352_(Component.m_237113_("Este comando solo puede usarlo un jugador."));
			return null;
		}
	}

	private static boolean samePoint(MeetingBellData.MeetingPoint first, MeetingBellData.MeetingPoint second) {
		// Only the location is compared, so a renamed point still matches.
		return first.dimension().equals(second.dimension()) && first.pos().equals(second.pos());
	}

	private record PendingName(ResourceKey<Level> dimension, BlockPos pos, int timeoutTick) {
	}

	private record PendingMeeting(UUID hostId, MeetingBellData.MeetingPoint point, Set<UUID> invited, Set<UUID> accepted, int timeoutTick) {
		/**
		 * The four-argument form starts with an empty, insertion-ordered accepted set, which
		 * accept then fills in place.
		 */
		private PendingMeeting(UUID hostId, MeetingBellData.MeetingPoint point, Set<UUID> invited, int timeoutTick) {
			this(hostId, point, invited, new LinkedHashSet<>(), timeoutTick);
		}
	}

	/**
	 * originals holds each guest's position before the meeting. lastValidPositions is updated by
	 * enforceActiveMeeting on every tick.
	 */
	private record ActiveMeeting(
		UUID hostId,
		MeetingBellData.MeetingPoint point,
		Map<UUID, MeetingBellData.ReturnPosition> originals,
		Map<UUID, MeetingBellData.ReturnPosition> lastValidPositions
	) {
	}
}
