/*
 * Persists meeting points and players' pending return positions as one saved-data object per
 * server, written and read as two NBT lists. Both maps are keyed so that each bell position and
 * each player has at most one entry; putting a new one replaces the old. Mutators call m_77762_
 * after a change. The insertion-ordered maps keep the saved lists in insertion order.
 */
package com.melrenex.meetingbell;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class MeetingBellData extends SavedData {
    private static final String DATA_NAME = "meeting_bell";
    /**
     * Keyed by key(dimension, pos); m_7176_ writes the entries out in insertion order.
     */
    private final Map<String, MeetingPoint> points = new LinkedHashMap<>();
    /**
     * Holds at most one return position per player UUID, and a newer one replaces the older.
     */
    private final Map<UUID, ReturnPosition> pendingReturns = new LinkedHashMap<>();

    public static MeetingBellData get(MinecraftServer server) {
        // Always goes through server.m_129783_() storage, so bells from every dimension share this
        // one object under DATA_NAME. load is used for existing data and the no-arg constructor
        // otherwise.
        return server.m_129783_().m_8895_().m_164861_(MeetingBellData::load, MeetingBellData::new, DATA_NAME);
    }

    public static MeetingBellData load(CompoundTag tag) {
        MeetingBellData data = new MeetingBellData();
        // Type 10 requests a list of compound tags. On reload, an entry with the same key
        // overwrites any earlier one in list order.
        ListTag pointTags = tag.m_128437_("points", 10);
        for (int i = 0; i < pointTags.size(); i++) {
            MeetingPoint point = MeetingPoint.load(pointTags.m_128728_(i));
            data.points.put(point.key(), point);
        }
        ListTag returnTags = tag.m_128437_("pending_returns", 10);
        for (int i = 0; i < returnTags.size(); i++) {
            ReturnPosition position = ReturnPosition.load(returnTags.m_128728_(i));
            data.pendingReturns.put(position.playerId(), position);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag pointTags = new ListTag();
        for (MeetingPoint point : points.values()) {
            pointTags.add(point.save());
        }
        tag.m_128365_("points", pointTags);

        ListTag returnTags = new ListTag();
        for (ReturnPosition position : pendingReturns.values()) {
            returnTags.add(position.save());
        }
        tag.m_128365_("pending_returns", returnTags);
        return tag;
    }

    /**
     * Returns null when no point is registered at exactly that dimension and position.
     */
    public MeetingPoint getPoint(ResourceKey<Level> dimension, BlockPos pos) {
        return points.get(key(dimension, pos));
    }

    public void putPoint(MeetingPoint point) {
        points.put(point.key(), point);
        m_77762_();
    }

    /**
     * m_77762_ is called only when a point really existed, so removing an absent point changes
     * nothing.
     */
    public MeetingPoint removePoint(ResourceKey<Level> dimension, BlockPos pos) {
        MeetingPoint removed = points.remove(key(dimension, pos));
        if (removed != null) {
            m_77762_();
        }
        return removed;
    }

    /**
     * A live view of the map's values rather than a copy, so later puts and removals show through
     * it.
     */
    public Collection<MeetingPoint> points() {
        return points.values();
    }

    public void putPendingReturn(ReturnPosition position) {
        pendingReturns.put(position.playerId(), position);
        m_77762_();
    }

    public ReturnPosition removePendingReturn(UUID playerId) {
        ReturnPosition removed = pendingReturns.remove(playerId);
        if (removed != null) {
            m_77762_();
        }
        return removed;
    }

    /**
     * Example: dimension id d at pos (10, 64, -3) gives "d:10,64,-3". Both getPoint and
     * MeetingPoint.key build keys here, so lookups match stored entries.
     */
    public static String key(ResourceKey<Level> dimension, BlockPos pos) {
        return dimension.m_135782_() + ":" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    public record MeetingPoint(ResourceKey<Level> dimension, BlockPos pos, String name, UUID creatorId) {
        private String key() {
            return MeetingBellData.key(dimension, pos);
        }

        /**
         * The position is stored as three separate ints, which load reassembles into a BlockPos.
         */
        private CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("dimension", dimension.m_135782_().toString());
            tag.m_128405_("x", pos.m_123341_());
            tag.m_128405_("y", pos.m_123342_());
            tag.m_128405_("z", pos.m_123343_());
            tag.m_128359_("name", name);
            tag.m_128362_("creator", creatorId);
            return tag;
        }

        /**
         * Each field falls back on its own: a dimension string that m_135820_ turns into null
         * gives Level.f_46428_'s id, a blank or absent name gives "Reunion", and a missing creator
         * gives a fixed UUID.
         */
        private static MeetingPoint load(CompoundTag tag) {
            ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("dimension"));
            if (dimensionId == null) {
                dimensionId = Level.f_46428_.m_135782_();
            }
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
            BlockPos pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
            String name = tag.m_128461_("name");
            if (name == null || name.isBlank()) {
                name = "Reunion";
            }
            UUID creatorId = tag.m_128403_("creator") ? tag.m_128342_("creator") : new UUID(0L, 0L);
            return new MeetingPoint(dimension, pos, name, creatorId);
        }
    }

    /**
     * The exact position and view angles to put a player back to later; save and load use the same
     * keys.
     */
    public record ReturnPosition(UUID playerId, ResourceKey<Level> dimension, double x, double y, double z,
            float yaw, float pitch) {
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("player", playerId);
            tag.m_128359_("dimension", dimension.m_135782_().toString());
            tag.m_128347_("x", x);
            tag.m_128347_("y", y);
            tag.m_128347_("z", z);
            tag.m_128350_("yaw", yaw);
            tag.m_128350_("pitch", pitch);
            return tag;
        }

        /**
         * The dimension falls back just as in MeetingPoint.load; the player UUID is read without a
         * presence check.
         */
        public static ReturnPosition load(CompoundTag tag) {
            ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("dimension"));
            if (dimensionId == null) {
                dimensionId = Level.f_46428_.m_135782_();
            }
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
            return new ReturnPosition(tag.m_128342_("player"), dimension, tag.m_128459_("x"), tag.m_128459_("y"),
                    tag.m_128459_("z"), tag.m_128457_("yaw"), tag.m_128457_("pitch"));
        }
    }
}
