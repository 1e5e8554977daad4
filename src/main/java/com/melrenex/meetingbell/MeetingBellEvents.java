/*
 * Connects Forge server events to MeetingBellManager and MeetingBellData. Right-clicking with a
 * bell item marks the player, and a bell block placed soon afterwards becomes a named meeting
 * point. Using a registered bell starts a meeting, or asks for a new name when the player is
 * sneaking. Breaking a registered bell removes the point and drops an item carrying its name,
 * which a later right-click reads back, so the name survives a move. The handlers are instance
 * methods sharing pendingSpecialPlacements, so the object registered on the event bus must be this
 * one.
 */
package com.melrenex.meetingbell;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class MeetingBellEvents {
    private static final String MEETING_BELL_TAG = "MeetingBell";
    private static final String MEETING_NAME_TAG = "MeetingName";
    /**
     * Holds the latest mark per player: a new right-click with a bell item replaces it, and
     * placement or logout clears it.
     */
    private final Map<UUID, PendingSpecialPlacement> pendingSpecialPlacements = new HashMap<>();

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // "parar" and "stop" run the same stop action; only "cancelar" is limited to sources that
        // pass m_6761_(2).
        event.getDispatcher().register(Commands.m_82127_("reunion")
                .then(Commands.m_82127_("aceptar").executes(context -> MeetingBellManager.accept(context.getSource())))
                .then(Commands.m_82127_("rechazar").executes(context -> MeetingBellManager.reject(context.getSource())))
                .then(Commands.m_82127_("parar").executes(context -> MeetingBellManager.stop(context.getSource())))
                .then(Commands.m_82127_("stop").executes(context -> MeetingBellManager.stop(context.getSource())))
                .then(Commands.m_82127_("cancelar").requires(source -> source.m_6761_(2))
                        .executes(context -> MeetingBellManager.cancel(context.getSource()))));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in two phases, and filtering to END runs the manager once per
        // server tick.
        if (event.phase == TickEvent.Phase.END) {
            MeetingBellManager.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        // The message is canceled only when the manager took it as a name, so it does not also go
        // out as normal chat.
        if (MeetingBellManager.handleChatName(event.getPlayer(), event.getRawText())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only server-side players using the main hand pass, so one click is handled once rather
        // than once per hand.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack held = event.getItemStack();
        // Holding a bell item only marks the player and returns, even if the clicked block is
        // itself a bell. The name is empty when the stack has no tag.
        if (isMeetingBellItem(held)) {
            CompoundTag tag = held.m_41783_();
            String meetingName = tag != null ? tag.m_128461_(MEETING_NAME_TAG) : "";
            pendingSpecialPlacements.put(player.m_20148_(), new PendingSpecialPlacement(System.currentTimeMillis(), meetingName));
            return;
        }

        // Bell blocks with no registered point at this position fall through untouched.
        if (!isMeetingBellBlock(event.getLevel().m_8055_(event.getPos()).m_60734_())) {
            return;
        }

        MeetingBellData data = MeetingBellData.get(player.f_8924_);
        MeetingBellData.MeetingPoint point = data.getPoint(player.m_9236_().m_46472_(), event.getPos());
        if (point == null) {
            return;
        }

        // Sneaking asks for a new name and cancels the click with SUCCESS. A normal click starts a
        // meeting and leaves the event running, so the block's own use still happens.
        if (player.m_6144_()) {
            MeetingBellManager.promptName(player, point);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        } else {
            MeetingBellManager.startMeeting(player, point);
        }
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isMeetingBellBlock(event.getPlacedBlock().m_60734_())) {
            return;
        }

        // Only a placement within 5 seconds of right-clicking with a meeting bell item becomes a meeting point
        PendingSpecialPlacement pendingPlacement = pendingSpecialPlacements.remove(player.m_20148_());
        // The mark is removed before this check, so it serves at most one placement. Example:
        // marked at 1000 ms and placed at 6500 ms gives 5500 > 5000, and the bell stays plain.
        if (pendingPlacement == null || System.currentTimeMillis() - pendingPlacement.markedAtMillis() > 5000L) {
            return;
        }

        // A named item supplies its name and a chat notice. Otherwise the point is stored as
        // "Reunion" and the placer is asked for a name.
        boolean hasSavedName = !pendingPlacement.meetingName().isBlank();
        String meetingName = hasSavedName ? pendingPlacement.meetingName() : "Reunion";
        MeetingBellData data = MeetingBellData.get(player.f_8924_);
        MeetingBellData.MeetingPoint point = new MeetingBellData.MeetingPoint(player.m_9236_().m_46472_(), event.getPos(),
                meetingName, player.m_20148_());
        data.putPoint(point);

        if (hasSavedName) {
            player.m_213846_(Component.m_237113_("Campana de reuni\u00f3n colocada: " + meetingName).m_130940_(ChatFormatting.GOLD));
        } else {
            MeetingBellManager.promptName(player, point);
        }
    }

    /**
     * LOWEST priority runs after the other handlers, and an event they have already canceled is
     * not delivered to this one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !isMeetingBellBlock(event.getState().m_60734_())) {
            return;
        }

        MeetingBellData data = MeetingBellData.get(player.f_8924_);
        MeetingBellData.MeetingPoint point = data.getPoint(player.m_9236_().m_46472_(), event.getPos());
        if (point == null) {
            return;
        }

        // Break the block manually so the drop carries the meeting name
        event.setCanceled(true);
        ServerLevel level = player.m_284548_();
        // If m_46953_ reports failure, the event is already canceled, so both the block and its
        // point stay.
        if (!level.m_46953_(event.getPos(), false, player)) {
            return;
        }

        // Manager cleanup runs only after m_46953_ has succeeded, and before any drop.
        MeetingBellManager.onBellRemoved(player.f_8924_, player.m_9236_().m_46472_(), event.getPos());
        // When m_7500_() is false, the held item, the player's stats and the player are updated,
        // and a bell item named after the point is dropped at the position.
        if (!player.m_7500_()) {
            player.m_21205_().m_41686_(level, event.getState(), event.getPos(), player);
            player.m_36246_(Stats.f_12949_.m_12902_(event.getState().m_60734_()));
            player.m_36399_(0.005F);
            Block.m_49840_(level, event.getPos(), createMeetingBellItem(point.name()));
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Drops the player's placement mark so it cannot apply after they log back in.
            pendingSpecialPlacements.remove(player.m_20148_());
            MeetingBellManager.onPlayerLogout(player);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MeetingBellManager.onPlayerLogin(player);
        }
    }

    private static boolean isMeetingBellItem(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Matches either the mod's own item, or an Items.f_42777_ stack whose tag holds
        // MEETING_BELL_TAG as true.
        return stack.m_150930_(MeetingBellMod.MEETING_BELL_ITEM.get())
                || (stack.m_150930_(Items.f_42777_) && tag != null && tag.m_128471_(MEETING_BELL_TAG));
    }

    private static ItemStack createMeetingBellItem(String meetingName) {
        ItemStack stack = new ItemStack(MeetingBellMod.MEETING_BELL_ITEM.get());
        CompoundTag tag = stack.m_41784_();
        // onRightClickBlock reads MEETING_NAME_TAG back, which carries the name into the next
        // placement.
        tag.m_128359_(MEETING_NAME_TAG, meetingName);
        stack.m_41714_(Component.m_237113_("Campana de reuni\u00f3n: " + meetingName).m_130940_(ChatFormatting.BLUE));
        return stack;
    }

    private static boolean isMeetingBellBlock(Block block) {
        // Blocks.f_50680_ counts too, so that block placed soon after a marked click also becomes
        // a meeting point.
        return block == MeetingBellMod.MEETING_BELL_BLOCK.get() || block == Blocks.f_50680_;
    }

    /**
     * markedAtMillis is wall-clock time from System.currentTimeMillis, compared against the 5000
     * ms window in onBlockPlaced.
     */
    private record PendingSpecialPlacement(long markedAtMillis, String meetingName) {
    }
}
