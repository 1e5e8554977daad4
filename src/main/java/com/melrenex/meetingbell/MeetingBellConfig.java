/*
 * Builds a Forge config spec with three settings in a "meeting" section, stored in static fields
 * when the class initializes, plus static getters that read each setting's current value. Example:
 * the vote timeout defaults to 60 within 10–600 seconds, and the radius defaults to 12 within
 * 2–128 blocks.
 */
package com.melrenex.meetingbell;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MeetingBellConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue VOTE_TIMEOUT_SECONDS;
    public static final ForgeConfigSpec.IntValue MEETING_RADIUS_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_OPERATOR_FORCE_STOP;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("meeting");
        VOTE_TIMEOUT_SECONDS = builder
                .comment("Seconds before a pending meeting call is cancelled if not everyone answers.")
                .defineInRange("vote_timeout_seconds", 60, 10, 600);
        MEETING_RADIUS_BLOCKS = builder
                .comment("Maximum distance attendees may move away from the meeting bell before being teleported back.")
                .defineInRange("meeting_radius_blocks", 12, 2, 128);
        ALLOW_OPERATOR_FORCE_STOP = builder
                .comment("If true, operators with permission level 2 can stop or cancel any active meeting.")
                .define("allow_operator_force_stop", true);
        // pop closes the section before build, so all three keys sit under "meeting".
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * The class holds only static members and is never instantiated.
     */
    private MeetingBellConfig() {
    }

    public static int voteTimeoutSeconds() {
        return VOTE_TIMEOUT_SECONDS.get();
    }

    public static int meetingRadiusBlocks() {
        return MEETING_RADIUS_BLOCKS.get();
    }

    public static boolean allowOperatorForceStop() {
        return ALLOW_OPERATOR_FORCE_STOP.get();
    }
}
