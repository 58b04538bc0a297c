// Stand-in for Minecraft's Level: a flat world of one dimension — stone below y 64, air above, plus
// every block set — with its block entities, players, clock and the client's sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelReader {

    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));

    /** The flat world's surface: stone below, air from here up. */
    public static final int SURFACE_Y = 64;

    // host hook: where the client's local sounds go (the launcher prints them).
    public static SoundListener soundListener = (level, x, y, z, sound, source, volume, pitch) -> {
    };

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.m_123342_() < SURFACE_Y ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // host hook: every block entity, for the renderer pass and saving.
    public Collection<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    // host hook: every block set apart from the flat ground, for saving.
    public Map<BlockPos, BlockState> placedBlocks() {
        return blocks;
    }

    /** isLoaded: the whole flat world is loaded. */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= -64 && pos.m_123342_() < 320;
    }

    /** setBlock: replaces the block, calling onRemove and swapping the block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old.equals(state)) {
            return false;
        }
        blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, key, state, false);
            BlockEntity gone = blockEntities.remove(key);
            if (gone != null) {
                gone.m_7651_();
            }
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.m_142194_(key, state);
                if (created != null) {
                    addBlockEntity(created);
                }
            }
        } else if (blockEntities.containsKey(key)) {
            blockEntities.get(key).setBlockState(state);
        }
        return true;
    }

    // host hook: puts a block entity into the level and tells it it is loaded.
    public void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
        blockEntity.onLoad();
    }

    /** removeBlock: leaves air (or the flat ground's stone below the surface is taken out too). */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** sendBlockUpdated: only a server level has clients to tell. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** noCollision: no block's collision box overlaps the box. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        return collisionBoxes(entity, box).isEmpty();
    }

    // host hook: the block collision boxes (world coordinates) overlapping a box.
    public List<AABB> collisionBoxes(@Nullable Entity entity, AABB box) {
        List<AABB> found = new ArrayList<>();
        CollisionContext context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        int minX = (int) Math.floor(box.f_82288_) - 1;
        int maxX = (int) Math.floor(box.f_82291_) + 1;
        int minY = (int) Math.floor(box.f_82289_) - 1;
        int maxY = (int) Math.floor(box.f_82292_) + 1;
        int minZ = (int) Math.floor(box.f_82290_) - 1;
        int maxZ = (int) Math.floor(box.f_82293_) + 1;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (state.m_60795_()) {
                        continue;
                    }
                    VoxelShape shape = state.m_60734_().m_5909_(state, this, pos, context);
                    for (AABB part : shape.m_83299_()) {
                        AABB placed = part.m_82386_(x, y, z);
                        if (placed.m_82381_(box)) {
                            found.add(placed);
                        }
                    }
                }
            }
        }
        return found;
    }

    /** playLocalSound: heard only on the client. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (f_46443_) {
            soundListener.played(this, x, y, z, sound, source, volume, pitch);
        }
    }

    /** addParticle: not drawn. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** players */
    public abstract List<? extends Player> m_6907_();

    /** getPlayerByUUID */
    @Nullable
    public Player m_46003_(UUID id) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    // host hook: one tick of the level clock.
    public void tickTime() {
        gameTime++;
    }

    // host hook: the clock read back from a saved world.
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** The sounds the client hears, as the launcher prints them. */
    @FunctionalInterface
    public interface SoundListener {
        void played(Level level, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);
    }
}
