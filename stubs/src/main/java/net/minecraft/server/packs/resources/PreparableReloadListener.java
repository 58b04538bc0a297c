// Stand-in for Minecraft's PreparableReloadListener: something rebuilt when resources reload.
package net.minecraft.server.packs.resources;

/** Here a reload runs at once on the calling thread, with no preparation stage. */
public interface PreparableReloadListener {

    // host hook: the launcher's resource (re)load calls this on every registered listener, in order.
    void hostReload(ResourceManager manager);
}
