// Stand-in for Forge's NetworkRegistry: makes channels, and (host side) holds the queues of received messages.
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * One JVM holds the integrated server and one client. Received messages wait in a queue per
 * side until the launcher drains it in that side's tick.
 */
public final class NetworkRegistry {
    private static final Queue<Runnable> CLIENT_QUEUE = new ArrayDeque<>();
    private static final Queue<Runnable> SERVER_QUEUE = new ArrayDeque<>();
    @Nullable
    private static ServerPlayer localPlayer;
    /** host hook: where "sent to a player with no client here" lines go; standard output by default. */
    public static Consumer<String> sentLog = System.out::println;

    /** Both sides run the same code, so the version checks always pass here. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " rejects its own version " + version);
        }
        return new SimpleChannel(name);
    }

    /** host hook: the server player whose client is the local one (null while nobody plays). */
    public static void setLocalPlayer(@Nullable ServerPlayer player) {
        localPlayer = player;
    }

    @Nullable
    public static ServerPlayer getLocalPlayer() {
        return localPlayer;
    }

    /** host hook: runs the client's queued message handlers (those queued before the call); in the client tick. */
    public static void runClientQueue() {
        drain(CLIENT_QUEUE);
    }

    /** host hook: runs the server's queued message handlers (those queued before the call); in the server tick. */
    public static void runServerQueue() {
        drain(SERVER_QUEUE);
    }

    /** host hook: the queue of the side a message of that direction is handled on (SimpleChannel fills it). */
    public static Queue<Runnable> queueFor(NetworkDirection direction) {
        return direction == NetworkDirection.PLAY_TO_CLIENT ? CLIENT_QUEUE : SERVER_QUEUE;
    }

    /** host hook: drops pending messages, e.g. when the client logs out. */
    public static void clearQueues() {
        CLIENT_QUEUE.clear();
        SERVER_QUEUE.clear();
    }

    /** Messages a handler sends while draining wait for the next drain, as with a real connection. */
    private static void drain(Queue<Runnable> queue) {
        for (int n = queue.size(); n > 0; n--) {
            queue.poll().run();
        }
    }
}
