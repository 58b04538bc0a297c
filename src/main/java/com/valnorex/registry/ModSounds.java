/*
 * Registers four ball sound events through one deferred register under the "valnorex" namespace;
 * they are created only after register(IEventBus) attaches it to the mod event bus.
 */
package com.valnorex.registry;

import com.valnorex.ValnoRex;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's own sound events.
 */
public final class ModSounds {

    private ModSounds() {
    }

    /**
     * SOUNDS must be declared above the four sound fields, since their initialisers call
     * register(path), which uses SOUNDS while the class loads.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "valnorex");

    public static final RegistryObject<SoundEvent> ROLL_HARD = register("ball.roll_hard");
    public static final RegistryObject<SoundEvent> ROLL_SOFT = register("ball.roll_soft");
    public static final RegistryObject<SoundEvent> ROLL_ICE = register("ball.roll_ice");
    public static final RegistryObject<SoundEvent> IMPACT = register("ball.impact");

    /**
     * The path serves as both the registry name and the sound's id, for example "ball.impact"
     * under ValnoRex.id.
     */
    private static RegistryObject<SoundEvent> register(String path) {
        return SOUNDS.register(path, () -> SoundEvent.m_262824_(ValnoRex.id(path)));
    }

    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
