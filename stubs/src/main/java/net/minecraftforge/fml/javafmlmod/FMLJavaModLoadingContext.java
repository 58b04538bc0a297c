// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod being loaded its own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    /** Valid while a mod is active (its constructor runs); see ModLoader. */
    public static FMLJavaModLoadingContext get() {
        IEventBus bus = ModLoadingContext.get().getActiveModBus();
        if (bus == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return new FMLJavaModLoadingContext(bus);
    }

    public IEventBus getModEventBus() {
        return modBus;
    }
}
