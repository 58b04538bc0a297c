// Stand-in for Minecraft's Minecraft: the client — its level, player, open screen, options and the
// plain renderer, texture, sound and GUI parts the mod reaches through it.
package net.minecraft.client;

import java.util.function.Function;

import javax.annotation.Nullable;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {

    private static Minecraft instance;

    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** screen */
    @Nullable
    public Screen f_91080_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_;
    /** gui */
    public final Gui f_91065_;
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** levelRenderer */
    public final LevelRenderer f_91060_ = new LevelRenderer();
    private final ResourceManager resourceManager;
    private final TextureManager textureManager;
    private final SoundManager soundManager;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final Camera camera = new Camera();

    // host hook: the launcher makes the one client.
    public Minecraft(ResourceManager resourceManager) {
        instance = this;
        this.resourceManager = resourceManager;
        this.textureManager = new TextureManager(resourceManager);
        this.soundManager = new SoundManager(resourceManager);
        this.f_91062_ = new Font();
        this.f_91065_ = new Gui(this);
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** isPaused: singleplayer pauses while a pausing screen is open. */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    /** setScreen: Forge may cancel or replace the opening; the old screen is told it is removed. */
    public void m_91152_(@Nullable Screen screen) {
        ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
        if (screen != null && MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        Screen next = screen == null ? null : event.getNewScreen();
        Screen old = f_91080_;
        if (old != null && old != next) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }
        f_91080_ = next;
        if (next != null) {
            next.m_6575_(this, window.hostGuiWidth(), window.hostGuiHeight());
        }
    }

    /** getCameraEntity */
    @Nullable
    public Entity m_91288_() {
        return f_91074_;
    }

    // host hook: the camera the frame is drawn from (the game keeps it in the game renderer).
    public Camera camera() {
        return camera;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** getTextureAtlas */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return TextureAtlasSprite.hostAtlas(atlas, resourceManager);
    }
}
