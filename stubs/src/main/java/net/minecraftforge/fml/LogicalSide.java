// Stand-in for Forge's LogicalSide: which half of the game (client or integrated server) runs the code.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;
}
