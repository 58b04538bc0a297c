/*
 * Serves as the entry point Forge loads under the mod id. Its constructor attaches registries and
 * sounds to the mod event bus, sets up networking, and registers the client config only on the
 * client side.
 */
package com.valnorex;

import com.valnorex.client.ClientConfig;
import com.valnorex.network.BallNetwork;
import com.valnorex.registry.ModRegistries;
import com.valnorex.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(ValnoRex.MOD_ID)
public class ValnoRex {

    public static final String MOD_ID = "valnorex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ValnoRex() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRegistries.register(modBus);
        ModSounds.register(modBus);
        BallNetwork.register();
        // ClientConfig is registered only on the physical client, so a dedicated server never gets
        // the client config file.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientConfig.register();
        }
    }

    /**
     * Builds an id in this mod's namespace; id("roll") gives "valnorex:roll".
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
