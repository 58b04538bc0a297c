// The stand-in host's launcher: reads one player action a line (from a file named as the argument, or
// standard input) and prints what a player would see or hear. Options: --world DIR (default
// run/world), --config DIR (default run/config).
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Launcher {

    // host hook: where the launcher prints (tests read it).
    public static PrintStream out = System.out;

    /** Actions whose packets are handled within the next tick. */
    private static final java.util.Set<String> ANSWERED =
            java.util.Set.of("login", "respawn", "join", "as", "use", "break", "press", "type", "key", "click", "clickat");

    @Nullable
    private static Screen shownScreen;

    private final Host host;
    private boolean running = true;

    public Launcher(Path worldDir, Path configDir) {
        this.host = new Host(worldDir, configDir);
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of("run", "world");
        Path config = Path.of("run", "config");
        String script = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--world" -> world = Path.of(args[++i]);
                case "--config" -> config = Path.of(args[++i]);
                default -> script = args[i];
            }
        }
        Launcher launcher = new Launcher(world, config);
        try (BufferedReader in = script == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(script))) {
            String line;
            while (launcher.running && (line = in.readLine()) != null) {
                launcher.run(line);
            }
        }
        if (launcher.running) {
            launcher.run("quit");
        }
    }

    static void say(String line) {
        out.println(line);
    }

    /** Runs one action line; errors are printed, not thrown. */
    public void run(String line) {
        int hash = line.indexOf('#');
        String action = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (action.isEmpty()) {
            return;
        }
        try {
            perform(action);
            // Whatever the action sent is answered in the next tick, as the game's packets are.
            if (action.startsWith("/") || ANSWERED.contains(action.split("\\s+")[0].toLowerCase(Locale.ROOT))) {
                host.tick(Keys.NONE);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // A word the action needs is missing (the launcher read past the line's words).
            boolean words = e.getStackTrace().length > 0 && e.getStackTrace()[0].getClassName().startsWith("launcher.");
            say("[error] " + action + ": " + (words ? "missing arguments" : e.getMessage()));
        } catch (NumberFormatException e) {
            say("[error] " + action + ": not a number (" + e.getMessage() + ")");
        } catch (RuntimeException e) {
            say("[error] " + action + ": " + e.getMessage());
        }
        flushClient(host);
    }

    private void perform(String action) {
        if (action.startsWith("/")) {
            host.commands.performCommand(host.requireLocal(), action);
            return;
        }
        String[] w = action.split("\\s+");
        String rest = action.substring(w[0].length()).trim();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "login" -> host.login(w[1], true);
            case "logout" -> host.logout(host.requireLocal(), "");
            case "respawn" -> host.respawn();
            case "join" -> host.login(w[1], false);
            case "as" -> as(w[1], rest.substring(w[1].length()).trim());
            case "gamemode" -> gamemode(w[1]);
            case "setblock" -> setblock(level(host.requireLocal()), pos(w, 1), state(w[4], w.length > 5 ? w[5] : null));
            case "fill" -> fill(w);
            case "place" -> place(w[1], pos(w, 2));
            case "use" -> use(pos(w, 1));
            case "break" -> breakBlock(pos(w, 1));
            case "tp" -> tp(host.requireLocal(), w, 1);
            case "look" -> look(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
            case "hold" -> ticks(Keys.parse(w[1]), Integer.parseInt(w[2]));
            case "wait" -> ticks(Keys.NONE, Integer.parseInt(w[1]));
            case "press" -> press(w[1].toLowerCase(Locale.ROOT));
            case "screen" -> screen();
            case "type" -> openScreen().hostType(rest);
            case "key" -> key(w[1].toLowerCase(Locale.ROOT));
            case "click" -> {
                if (!openScreen().hostClickLabel(rest)) {
                    say("[error] no button labelled " + rest);
                }
            }
            case "clickat" -> openScreen().hostClickAt(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "tab" -> tab();
            case "hud" -> Frame.gui(host, host.mc, false).forEach(l -> say("[hud] " + l));
            case "render" -> Frame.render(host);
            case "where" -> say("[where] " + Frame.where(host));
            case "config" -> {
                if (!ModLoader.changeConfig(w[1], rest.substring(w[1].length()).trim())) {
                    say("[error] no config value " + w[1]);
                }
            }
            case "reload" -> {
                Component.reloadLanguage();
                Host.reloadResources();
                say("[reload] resources reloaded");
            }
            case "save" -> host.save();
            case "quit" -> {
                if (host.localPlayer != null) {
                    host.logout(host.localPlayer, "");
                }
                host.save();
                running = false;
            }
            default -> say("[error] unknown action: " + action);
        }
    }

    // ---- the world --------------------------------------------------------------------------

    private static ServerLevel level(ServerPlayer player) {
        return player.m_284548_();
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static Block block(String id) {
        ResourceLocation location = new ResourceLocation(id.contains(":") ? id : "minecraft:" + id);
        Block block = ForgeRegistries.BLOCKS.getValue(location);
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        return block;
    }

    private static BlockState state(String id, @Nullable String facing) {
        BlockState state = block(id).m_49966_();
        if (facing != null) {
            Direction direction = Direction.valueOf(facing.toUpperCase(Locale.ROOT));
            for (Property<?> property : state.values().keySet()) {
                if (property.m_61708_().equals("facing")) {
                    state = withDirection(state, property, direction);
                }
            }
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> BlockState withDirection(BlockState state, Property<T> property, Direction direction) {
        return state.m_61124_(property, (T) direction);
    }

    private static void setblock(ServerLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
    }

    private void fill(String[] w) {
        ServerLevel level = level(host.requireLocal());
        BlockPos a = pos(w, 1);
        BlockPos b = pos(w, 4);
        BlockState state = state(w[7], null);
        for (int x = Math.min(a.m_123341_(), b.m_123341_()); x <= Math.max(a.m_123341_(), b.m_123341_()); x++) {
            for (int y = Math.min(a.m_123342_(), b.m_123342_()); y <= Math.max(a.m_123342_(), b.m_123342_()); y++) {
                for (int z = Math.min(a.m_123343_(), b.m_123343_()); z <= Math.max(a.m_123343_(), b.m_123343_()); z++) {
                    level.m_7731_(new BlockPos(x, y, z), state, 3);
                }
            }
        }
    }

    /** Places the block's item as the player does: the placement state from the look, the item's check. */
    private void place(String id, BlockPos pos) {
        ServerPlayer player = host.requireLocal();
        if (!(Item.f_41373_.get(block(id)) instanceof BlockItem item)) {
            throw new IllegalArgumentException(id + " has no item");
        }
        InteractionResult result = item.m_40576_(new BlockPlaceContext(level(player), player, pos));
        if (!result.m_19077_()) {
            say("[place] " + id + " can't be placed at " + pos.m_123344_());
        }
    }

    /** A right-click on the block: on the client, then on the server. */
    private void use(BlockPos pos) {
        ServerPlayer player = host.requireLocal();
        if (Keys.triggered(host.mc.f_91066_.f_92095_)) {
            return;
        }
        LocalPlayer local = host.mc.f_91074_;
        Vec3 centre = Vec3.m_82512_(pos);
        // The click always lands on the block's centre and its top face, unlike Minecraft, where
        // the use acts on the face and point that the crosshair is on.
        BlockHitResult hit = new BlockHitResult(centre, Direction.UP, pos, false);
        BlockState clientState = host.mc.f_91073_.m_8055_(pos);
        InteractionResult client = clientState.m_60734_().m_6227_(clientState, host.mc.f_91073_, pos, local, InteractionHand.MAIN_HAND, hit);
        BlockState serverState = level(player).m_8055_(pos);
        InteractionResult server = serverState.m_60734_().m_6227_(serverState, level(player), pos, player, InteractionHand.MAIN_HAND, hit);
        if (!client.m_19077_() && !server.m_19077_()) {
            say("[use] nothing happens");
        }
    }

    /** Breaking a block (creative): Forge's attack event first. */
    private void breakBlock(BlockPos pos) {
        ServerPlayer player = host.requireLocal();
        if (Keys.triggered(host.mc.f_91066_.f_92096_)) {
            return;
        }
        // Only a creative player can break a block here, unlike Minecraft, where a survival player
        // also breaks blocks by mining them over time.
        if (!player.m_7500_()) {
            say("[break] only a creative player breaks blocks here");
            return;
        }
        level(player).m_7471_(pos, false);
    }

    private void as(String name, String action) {
        ServerPlayer player = host.findPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not logged in");
        }
        if (action.startsWith("/")) {
            host.commands.performCommand(player, action);
        } else if (action.startsWith("tp ")) {
            tp(player, action.split("\\s+"), 1);
        } else {
            throw new IllegalArgumentException("as NAME takes a /command or tp");
        }
    }

    private void tp(ServerPlayer player, String[] w, int from) {
        ServerLevel level = level(player);
        if (w.length - from == 4) {
            ResourceLocation id = new ResourceLocation(w[from].contains(":") ? w[from] : "minecraft:" + w[from]);
            level = host.level(id);
            if (level == null) {
                throw new IllegalArgumentException("unknown dimension " + w[from]);
            }
            from++;
        }
        player.m_8999_(level, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]),
                player.m_146908_(), player.m_146909_());
    }

    private void look(float yaw, float pitch) {
        LocalPlayer local = host.mc.f_91074_;
        if (local == null) {
            throw new IllegalStateException("nobody is logged in");
        }
        local.m_146922_(yaw);
        local.m_146926_(pitch);
        host.requireLocal().m_146922_(yaw);
        host.requireLocal().m_146926_(pitch);
    }

    private void gamemode(String mode) {
        boolean creative = switch (mode) {
            case "creative" -> true;
            case "survival" -> false;
            default -> throw new IllegalArgumentException("gamemode creative|survival");
        };
        host.requireLocal().setCreative(creative);
        if (host.mc.f_91074_ != null) {
            host.mc.f_91074_.setCreative(creative);
        }
        say("[gamemode] " + mode);
    }

    private void ticks(Keys keys, int count) {
        for (int i = 0; i < count; i++) {
            host.tick(keys);
        }
    }

    // ---- keys and screens -------------------------------------------------------------------

    private void press(String key) {
        Minecraft mc = host.mc;
        switch (key) {
            case "f1" -> mc.f_91066_.f_92062_ = !mc.f_91066_.f_92062_;
            case "f3" -> mc.f_91066_.f_92063_ = !mc.f_91066_.f_92063_;
            // F5 here switches only between first person and the camera behind the player, unlike
            // Minecraft, where F5 cycles through three views, including a camera in front that
            // faces the player.
            case "f5" -> mc.f_91066_.m_92157_(mc.f_91066_.m_92176_().m_90612_()
                    ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON);
            case "e" -> mc.f_91066_.f_92092_.hostPress();
            case "q" -> mc.f_91066_.f_92094_.hostPress();
            case "f" -> mc.f_91066_.f_92093_.hostPress();
            case "attack" -> mc.f_91066_.f_92096_.hostPress();
            case "use" -> mc.f_91066_.f_92095_.hostPress();
            case "pick" -> mc.f_91066_.f_92097_.hostPress();
            default -> {
                if (key.length() == 1 && key.charAt(0) >= '1' && key.charAt(0) <= '9') {
                    mc.f_91066_.f_92056_[key.charAt(0) - '1'].hostPress();
                } else {
                    modKey(key).hostPress();
                }
            }
        }
        // The press is handled in the next tick, as the game's keyboard handler queues it.
        host.tick(Keys.NONE);
    }

    private KeyMapping modKey(String key) {
        int code = GLFW.GLFW_KEY_A + (key.charAt(0) - 'a');
        for (KeyMapping mapping : Host.modKeys) {
            if (key.length() == 1 && mapping.m_90832_(code, 0)) {
                return mapping;
            }
        }
        throw new IllegalArgumentException("no key mapping on " + key);
    }

    private Screen openScreen() {
        Screen screen = host.mc.f_91080_;
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private void key(String key) {
        int code = switch (key) {
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> throw new IllegalArgumentException("key enter|escape|backspace");
        };
        openScreen().hostKey(code);
    }

    private void screen() {
        Screen screen = openScreen();
        say("[screen] " + screen.m_96636_().getString());
        List<String> lines = new ArrayList<>();
        for (Font.Drawn drawn : screen.hostText(0, 0)) {
            lines.add(String.format(Locale.ROOT, "  %s  (at %d %d)", drawn.text(), Math.round(drawn.x()), Math.round(drawn.y())));
        }
        // What the screen drew to show its text is not a frame: it must not show up in the next `render`.
        net.minecraft.client.renderer.MultiBufferSource.BufferSource.hostDrainDrawn();
        lines.forEach(Launcher::say);
    }

    /** The mod's creative tab as the creative inventory shows it. */
    private void tab() {
        for (CreativeModeTab tab : ForgeRegistries.byKey(net.minecraft.core.registries.Registries.f_279569_).getValues()) {
            say("[tab] " + tab.m_40786_().getString());
            for (ItemStack stack : tab.buildContents()) {
                List<Component> tooltip = new ArrayList<>();
                stack.m_41720_().m_7373_(stack, host.mc.f_91073_, tooltip, () -> false);
                say("  " + stack.m_41786_().getString());
                tooltip.forEach(line -> say("    " + line.getString()));
            }
        }
    }

    /** Prints what reached the player since the last call: messages, screens, sounds. */
    static void flushClient(Host host) {
        Minecraft mc = host.mc;
        for (Gui.Line line : mc.f_91065_.hostDrainLines()) {
            say(line.toString());
        }
        if (mc.f_91080_ != shownScreen) {
            if (shownScreen != null) {
                say("[screen] closed " + shownScreen.m_96636_().getString());
            }
            shownScreen = mc.f_91080_;
            if (shownScreen != null) {
                say("[screen] opened " + shownScreen.m_96636_().getString());
            }
        }
        for (SoundManager.Played played : mc.m_91106_().hostDrainPlayed()) {
            say("[sound] " + played);
        }
    }
}
