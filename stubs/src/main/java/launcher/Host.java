// The stand-in host: loads the mod as Forge does and runs a singleplayer world — an integrated server
// with two flat dimensions and one client — at 20 ticks a second, saving it to a world folder.
package launcher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Sets up the static mod state (registries, client, block entity renderers, reload listeners,
 * overlays and key mappings) on the first instance only, and every later instance in the same JVM
 * reuses that client and renderer set while getting its own server, dimensions and saved-player
 * tag. Logins, respawns, teleports and logouts keep each ServerPlayer, the client's ClientLevel
 * copy of its dimension and the LocalPlayer or RemotePlayer copies in step. Each tick first sleeps
 * to keep a 50 ms pace, then runs the client side and then the server side, and ends by flushing
 * client output. Saving writes every logged-in player into the shared player tag before it writes
 * the blocks and time of each dimension.
 */
public final class Host {

    static final int TICK_NANOS = 50_000_000;

    /** What loading the mod made; loaded once a JVM, as the game loads its mods once. */
    static final ResourceManager resources = new ResourceManager();
    static final Map<BlockEntityType<?>, BlockEntityRenderer<BlockEntity>> renderers = new LinkedHashMap<>();
    static final RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
    static final List<KeyMapping> modKeys = new ArrayList<>();
    private static final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    private static Minecraft client;

    final Path worldDir;
    final MinecraftServer server = new MinecraftServer();
    final Minecraft mc;
    final Commands commands;
    /** Saved players by name: dimension, position, look, game mode and Forge's persistent data. */
    private final CompoundTag savedPlayers;
    @Nullable
    ServerPlayer localPlayer;
    /** The loading screen shows for one client tick after a dimension change. */
    private boolean loadingScreen;
    private long nextTick = System.nanoTime();

    /** Loads the mod (once), reads the client config, and opens the world folder. */
    Host(Path worldDir, Path configDir) {
        this.worldDir = worldDir;
        if (client == null) {
            loadMod();
        }
        mc = client;
        ModLoader.loadConfigs(configDir);
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_)) {
            String folder = dimension.m_135782_().m_135815_();
            // Unlike the game, which keeps chunks in region files, a dimension here holds only a
            // map of placed blocks and a data folder, and those blocks are stored with the players
            // in one world.dat file.
            server.addLevel(new ServerLevel(server, dimension, new DimensionDataStorage(worldDir.resolve(folder).resolve("data"))));
        }
        savedPlayers = loadWorld();
        commands = new Commands();

        NetworkRegistry.sentLog = Launcher::say;
        ServerPlayer.messageListener = this::systemMessage;
        ServerPlayer.teleportListener = this::teleported;
        // The client's local sounds go through its sound manager, which checks the sound files.
        Level.soundListener = (level, x, y, z, sound, source, volume, pitch) -> mc.m_91106_().m_120367_(
                new SimpleSoundInstance(sound, source, volume, pitch, level.f_46441_, x, y, z));
    }

    /** As Forge does: construct the mod, fill the registers, post the client registration events, load resources. */
    private static void loadMod() {
        ModLoader.loadMods();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "stone"), Blocks.f_50069_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "ice"), Blocks.f_50126_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "blue_ice"), Blocks.f_50568_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "water"), Blocks.f_49990_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "grass_block"), Blocks.f_50440_);
        DeferredRegister.fillAll();

        client = new Minecraft(resources);
        EntityRenderersEvent.RegisterRenderers rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        ModLoader.postModBus(rendererEvent);
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(
                new BlockRenderDispatcher(), client.m_91290_(), client.f_91062_);
        rendererEvent.getBlockEntityRenderers().forEach((type, provider) -> renderers.put(type, renderer(provider, context)));
        RegisterClientReloadListenersEvent reloadEvent = new RegisterClientReloadListenersEvent();
        ModLoader.postModBus(reloadEvent);
        reloadListeners.addAll(reloadEvent.getListeners());
        ModLoader.postModBus(overlays);
        RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
        ModLoader.postModBus(keyEvent);
        modKeys.addAll(keyEvent.getMappings());
        reloadResources();
    }

    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<BlockEntity> renderer(BlockEntityRendererProvider<?> provider, BlockEntityRendererProvider.Context context) {
        return (BlockEntityRenderer<BlockEntity>) provider.m_173570_(context);
    }

    /** Runs every reload listener the mod registered, as a resource (re)load does. */
    static void reloadResources() {
        client.m_91106_().hostReload();
        for (ResourceManagerReloadListener listener : reloadListeners) {
            listener.hostReload(resources);
        }
    }

    // ---- players ----------------------------------------------------------------------------

    ServerPlayer login(String name, boolean withClient) {
        if (findPlayer(name) != null) {
            throw new IllegalStateException(name + " is already logged in");
        }
        CompoundTag saved = savedPlayers.m_128469_(name);
        ServerLevel level = saved.contains("Dimension") ? level(new ResourceLocation(saved.m_128461_("Dimension"))) : null;
        if (level == null) {
            level = server.m_129783_();
        }
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        if (saved.contains("X")) {
            player.m_6034_(saved.m_128459_("X"), saved.m_128459_("Y"), saved.m_128459_("Z"));
            player.m_146922_((float) saved.m_128459_("Yaw"));
            player.m_146926_((float) saved.m_128459_("Pitch"));
            player.setCreative(saved.m_128471_("Creative"));
            CompoundTag forgeData = saved.m_128469_("ForgeData");
            for (String key : forgeData.getAllKeys()) {
                player.getPersistentData().m_128365_(key, forgeData.get(key).copy());
            }
        } else {
            player.m_6034_(0.5, Level.SURFACE_Y, 0.5);
        }
        player.hostSetOldPos();
        server.players().add(player);
        level.m_6907_().add(player);
        player.m_6210_();
        if (withClient) {
            localPlayer = player;
            NetworkRegistry.setLocalPlayer(player);
            joinClient(player);
        } else if (mc.f_91073_ != null && level.m_46472_() == mc.f_91073_.m_46472_()) {
            addRemote(mc.f_91073_, player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTracking(player);
        Launcher.say("[join] " + name + " joined the game");
        return player;
    }

    /** The client's copy of the player's dimension, with the local player and the others in it. */
    private void joinClient(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        for (ServerLevel other : server.m_129785_()) {
            other.clientView = null;
        }
        ClientLevel clientLevel = new ClientLevel(level.m_46472_());
        clientLevel.copyFrom(level);
        level.clientView = clientLevel;
        LocalPlayer local = mc.f_91074_;
        boolean keep = local != null && local.m_20148_().equals(player.m_20148_());
        if (!keep) {
            local = new LocalPlayer(clientLevel, player.name());
            local.setUUID(player.m_20148_());
        } else {
            local.setLevel(clientLevel);
        }
        local.setCreative(player.m_7500_());
        placeAt(local, player);
        clientLevel.m_6907_().add(local);
        for (ServerPlayer other : level.m_6907_()) {
            if (other != player) {
                addRemote(clientLevel, other);
            }
        }
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = local;
        local.m_6210_();
    }

    private static void addRemote(ClientLevel clientLevel, ServerPlayer other) {
        RemotePlayer remote = new RemotePlayer(clientLevel, other.name());
        remote.setUUID(other.m_20148_());
        remote.m_6034_(other.m_20185_(), other.m_20186_(), other.m_20189_());
        clientLevel.m_6907_().add(remote);
        remote.m_6210_();
    }

    /** The local player dies and comes back at the spawn as a new server player, with a new client player. */
    void respawn() {
        ServerPlayer old = requireLocal();
        // Unlike the game, the player here always comes back in the server's m_129783_ level at
        // (0.5, SURFACE_Y, 0.5), and any bed or respawn point is ignored.
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.name());
        player.setUUID(old.m_20148_());
        // The game mode stays, as in the game; of the entity's data only PlayerPersisted survives.
        player.setCreative(old.m_7500_());
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, old.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).copy());
        player.m_6034_(0.5, Level.SURFACE_Y, 0.5);
        player.hostSetOldPos();
        server.players().set(server.players().indexOf(old), player);
        old.m_284548_().m_6907_().remove(old);
        old.remove();
        level.m_6907_().add(player);
        player.m_6210_();
        localPlayer = player;
        NetworkRegistry.setLocalPlayer(player);
        // The client gets a new player too: joinClient keeps only a player of the same UUID.
        mc.f_91074_ = null;
        joinClient(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        startTracking(player);
        Launcher.say("[respawn] " + player.name() + " respawned");
    }

    void logout(ServerPlayer player, String reason) {
        if (player == localPlayer) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
            mc.m_91152_(null);
            // The player sees the screen close before leaving.
            Launcher.flushClient(this);
            mc.f_91073_ = null;
            mc.f_91074_ = null;
            player.m_284548_().clientView = null;
            localPlayer = null;
            NetworkRegistry.setLocalPlayer(null);
            NetworkRegistry.clearQueues();
        } else if (mc.f_91073_ != null) {
            mc.f_91073_.m_6907_().removeIf(p -> p.m_20148_().equals(player.m_20148_()));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savePlayer(player);
        server.players().remove(player);
        player.m_284548_().m_6907_().remove(player);
        player.remove();
        Launcher.say("[leave] " + player.name() + " left the game" + (reason.isEmpty() ? "" : ": " + reason));
    }

    @Nullable
    ServerPlayer findPlayer(String name) {
        for (ServerPlayer player : server.players()) {
            if (player.name().equals(name)) {
                return player;
            }
        }
        return null;
    }

    private void systemMessage(ServerPlayer player, Component message) {
        if (player == localPlayer) {
            mc.f_91065_.hostSystem(message);
        } else {
            Launcher.say("[to " + player.name() + "] " + message.getString());
        }
    }

    /** The player and everyone in its dimension start seeing each other. */
    private static void startTracking(ServerPlayer player) {
        for (ServerPlayer other : player.m_284548_().m_6907_()) {
            if (other != player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
    }

    /** The client's player takes the server player's place and look, as after a teleport. */
    private static void placeAt(LocalPlayer local, ServerPlayer player) {
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.hostSetOldPos();
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
    }

    /** The server's dimension of that id, or null. */
    @Nullable
    ServerLevel level(ResourceLocation id) {
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_().m_135782_().equals(id)) {
                return level;
            }
        }
        return null;
    }

    /** A teleport: the client follows its own player, through a loading screen when the dimension changed. */
    private void teleported(ServerPlayer player, ServerLevel from) {
        boolean changed = player.m_284548_() != from;
        if (player == localPlayer) {
            if (changed) {
                joinClient(player);
                loadingScreen = true;
                mc.m_91152_(new ReceivingLevelScreen());
            }
            placeAt(mc.f_91074_, player);
            mc.f_91074_.m_20334_(0.0, 0.0, 0.0);
        } else if (mc.f_91073_ != null) {
            mc.f_91073_.m_6907_().removeIf(p -> p.m_20148_().equals(player.m_20148_()));
            if (player.m_284548_().m_46472_() == mc.f_91073_.m_46472_()) {
                addRemote(mc.f_91073_, player);
            }
        }
        if (changed) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.m_46472_(), player.m_284548_().m_46472_()));
            startTracking(player);
        }
    }

    // ---- ticks ------------------------------------------------------------------------------

    /** One game tick in real time: the client side, then the server side. */
    void tick(Keys keys) {
        long wait = nextTick - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        nextTick = Math.max(nextTick, System.nanoTime() - TICK_NANOS) + TICK_NANOS;
        clientTick(keys);
        serverTick();
        Launcher.flushClient(this);
    }

    private void clientTick(Keys keys) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        NetworkRegistry.runClientQueue();
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_86600_();
            if (loadingScreen) {
                loadingScreen = false;
                // Only the loading screen itself closes; a screen a packet opened meanwhile stays.
                if (mc.f_91080_ instanceof ReceivingLevelScreen) {
                    mc.m_91152_(null);
                }
            }
        } else if (mc.f_91074_ != null) {
            Keys.handleGameKeys(this);
        }
        LocalPlayer local = mc.f_91074_;
        if (local != null && mc.f_91073_ != null) {
            mc.f_91073_.tickTime();
            boolean free = mc.f_91080_ == null;
            local.hostTick(free && keys.forward, free && keys.back, free && keys.left, free && keys.right,
                    free && keys.jump, free && keys.sneak);
            mc.camera().tick();
            for (AbstractClientPlayer other : mc.f_91073_.m_6907_()) {
                ServerPlayer source = other == local ? null : findPlayer(other.name());
                if (source != null) {
                    other.hostSetOldPos();
                    other.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
                    other.m_20256_(source.m_20184_());
                    other.m_6853_(source.m_20096_());
                }
            }
        }
        mc.m_91106_().hostTick();
        mc.f_91065_.hostTick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void serverTick() {
        server.countTick();
        for (ServerLevel level : server.m_129785_()) {
            level.tickTime();
        }
        LocalPlayer local = mc.f_91074_;
        if (localPlayer != null && local != null) {
            // The movement packet: the server player takes the client's position.
            localPlayer.hostSetOldPos();
            localPlayer.m_6034_(local.m_20185_(), local.m_20186_(), local.m_20189_());
            localPlayer.m_146922_(local.m_146908_());
            localPlayer.m_146926_(local.m_146909_());
            localPlayer.m_20256_(local.m_20184_());
            localPlayer.m_6853_(local.m_20096_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        NetworkRegistry.runServerQueue();
        for (ServerPlayer player : new ArrayList<>(server.players())) {
            if (player.f_8906_.tickFlyingCheck()) {
                logout(player, "Flying is not enabled on this server");
                continue;
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, LogicalSide.SERVER, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.SERVER, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    // ---- saving -----------------------------------------------------------------------------

    private CompoundTag loadWorld() {
        // A missing world.dat gives an empty player tag and leaves every dimension at time zero
        // with no placed blocks, so a new folder opens as a fresh world.
        Path file = worldDir.resolve("world.dat");
        if (!Files.exists(file)) {
            return new CompoundTag();
        }
        CompoundTag root;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            root = CompoundTag.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ServerLevel level : server.m_129785_()) {
            CompoundTag saved = root.m_128469_("Dimensions").m_128469_(level.m_46472_().m_135782_().toString());
            level.setGameTime(saved.m_128454_("Time"));
            ListTag blocks = saved.m_128437_("Blocks", 10);
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag entry = blocks.m_128728_(i);
                BlockState state = stateOf(entry);
                if (state == null) {
                    continue;
                }
                BlockPos pos = new BlockPos(entry.m_128451_("X"), entry.m_128451_("Y"), entry.m_128451_("Z"));
                level.placedBlocks().put(pos, state);
                if (entry.contains("Entity") && state.m_60734_() instanceof EntityBlock entityBlock) {
                    BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
                    if (blockEntity != null) {
                        blockEntity.m_142466_(entry.m_128469_("Entity"));
                        level.addBlockEntity(blockEntity);
                    }
                }
            }
        }
        return root.m_128469_("Players");
    }

    @Nullable
    private static BlockState stateOf(CompoundTag entry) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.m_128461_("Block")));
        if (block == null) {
            return null;
        }
        BlockState state = block.m_49966_();
        CompoundTag properties = entry.m_128469_("Properties");
        for (Property<?> property : state.values().keySet()) {
            state = withValue(state, property, properties.m_128461_(property.m_61708_()));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        for (T value : property.m_6908_()) {
            if (valueName(value).equals(name)) {
                return state.m_61124_(property, value);
            }
        }
        return state;
    }

    static String valueName(Object value) {
        return value instanceof Direction direction ? direction.name().toLowerCase(java.util.Locale.ROOT) : String.valueOf(value);
    }

    void save() {
        for (ServerPlayer player : server.players()) {
            savePlayer(player);
        }
        CompoundTag dimensions = new CompoundTag();
        for (ServerLevel level : server.m_129785_()) {
            CompoundTag saved = new CompoundTag();
            saved.m_128356_("Time", level.m_46467_());
            ListTag blocks = new ListTag();
            for (Map.Entry<BlockPos, BlockState> entry : level.placedBlocks().entrySet()) {
                CompoundTag block = new CompoundTag();
                BlockPos pos = entry.getKey();
                block.m_128405_("X", pos.m_123341_());
                block.m_128405_("Y", pos.m_123342_());
                block.m_128405_("Z", pos.m_123343_());
                block.m_128359_("Block", ForgeRegistries.BLOCKS.getKey(entry.getValue().m_60734_()).toString());
                CompoundTag properties = new CompoundTag();
                entry.getValue().values().forEach((property, value) -> properties.m_128359_(property.m_61708_(), valueName(value)));
                block.m_128365_("Properties", properties);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null) {
                    block.m_128365_("Entity", blockEntity.m_187482_());
                }
                blocks.add(block);
            }
            saved.m_128365_("Blocks", blocks);
            dimensions.m_128365_(level.m_46472_().m_135782_().toString(), saved);
            level.m_8895_().m_78151_();
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("Dimensions", dimensions);
        root.m_128365_("Players", savedPlayers);
        try {
            Files.createDirectories(worldDir);
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(worldDir.resolve("world.dat")))) {
                root.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Launcher.say("[save] world saved to " + worldDir);
    }

    private void savePlayer(ServerPlayer player) {
        CompoundTag saved = new CompoundTag();
        saved.m_128359_("Dimension", player.m_284548_().m_46472_().m_135782_().toString());
        Vec3 pos = player.m_20182_();
        saved.m_128347_("X", pos.f_82479_);
        saved.m_128347_("Y", pos.f_82480_);
        saved.m_128347_("Z", pos.f_82481_);
        saved.m_128347_("Yaw", player.m_146908_());
        saved.m_128347_("Pitch", player.m_146909_());
        saved.m_128379_("Creative", player.m_7500_());
        saved.m_128365_("ForgeData", player.getPersistentData().copy());
        savedPlayers.m_128365_(player.name(), saved);
    }

    /** The player the local client plays, if any, for actions that need one. */
    ServerPlayer requireLocal() {
        if (localPlayer == null) {
            throw new IllegalStateException("nobody is logged in (use: login NAME)");
        }
        return localPlayer;
    }

    String blockName(BlockEntity blockEntity) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(blockEntity.m_58900_().m_60734_()));
    }
}
