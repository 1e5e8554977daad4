/*
 * Runs the meeting bell mod inside a console-driven MinecraftServer and checks what each batch of
 * console lines prints. Each test gets its own folder, and run starts a server there on first use;
 * start can be called again on the same folder to restart with the saved config and world data.
 * The printed buffer is shared by every server a test starts and is reset before each start or
 * batch, so each call returns only its own output. standup builds the usual scene and meeting
 * extends it, so tests that need a live meeting call them first.
 */
package com.melrenex.meetingbell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;

/**
 * Each job of the mod, run through the stand-in server: console lines in, what it prints out.
 */
class MeetingBellTest {
	/**
	 * Where the Standup bell lands when standup clicks the top face of 0 63 2; players who accept
	 * are sent to 0.5 64.1 2.5 beside it.
	 */
	private static final String BELL = "0 64 2";
	/**
	 * A fresh folder per test, so config/ and world/data/ start empty unless the test writes them
	 * before starting.
	 */
	@TempDir
	Path folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private MinecraftServer server;

	/** Starts a server on the folder and gives what it printed while starting. */
	private String start() throws Exception {
		printed.reset();
		// Autoflush is on, so each println is in the buffer before it is read back.
		server = new MinecraftServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8), "com.melrenex.meetingbell.MeetingBellMod");
		return printed.toString(StandardCharsets.UTF_8);
	}

	private String run(String... lines) throws Exception {
		// A test that never calls start gets its server here; what it printed while starting is
		// dropped by the reset below.
		if (server == null) {
			start();
		}
		printed.reset();
		for (String line : lines) {
			server.execute(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** alice and bob online, bob at 7 64 7, and alice's meeting point Standup at BELL. */
	private void standup() throws Exception {
		// 7 64 7 is the spot bob is sent back to when a meeting ends; the MeetingName tag names
		// the bell, so no chat naming step is left pending.
		run("join alice", "join bob", "bob tp 7 64 7", "alice give meeting_bell:meeting_bell MeetingName=Standup", "alice click 0 63 2 up");
	}

	/** standup, called by alice and accepted by bob. */
	private void meeting() throws Exception {
		standup();
		// With only bob invited, his acceptance alone starts the meeting.
		run("alice click " + BELL + " up", "bob /reunion aceptar");
	}

	@Test
	void loadingRegistersBlockItemCommandAndConfig() throws Exception {
		String started = start();
		assertTrue(started.contains("tab minecraft:functional_blocks: meeting_bell:meeting_bell"));
		// One tab line splits into two pieces, so this expects the bell in exactly one tab.
		assertEquals(1, started.split("tab ").length - 1);
		// look prints the block state, then its six shape bounds scaled to sixteenths, so 0.25
		// prints as 4.
		assertTrue(run("setblock 1 64 1 meeting_bell:meeting_bell", "look 1 64 1").startsWith("meeting_bell:meeting_bell[facing=north,wall=false]"));
		assertTrue(run("/reunion cancelar").contains("[Server] ! No hay ninguna reunion activa."));
		String config = Files.readString(folder.resolve("config/meeting_bell-common.toml"));
		// Defaults written on first start when no config file exists.
		assertTrue(config.contains("vote_timeout_seconds = 60") && config.contains("meeting_radius_blocks = 12") && config.contains("allow_operator_force_stop = true"));
	}

	@Test
	void blockHangsOnWallsStandsOnFloorsAndRings() throws Exception {
		// Yaw 90 faces west, so the bell on the stone's east face, at 1 64 0, hangs facing west,
		// and the floor bell at 3 64 3 also faces west.
		run("join alice", "setblock 0 64 0 minecraft:stone", "alice turn 90", "alice give meeting_bell:meeting_bell", "alice click 0 64 0 east",
				"alice give meeting_bell:meeting_bell", "alice click 3 63 3 up");
		String out = run("look 1 64 0", "look 3 64 3", "alice click 3 64 3 up");
		assertTrue(out.contains("meeting_bell:meeting_bell[facing=west,wall=true] 0 4 4 13 15 12"));
		assertTrue(out.contains("meeting_bell:meeting_bell[facing=west,wall=false] 4 0 0 12 16 16"));
		// Placing emptied alice's hand, so this click rings the floor bell instead of placing
		// anything.
		assertTrue(out.contains("sound minecraft:block.bell.use at 3 64 3 volume 2.0 pitch 1.0"));
	}

	@Test
	void placingMakesMeetingPoints() throws Exception {
		run("join alice", "join bob");
		assertTrue(run("alice give meeting_bell:meeting_bell", "alice click 0 63 0 up").contains("[alice] Escribe en el chat el nombre"));
		assertTrue(run("alice give meeting_bell:meeting_bell MeetingName=Standup", "alice click 2 63 0 up").contains("[alice] Campana de reunión colocada: Standup"));
		// A vanilla bell item tagged MeetingBell=true also becomes a meeting point; tagged false
		// it stays an ordinary bell, so bob's click on it calls nothing.
		assertTrue(run("alice give minecraft:bell MeetingBell=true", "alice click 4 63 0 up").contains("[alice] Escribe en el chat el nombre"));
		run("alice give minecraft:bell MeetingBell=false", "alice click 6 63 0 up");
		assertFalse(run("bob click 6 64 0 up").contains("llama"));
		// A point never named calls its meeting Reunion; bob called it, so he may stop it before
		// the next call.
		assertTrue(run("bob click 0 64 0 up", "bob /reunion parar").contains("bob llama a una reunion en Reunion."));
		assertTrue(run("bob click 2 64 0 up", "bob /reunion parar").contains("en Standup."));
		assertTrue(run("bob click 4 64 0 up").contains("bob llama a una reunion en Reunion."));
	}

	@Test
	void namingTakesTheNextChatLine() throws Exception {
		run("join alice", "join bob", "alice give meeting_bell:meeting_bell", "alice click 0 63 2 up");
		// alice's next chat line becomes the name and is not broadcast as chat.
		String named = run("alice say Daily");
		assertTrue(named.contains("[alice] Punto de reunion guardado: Daily"));
		assertFalse(named.contains("<alice>"));
		// A sneaking click with an empty hand starts naming for bob; a blank line cancels it and
		// later lines are plain chat again.
		run("bob sneak", "bob click " + BELL + " up");
		assertTrue(run("bob say   ").contains("[bob] Nombre de reunion cancelado."));
		assertTrue(run("bob say hi").contains("[all] <bob> hi"));
		// sneak toggles, so this turns bob's sneaking off and the click calls the meeting under
		// the name saved by alice.
		assertTrue(run("bob sneak", "bob click " + BELL + " up").contains("en Daily."));
	}

	@Test
	void chatNameIsCutAt48AndExpiresAfter60Seconds() throws Exception {
		// 1199 ticks pass after placing, one short of 60 seconds at 20 ticks each.
		run("join alice", "alice give meeting_bell:meeting_bell", "alice click 0 63 2 up", "tick 1199");
		// 49 characters are cut to 48, so the saved name ends at b and the c is dropped.
		assertTrue(run("alice say " + "a".repeat(47) + "bc").contains("guardado: " + "a".repeat(47) + "b\n"));
		// Naming starts again, then 1201 ticks pass, beyond the 1200-tick limit, so Late is sent
		// as plain chat.
		run("alice sneak", "alice click " + BELL + " up", "tick 1201");
		assertTrue(run("alice say Late").contains("[all] <alice> Late"));
	}

	@Test
	void callingInvitesEveryoneElseAndAllMustAccept() throws Exception {
		standup();
		run("join carol");
		String call = run("alice click " + BELL + " up");
		assertTrue(call.contains("[bob] Te llaman a la reunion Standup. [Ir](/reunion aceptar) [No](/reunion rechazar)"));
		// carol joined after the bell was placed and is still invited; the caller alice is not.
		assertTrue(call.contains("[carol] Te llaman") && !call.contains("[alice] Te llaman"));
		assertTrue(run("bob click " + BELL + " up").contains("[bob] Ya hay una reunion activa o pendiente."));
		// One refusal cancels the whole call.
		assertTrue(run("carol /reunion rechazar").contains("carol rechaza la reunion. Reunion cancelada."));
		assertTrue(run("bob /reunion aceptar").contains("[bob] No tienes ninguna reunion pendiente."));
		run("alice click " + BELL + " up");
		// bob's acceptance does not start the meeting while carol has not answered.
		assertFalse(run("bob /reunion aceptar").contains(" -> "));
		String begun = run("carol /reunion aceptar");
		// Both guests go to the bell once the last one accepts; the host stays put.
		assertTrue(begun.contains("bob -> minecraft:overworld 0.5 64.1 2.5") && begun.contains("carol -> minecraft:overworld 0.5 64.1 2.5"));
		assertFalse(begun.contains("alice ->"));
	}

	@Test
	void holdingPullsStraysBackToTheirLastSpotInRange() throws Exception {
		meeting();
		// 20 blocks off is outside the default 12-block radius, so bob is pulled back to the bell.
		assertTrue(run("bob tp 20 64 2", "tick").endsWith("bob -> minecraft:overworld 0.5 64.1 2.5\n"));
		// 3 64 2 is in range and is remembered on the tick; leaving for the nether sends bob back
		// to that spot, not to the bell.
		assertTrue(run("bob tp 3 64 2", "tick", "bob tp 3 64 2 minecraft:the_nether", "tick").endsWith("bob -> minecraft:overworld 3.0 64.0 2.0\n"));
	}

	@Test
	void endingSendsEveryoneBack() throws Exception {
		meeting();
		run("join carol");
		assertTrue(run("bob /reunion parar").contains("[bob] Solo el anfitrion o un operador puede parar la reunion."));
		// The console is refused because stopping needs a player.
		assertTrue(run("/reunion parar").contains("[Server] ! Este comando solo puede usarlo un jugador."));
		// carol is at permission level 0, where cancelar is not offered, so the dispatcher finds
		// no such command.
		assertTrue(run("carol /reunion cancelar").contains("[carol] ! Unknown or incomplete command"));
		String ended = run("alice /reunion parar");
		// bob goes back to 7 64 7, where he stood before he was called.
		assertTrue(ended.contains("bob -> minecraft:overworld 7.0 64.0 7.0") && ended.contains("[all] Reunion terminada."));
		assertFalse(run("quit bob", "join bob").contains("bob ->"));
		// carol is offline during the call, so only bob is invited; op then gives her level 2,
		// which is enough to stop it.
		run("quit carol", "alice click " + BELL + " up", "bob /reunion aceptar", "join carol", "carol op");
		assertTrue(run("carol /reunion parar").contains("[all] Reunion terminada."));
		run("alice click " + BELL + " up", "bob /reunion aceptar", "carol /reunion aceptar");
		assertTrue(run("carol /reunion cancelar").contains("Reunion cancelada por un operador."));
	}

	@Test
	void breakingEndsTheMeetingAndDropsANamedBell() throws Exception {
		meeting();
		String broken = run("alice break " + BELL);
		assertTrue(broken.contains("La campana de reunion fue rota. Reunion terminada."));
		// The dropped item keeps the point's name, and placing it again restores Standup.
		assertTrue(broken.contains("dropped meeting_bell:meeting_bell \"Campana de reunión: Standup\" at " + BELL));
		assertTrue(run("alice pickup", "alice click 5 63 5 up").contains("Campana de reunión colocada: Standup"));
	}

	@Test
	void loggingOutCancelsOrEndsAndLoggingInReturns() throws Exception {
		standup();
		run("alice click " + BELL + " up");
		// A guest leaving while the call is pending cancels it.
		assertTrue(run("quit bob").contains("bob se desconecto. Reunion cancelada."));
		run("join bob", "bob tp 7 64 7", "alice click " + BELL + " up", "bob /reunion aceptar", "quit bob", "join bob", "quit bob");
		// bob is offline when the meeting stops, so no return is printed here; it happens on his
		// next join.
		assertFalse(run("alice /reunion parar").contains("bob ->"));
		assertTrue(run("join bob").contains("bob -> minecraft:overworld 7.0 64.0 7.0"));
		run("alice click " + BELL + " up", "bob /reunion aceptar");
		assertTrue(run("quit alice").contains("El anfitrion se desconecto. Reunion terminada."));
	}

	@Test
	void pointsAndPendingReturnsSurviveARestart() throws Exception {
		meeting();
		// stop saves before the restart below.
		run("quit bob", "alice /reunion parar", "stop");
		start();
		assertTrue(run("join bob").contains("bob -> minecraft:overworld 7.0 64.0 7.0"));
		// A bare bell block set at the same spot still calls Standup, so the name is kept for that
		// position in the saved data.
		assertTrue(run("setblock " + BELL + " meeting_bell:meeting_bell", "join alice", "alice click " + BELL + " up").contains("alice llama a una reunion en Standup."));
	}

	@Test
	void editedConfigTakesEffect() throws Exception {
		// Written before the first start, so the mod reads these values instead of writing its
		// defaults.
		Files.createDirectories(folder.resolve("config"));
		Files.writeString(folder.resolve("config/meeting_bell-common.toml"),
				"[meeting]\nvote_timeout_seconds = 10\nmeeting_radius_blocks = 3\nallow_operator_force_stop = false\n");
		standup();
		run("alice click " + BELL + " up");
		// 10 seconds are 200 ticks: nothing happens after 199, and the cancel comes on the 200th.
		assertFalse(run("tick 199").contains("a tiempo"));
		assertTrue(run("tick").contains("La reunion se cancelo porque no todos respondieron a tiempo."));
		run("alice click " + BELL + " up", "bob /reunion aceptar");
		run("bob tp 3 64 2", "tick");
		// With radius 3, bob's spot at 3 64 2 is accepted, but 4 64 2 is outside, so he is pulled
		// back to 3.0 64.0 2.0.
		assertTrue(run("bob tp 4 64 2", "tick").contains("bob -> minecraft:overworld 3.0 64.0 2.0"));
		// Operator force stop is off, so carol is refused even as an operator.
		assertTrue(run("join carol", "carol op", "carol /reunion parar").contains("[carol] Solo el anfitrion o un operador"));
	}
}
