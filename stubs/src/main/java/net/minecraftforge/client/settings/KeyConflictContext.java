// Stand-in for Forge's KeyConflictContext: the standard places a key mapping is active.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    /** While playing, with no screen open. */
    IN_GAME
}
