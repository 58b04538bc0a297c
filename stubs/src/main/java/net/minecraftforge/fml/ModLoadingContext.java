// Stand-in for Forge's ModLoadingContext: what a mod's constructor registers with the loader (configs).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/** One context; the loader sets which mod is active while it constructs or posts to a mod. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private IEventBus activeModBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /** The active mod's id, "minecraft" outside any mod. */
    public String getActiveNamespace() {
        return activeModId;
    }

    /** host hook: set by ModLoader around a mod's construction and its mod-bus events. */
    public void setActive(String modId, IEventBus modBus) {
        this.activeModId = modId == null ? "minecraft" : modId;
        this.activeModBus = modBus;
    }

    /** host hook: the active mod's bus, for FMLJavaModLoadingContext. */
    public IEventBus getActiveModBus() {
        return activeModBus;
    }

    /** host hook: every config registered so far, in order. */
    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
