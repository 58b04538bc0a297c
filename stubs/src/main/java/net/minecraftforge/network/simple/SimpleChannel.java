// Stand-in for Forge's SimpleChannel: registered message types, each encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every message really goes through a packet buffer: encoded with its encoder, decoded with its
 * decoder, and the decoded copy's handler queued for the receiving side (NetworkRegistry).
 */
public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleChannel");

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Registration<M>(int id, Class<M> type, NetworkDirection direction,
            BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** To the client(s) the target names: only the local client handles it; others are logged as sent. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> registration = registration(message, NetworkDirection.PLAY_TO_CLIENT);
        List<ServerPlayer> reached = List.of();
        // A target that is neither PLAYER nor an entity reaches nobody in this stub, while Forge's
        // ALL distributor sends to every player; for an entity target, any distributor reaches
        // every player in the entity's level, the entity included if it is one, whereas Forge's
        // TRACKING_ENTITY leaves the entity out and counts only players within tracking range.
        if (target.distributor() == PacketDistributor.PLAYER) {
            reached = List.of((ServerPlayer) target.target());
        } else if (target.target() instanceof Entity entity && entity.m_9236_() instanceof ServerLevel level) {
            // every player in the entity's dimension tracks it, the entity itself among them
            reached = level.m_6907_();
        }
        for (ServerPlayer player : reached) {
            if (player == NetworkRegistry.getLocalPlayer()) {
                deliver(registration, message, null);
            } else {
                NetworkRegistry.sentLog.accept("[" + name + "] " + message + " sent to "
                        + player.m_7755_().getString() + " (no client here)");
            }
        }
    }

    /** From the local client to the server; the server sees the local player as the sender. */
    public <M> void sendToServer(M message) {
        Registration<M> registration = registration(message, NetworkDirection.PLAY_TO_SERVER);
        ServerPlayer local = NetworkRegistry.getLocalPlayer();
        if (local == null) {
            throw new IllegalStateException("No connection to send " + message + " on: nobody is logged in");
        }
        deliver(registration, message, local);
    }

    private <M> void deliver(Registration<M> registration, M message, ServerPlayer sender) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        registration.encoder().accept(message, out);
        // the other side only gets the bytes
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        M received = registration.decoder().apply(in);
        if (in.readableBytes() != 0) {
            LOGGER.warn("{} left {} bytes unread after decoding {}", name, in.readableBytes(),
                    registration.type().getSimpleName());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(registration.direction(), sender);
        Runnable handle = () -> {
            registration.handler().accept(received, () -> context);
            // consumerMainThread marks the message handled itself
            context.setPacketHandled(true);
        };
        NetworkRegistry.queueFor(registration.direction()).add(handle);
    }

    @SuppressWarnings("unchecked")
    private <M> Registration<M> registration(M message, NetworkDirection direction) {
        Registration<M> registration = (Registration<M>) byClass.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName()
                    + " is not registered on channel " + name);
        }
        if (registration.direction() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " is registered "
                    + registration.direction() + " and cannot be sent " + direction);
        }
        return registration;
    }

    /** Collects one message type's parts; add() registers it. */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || handler == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            if (channel.byId.containsKey(id) || channel.byClass.containsKey(type)) {
                throw new IllegalStateException("Message " + type.getName() + " or id " + id + " registered twice");
            }
            Registration<M> registration = new Registration<>(id, type, direction, encoder, decoder, handler);
            channel.byId.put(id, registration);
            channel.byClass.put(type, registration);
        }
    }
}
