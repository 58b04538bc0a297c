// Stand-in for Minecraft's Registry: only a type marker here, naming what a registry key points to.
package net.minecraft.core;

/** The mod only names registries through keys (Registries); the registries' contents live in the Forge stand-in. */
public interface Registry<T> {
}
