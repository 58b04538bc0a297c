// Stand-in for Forge's NetworkEvent: holds the Context a message handler receives.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    /** Where a received message came from. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        /** host hook: made by SimpleChannel when it hands a decoded message to its handler. */
        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for a message to the server; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
