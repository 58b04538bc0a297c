// Stand-in for Forge's FMLEnvironment: the physical side this JVM runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** host hook: not final, so the launcher (or a test) may pick the side; singleplayer is CLIENT. */
    public static Dist dist = Dist.CLIENT;
}
