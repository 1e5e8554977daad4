// Stand-in for Minecraft: see README.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
