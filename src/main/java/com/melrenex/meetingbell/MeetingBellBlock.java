/*
 * Defines a horizontally facing bell block that either stands on the floor or hangs from a wall,
 * tracked by the boolean WALL property alongside the inherited facing f_54117_. Placement sets
 * WALL and the facing from the clicked face. The shape method reads both properties back to pick
 * one of six prebuilt shapes. Rotation and mirroring turn only the facing. Using the block plays
 * SoundEvents.f_11699_ at its position when level.f_46443_ is false.
 */
package com.melrenex.meetingbell;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class MeetingBellBlock extends HorizontalDirectionalBlock {
    /**
     * True for a bell hung on a wall and false for one on the floor; it is declared with the
     * facing in m_7926_ and defaults to false.
     */
    public static final BooleanProperty WALL = BooleanProperty.m_61465_("wall");

    /**
     * Shared bell body built from two boxes on the 0–16 grid: a 6×6 column from y 6 to 13 over an
     * 8×8 lip from y 4 to 6. All six shapes below reuse it.
     */
    private static final VoxelShape BELL_BODY = Shapes.m_83110_(
            m_49796_(5.0D, 6.0D, 5.0D, 11.0D, 13.0D, 11.0D),
            m_49796_(4.0D, 4.0D, 4.0D, 12.0D, 6.0D, 12.0D));

    /**
     * Floor bell facing north or south: a crossbar along x at y 13–15, plus two full-height posts
     * at the x = 0 and x = 16 edges.
     */
    private static final VoxelShape NORTH_SOUTH_SHAPE = Shapes.m_83124_(BELL_BODY,
            m_49796_(2.0D, 13.0D, 7.0D, 14.0D, 15.0D, 9.0D),
            m_49796_(0.0D, 0.0D, 6.0D, 2.0D, 16.0D, 10.0D),
            m_49796_(14.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D));

    /**
     * The same frame turned a quarter, for east or west facing: the crossbar runs along z, with
     * posts at the z = 0 and z = 16 edges.
     */
    private static final VoxelShape EAST_WEST_SHAPE = Shapes.m_83124_(BELL_BODY,
            m_49796_(7.0D, 13.0D, 2.0D, 9.0D, 15.0D, 14.0D),
            m_49796_(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 2.0D),
            m_49796_(6.0D, 0.0D, 14.0D, 10.0D, 16.0D, 16.0D));

    /**
     * A wall bell has no posts, only an arm at y 13–15 that reaches the block edge named in the
     * shape: east spans x 3–16, west x 0–13, north z 0–13 and south z 3–16.
     */
    private static final VoxelShape WALL_EAST_SHAPE = Shapes.m_83110_(BELL_BODY,
            m_49796_(3.0D, 13.0D, 7.0D, 16.0D, 15.0D, 9.0D));
    private static final VoxelShape WALL_WEST_SHAPE = Shapes.m_83110_(BELL_BODY,
            m_49796_(0.0D, 13.0D, 7.0D, 13.0D, 15.0D, 9.0D));
    private static final VoxelShape WALL_NORTH_SHAPE = Shapes.m_83110_(BELL_BODY,
            m_49796_(7.0D, 13.0D, 0.0D, 9.0D, 15.0D, 13.0D));
    private static final VoxelShape WALL_SOUTH_SHAPE = Shapes.m_83110_(BELL_BODY,
            m_49796_(7.0D, 13.0D, 3.0D, 9.0D, 15.0D, 16.0D));

    public MeetingBellBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60978_(5.0F)
            .m_60918_(SoundType.f_56743_)
                .m_60999_()
                .m_60955_());
        // The default state faces north and stands on the floor; m_5573_ replaces both values when
        // the block is placed.
        m_49959_(f_49792_.m_61090_()
            .m_61124_(f_54117_, Direction.NORTH)
            .m_61124_(WALL, false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: a wall bell facing west gets WALL_WEST_SHAPE, while NORTH and any unlisted
        // value fall through to default.
        if (state.m_61143_(WALL)) {
            return switch (state.m_61143_(f_54117_)) {
                case EAST -> WALL_EAST_SHAPE;
                case WEST -> WALL_WEST_SHAPE;
                case SOUTH -> WALL_SOUTH_SHAPE;
                default -> WALL_NORTH_SHAPE;
            };
        }
        // Floor bells depend only on the axis: EAST and WEST (X axis) share one shape, and NORTH
        // and SOUTH share the other.
        return state.m_61143_(f_54117_).m_122434_() == Direction.Axis.X ? EAST_WEST_SHAPE : NORTH_SOUTH_SHAPE;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction clickedFace = context.m_43719_();
        // Clicking a side face hangs the bell on the wall, facing away from it
        if (clickedFace.m_122434_().m_122479_()) {
            return m_49966_()
                .m_61124_(f_54117_, clickedFace.m_122424_())
                .m_61124_(WALL, true);
        }
        return m_49966_()
            .m_61124_(f_54117_, context.m_8125_())
            .m_61124_(WALL, false);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only the facing is rotated and WALL is kept, so a rotated wall bell stays on a wall.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declares both properties that m_5573_, m_5940_ and the constructor read and set on the
        // state.
        builder.m_61104_(f_54117_, WALL);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // The sound plays only when f_46443_ is false, at volume 2.0 and pitch 1.0; both paths
        // then return a result derived from the same flag.
        if (!level.f_46443_) {
            level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 2.0F, 1.0F);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
