// Stand-in for Minecraft's BlockBehaviour: the properties a block is built from.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Only sound, collision, friction, air, fluid and tags reach the block in this stub; the map
 * colour, strength, loot table, occlusion, solidity, push reaction and state predicates given to
 * Properties are dropped, while Minecraft's Properties keeps each of them for the block.
 */
public abstract class BlockBehaviour {

    protected final boolean hasCollision;
    protected final boolean air;
    protected final float friction;
    protected final float jumpFactor;
    @Nullable
    protected final Fluid fluid;
    protected final Set<TagKey<Block>> tags;
    protected final SoundType soundType;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.air = properties.air;
        this.friction = properties.friction;
        this.jumpFactor = properties.jumpFactor;
        this.fluid = properties.fluid;
        this.tags = Set.copyOf(properties.tags);
        this.soundType = properties.soundType;
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A argument);
    }

    public static class Properties {

        SoundType soundType = SoundType.f_56742_;
        boolean hasCollision = true;
        float friction = 0.6F;
        float jumpFactor = 1.0F;
        boolean air;
        @Nullable
        Fluid fluid;
        final Set<TagKey<Block>> tags = new HashSet<>();

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** strength(destroyTime, explosionResistance); -1 is unbreakable outside creative. */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // Both values are dropped here, whereas Minecraft keeps them as the block's destroy
            // time and explosion resistance.
            return this;
        }

        /** noLootTable */
        public Properties m_222994_() {
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            return this;
        }

        /** forceSolidOn */
        public Properties m_280606_() {
            return this;
        }

        /** pushReaction */
        public Properties m_278166_(PushReaction reaction) {
            return this;
        }

        /** isValidSpawn */
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
            return this;
        }

        /** isRedstoneConductor */
        public Properties m_60924_(StatePredicate predicate) {
            return this;
        }

        /** isSuffocating */
        public Properties m_60960_(StatePredicate predicate) {
            return this;
        }

        /** isViewBlocking */
        public Properties m_60971_(StatePredicate predicate) {
            return this;
        }

        /** friction: the game's own ice blocks are built with it. */
        public Properties m_60911_(float friction) {
            this.friction = friction;
            return this;
        }

        // host hook: the game's own air, water and ice blocks of the flat world.
        public Properties air() {
            this.air = true;
            this.hasCollision = false;
            return this;
        }

        // host hook: see air().
        public Properties fluid(Fluid fluid) {
            this.fluid = fluid;
            this.hasCollision = false;
            return this;
        }

        // host hook: see air().
        public Properties tag(TagKey<Block> tag) {
            tags.add(tag);
            return this;
        }
    }
}
