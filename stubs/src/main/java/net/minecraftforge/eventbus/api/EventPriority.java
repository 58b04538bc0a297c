// Stand-in for Forge's EventPriority: the order in which a bus calls its listeners.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST; within one priority in the order they were added. */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL
}
