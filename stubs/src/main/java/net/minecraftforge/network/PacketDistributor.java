// Stand-in for Forge's PacketDistributor: whom a message sent to clients reaches.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    /** That player's client only. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    /** The entity's own client if it is a player, and every client tracking it (here: in the same dimension). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    /** The supplier is read once, now. */
    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(this, target.get());
    }

    @Override
    public String toString() {
        return name;
    }

    /** A distributor with its target. */
    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        public PacketDistributor<?> distributor() {
            return distributor;
        }

        public Object target() {
            return target;
        }
    }
}
