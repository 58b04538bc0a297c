// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {

    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283916_ = new MapColor(0, 0);
    /** COLOR_ORANGE */
    public static final MapColor f_283750_ = new MapColor(15, 0xd87f33);
    /** COLOR_LIGHT_BLUE */
    public static final MapColor f_283869_ = new MapColor(17, 0x6699d8);

    private MapColor(int id, int colour) {
    }
}
