// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener that just gets the manager.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {

    /** Called with the reloaded resources. */
    void m_6213_(ResourceManager manager);

    @Override
    default void hostReload(ResourceManager manager) {
        m_6213_(manager);
    }
}
