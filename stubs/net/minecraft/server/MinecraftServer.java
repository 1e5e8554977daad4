// Stand-in for Minecraft and Forge: see README.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A dedicated server that loads one mod the way Forge does and then takes the host's actions from a
 * console, one a line (see README). It works in a folder: config/ and world/data/.
 */
public class MinecraftServer {
	public ItemStack lastDropped = ItemStack.EMPTY;
	private final PrintStream out;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	private int tickCount;

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		MinecraftServer server = new MinecraftServer(Path.of(args.length > 1 ? args[1] : "run"), System.out, args[0]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line = in.readLine();
		while (line != null && server.execute(line)) {
			line = in.readLine();
		}
		if (line == null) {
			server.save();
		}
	}

	/**
	 * Unlike Minecraft's abstract server, which its launcher builds from world storage and
	 * settings, this constructor resets Forge's static buses, registries and configs, loads the
	 * mod, builds its entries and tabs, and opens three levels.
	 */
	public MinecraftServer(Path folder, PrintStream out, String modClass) throws IOException, ReflectiveOperationException {
		this.out = out;
		MinecraftForge.EVENT_BUS = new EventBus();
		FMLJavaModLoadingContext.get().modEventBus = new EventBus();
		ModLoadingContext.get().configs.clear();
		ForgeRegistries.BLOCKS.clear();
		ForgeRegistries.ITEMS.clear();
		ForgeRegistries.BLOCKS.entries.putAll(Map.of("minecraft:air", Blocks.AIR, "minecraft:stone", Blocks.STONE, "minecraft:bell", Blocks.f_50680_));
		ForgeRegistries.ITEMS.entries.put("minecraft:bell", Items.f_42777_);
		modClassLoader(modClass).loadClass(modClass).getConstructor().newInstance();

		ForgeRegistries.BLOCKS.createEntries();
		ForgeRegistries.ITEMS.createEntries();
		for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS) {
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
			FMLJavaModLoadingContext.get().modEventBus.post(event);
			if (!event.accepted.isEmpty()) {
				print("tab " + tab.m_135782_() + ": " + event.accepted.stream().map(ForgeRegistries.ITEMS::getKey).collect(Collectors.joining(" ")));
			}
		}
		Files.createDirectories(folder.resolve("config"));
		ModLoadingContext.get().configs.forEach((file, spec) -> spec.load(folder.resolve("config").resolve(file)));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
		for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
			ResourceKey<Level> key = dimension(name);
			levels.put(key, new ServerLevel(this, key, folder.resolve("world").resolve(key == Level.f_46428_ ? "data" : name + "/data")));
		}
		print("ready");
	}

	/** Loads the mod's own package afresh for each server, as a mod loader does; all else comes from the host. */
	private static ClassLoader modClassLoader(String modClass) {
		String modPackage = modClass.substring(0, modClass.lastIndexOf('.') + 1);
		return new ClassLoader(MinecraftServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(modPackage)) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						if (in == null) {
							throw new ClassNotFoundException(name);
						}
						byte[] bytes = in.readAllBytes();
						return defineClass(name, bytes, 0, bytes.length);
					} catch (IOException exception) {
						throw new ClassNotFoundException(name, exception);
					}
				}
			}
		};
	}

	public void print(String line) {
		out.println(line);
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public int m_129921_() {
		return tickCount;
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	/** Runs one console line; false once the server stops. */
	public boolean execute(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "" -> { }
				case "join" -> join(words[1]);
				case "quit" -> {
					ServerPlayer player = player(words[1]);
					MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
					playerList.players.remove(player);
					print(words[1] + " left");
				}
				case "setblock" -> m_129783_().setBlock(pos(words, 1), ForgeRegistries.BLOCKS.entries.get(words[4]).m_49966_());
				case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
				case "look" -> {
					BlockPos pos = pos(words, 1);
					BlockState state = m_129783_().m_8055_(pos);
					double[] bounds = state.m_60734_().m_5940_(state, m_129783_(), pos, null).bounds();
					print(state + " " + Arrays.stream(bounds).mapToObj(bound -> String.valueOf(Math.round(bound * 16))).collect(Collectors.joining(" ")));
				}
				case "where" -> {
					ServerPlayer player = player(words[1]);
					print(words[1] + " " + player.level.m_46472_().m_135782_() + " " + player.x + " " + player.y + " " + player.z + " " + player.yaw + " " + player.pitch);
				}
				case "save" -> save();
				case "stop" -> {
					save();
					return false;
				}
				default -> {
					if (words[0].startsWith("/")) {
						command(new CommandSourceStack(this, null, 4, "Server"), line.trim().substring(1));
					} else {
						act(player(words[0]), words, line.trim().substring(words[0].length()).trim());
					}
				}
			}
		} catch (RuntimeException exception) {
			print("? " + line + ": " + exception);
		}
		return true;
	}

	/** What one player does: NAME ACTION [ARGUMENTS], or NAME /COMMAND. */
	private void act(ServerPlayer player, String[] words, String action) {
		if (action.startsWith("/")) {
			command(new CommandSourceStack(this, player, player.permissionLevel, words[0]), action.substring(1));
			return;
		}
		switch (words[1]) {
			case "op" -> {
				// Toggles between 0 and 2; Minecraft's /op grants the configured op level, 4 by
				// default.
				player.permissionLevel = player.permissionLevel == 0 ? 2 : 0;
				print(words[0] + " op " + (player.permissionLevel == 2));
			}
			case "creative" -> print(words[0] + " creative " + (player.creative = !player.creative));
			case "sneak" -> print(words[0] + " sneak " + (player.sneaking = !player.sneaking));
			case "give" -> {
				ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.entries.get(words[2]));
				for (String entry : Arrays.copyOfRange(words, 3, words.length)) {
					String[] pair = entry.split("=", 2);
					if (pair[1].equals("true") || pair[1].equals("false")) {
						stack.m_41784_().putBoolean(pair[0], Boolean.parseBoolean(pair[1]));
					} else {
						stack.m_41784_().m_128359_(pair[0], pair[1]);
					}
				}
				player.mainHand = stack;
			}
			case "pickup" -> {
				player.mainHand = lastDropped;
				lastDropped = ItemStack.EMPTY;
			}
			case "tp" -> player.m_8999_(words.length > 5 ? levels.get(dimension(words[5]))
					: player.m_284548_(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.yaw, player.pitch);
			case "turn" -> player.yaw = Float.parseFloat(words[2]);
			case "click" -> click(player, pos(words, 2), Direction.valueOf(words[5].toUpperCase(Locale.ROOT)));
			case "break" -> {
				BlockPos pos = pos(words, 2);
				if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player, pos, player.level.m_8055_(pos)))) {
					player.level.m_46953_(pos, !player.creative, player);
				}
			}
			case "say" -> {
				String text = action.substring(3).trim();
				if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, text))) {
					playerList.m_240416_(Component.m_237113_("<" + words[0] + "> " + text), false);
				}
			}
			default -> throw new IllegalArgumentException("unknown action " + words[1]);
		}
	}

	/** A right-click on a block face: the event, the block's use, then the held block item's placement. */
	private void click(ServerPlayer player, BlockPos pos, Direction face) {
		Level level = player.level;
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos))) {
			return;
		}
		BlockState clicked = level.m_8055_(pos);
		if (!player.sneaking || player.mainHand == ItemStack.EMPTY) {
			InteractionResult result = clicked.m_60734_().m_6227_(clicked, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos, face));
			if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) {
				return;
			}
		}
		BlockPos target = pos.relative(face);
		BlockState replaced = level.m_8055_(target);
		// Places only into air; Minecraft also places into replaceable blocks such as grass, and
		// at the clicked block itself when that one is replaceable.
		if (!(player.mainHand.item instanceof BlockItem item) || replaced.m_60734_() != Blocks.AIR) {
			return;
		}
		BlockState placed = item.block.m_5573_(new BlockPlaceContext(face, player.yaw));
		level.setBlock(target, placed);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, target, placed))) {
			level.setBlock(target, replaced);
		} else if (!player.creative) {
			// The whole held stack is cleared; Minecraft takes one item from it.
			player.mainHand = ItemStack.EMPTY;
		}
	}

	private void join(String name) {
		if (online(name) != null) {
			return;
		}
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		ServerPlayer player = new ServerPlayer(this, m_129783_(), new GameProfile(id, name));
		// Every join starts at 0.5 64 0.5 in the overworld; Minecraft restores the saved position
		// or uses the world spawn.
		player.x = 0.5D;
		player.y = 64.0D;
		player.z = 0.5D;
		playerList.players.add(player);
		print(name + " joined");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	private void command(CommandSourceStack source, String command) {
		try {
			commands.execute(command, source);
		} catch (CommandSyntaxException exception) {
			// Only the message is sent; Minecraft also shows the input up to where parsing failed.
			source.m_81352_(Component.m_237113_(exception.getMessage()));
		}
	}

	private void tick(int count) {
		for (int i = 0; i < count; i++) {
			tickCount++;
			// Nothing runs between START and END; a real tick updates levels, players and
			// connections in between.
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		}
	}

	public void save() {
		// Only each level's saved data is written; Minecraft also saves chunks, players and level
		// settings.
		levels.values().forEach(level -> level.m_8895_().save());
		print("saved");
	}

	private ServerPlayer online(String name) {
		return playerList.players.stream().filter(player -> player.m_36316_().getName().equals(name)).findFirst().orElse(null);
	}

	private ServerPlayer player(String name) {
		ServerPlayer player = online(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static ResourceKey<Level> dimension(String id) {
		return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(id));
	}

	private static BlockPos pos(String[] words, int first) {
		return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}
}
