// Stand-in for Forge's IKeyConflictContext: where a key mapping is active, for telling key conflicts apart.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
