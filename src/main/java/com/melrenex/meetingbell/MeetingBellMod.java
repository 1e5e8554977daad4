/*
 * Registers the meeting bell block and its item, adds the item to one creative tab, registers the
 * common config file and registers MeetingBellEvents on the game event bus. The deferred registers
 * are attached to the mod event bus in the constructor, so the block and item are registered at
 * Forge's registry event.
 */
package com.melrenex.meetingbell;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MeetingBellMod.MOD_ID)
public final class MeetingBellMod {
	public static final String MOD_ID = "meeting_bell";

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

	public static final RegistryObject<Block> MEETING_BELL_BLOCK = BLOCKS.register("meeting_bell", MeetingBellBlock::new);
	/**
	 * The block is fetched inside the supplier, since RegistryObject.get fails before the block is
	 * registered.
	 */
	public static final RegistryObject<Item> MEETING_BELL_ITEM = ITEMS.register("meeting_bell", () -> new BlockItem(MEETING_BELL_BLOCK.get(), new Item.Properties()));

	public MeetingBellMod() {
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

		BLOCKS.register(modEventBus);
		ITEMS.register(modEventBus);
		modEventBus.addListener(MeetingBellMod::addCreativeTabItems);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MeetingBellConfig.SPEC, "meeting_bell-common.toml");
		MinecraftForge.EVENT_BUS.register(new MeetingBellEvents());
	}

	private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
		// Tab keys are compared by reference, and the item is added only to that one tab.
		if (event.getTabKey() == CreativeModeTabs.f_256791_) {
			event.m_246326_(MEETING_BELL_ITEM.get());
		}
	}
}
