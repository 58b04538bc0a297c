/*
 * Enumerates the skins, each with a string id used in stored data and a translation key built from
 * that id. A static map, built once from all constants plus one alias, turns ids back into
 * constants. byId gives null for an unknown or null id, and byIdOrDefault replaces that null with
 * CLASSIC_MARBLE.
 */
package com.valnorex.ball;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * Every selectable skin.
 */
public enum BallType {

    CLASSIC_MARBLE("classic_marble"),
    RED_MARBLE("red_marble"),
    BLUE_MARBLE("blue_marble"),
    GREEN_MARBLE("green_marble"),
    GOLD_BALL("gold_ball"),
    GLASS_BALL("glass_ball"),
    LAVA_BALL("lava_ball"),
    ICE_BALL("ice_ball"),
    RAINBOW_BALL("rainbow_ball"),
    CHECKER_BALL("checker_ball"),
    SOCCER_BALL("soccer_ball"),
    BASKETBALL("basketball"),
    EARTH_BALL("earth_ball"),
    NEON_BALL("neon_ball"),
    CHROME_BALL("chrome_ball"),
    OBSIDIAN_BALL("obsidian_ball"),
    WOOD_BALL("wood_ball"),
    AMETHYST_BALL("amethyst_ball"),
    DIAMOND_BALL("diamond_ball"),
    GALAXY_BALL("galaxy_ball"),
    SUN_BALL("sun_ball"),
    WATER_BALL("water_ball"),
    MOSS_BALL("moss_ball"),
    SNOW_BALL("snow_ball"),
    CANDY_BALL("candy_ball"),
    PEPPERMINT_BALL("peppermint_ball"),
    FUTURISTIC_BALL("futuristic_ball"),
    COW_BALL("cow_ball"),
    TIGER_BALL("tiger_ball"),
    ZEBRA_BALL("zebra_ball"),
    BARREL_BALL("barrel_ball"),
    CAMO_BALL("camo_ball"),
    CRYSTAL_BALL("crystal_ball"),
    NEBULA_BALL("nebula_ball"),
    FLAME_BALL("flame_ball"),
    HEART_BALL("heart_ball"),
    MATRIX_BALL("matrix_ball"),
    ENERGY_BALL("energy_ball"),
    STONE_BALL("stone_ball"),
    TECH_BALL("tech_ball"),
    PASTEL_BALL("pastel_ball"),
    VOID_BALL("void_ball"),
    BEACH_BALL("beach_ball"),
    EIGHT_BALL("eight_ball"),
    TENNIS_BALL("tennis_ball"),
    MOON_BALL("moon_ball"),
    EYEBALL("eyeball"),
    DISCO_BALL("disco_ball");

    /**
     * This is the fallback skin for unknown ids, and the skin the client cache reports for players
     * it has no entry for.
     */
    public static final BallType DEFAULT = CLASSIC_MARBLE;

    private static final Map<String, BallType> BY_ID;

    static {
        // The map is filled in a static block because an enum constructor cannot read non-constant
        // static fields of its own enum, whereas values() is complete here.
        BY_ID = new HashMap<>();
        for (var type : values()) {
            // All ids are distinct, so each put adds a new key; a duplicate id would silently
            // replace the earlier constant.
            BY_ID.put(type.id, type);
        }
        // "wooden_ball" is also accepted as the wood ball.
        BY_ID.put("wooden_ball", WOOD_BALL);
    }

    private final String id;
    private final String translationKey;

    BallType(String id) {
        this.id = id;
        // For example "lava_ball" gives "ball.valnorex.lava_ball".
        this.translationKey = "ball.valnorex." + id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return translationKey;
    }

    public Component displayName() {
        return Component.m_237115_(translationKey);
    }

    @Nullable
    public static BallType byId(@Nullable String id) {
        // The lookup is case-sensitive: "Lava_Ball" finds nothing and returns null.
        return id == null ? null : BY_ID.get(id);
    }

    public static BallType byIdOrDefault(@Nullable String id) {
        var type = byId(id);
        // For example, "wooden_ball" returns WOOD_BALL through the alias, and "unknown" returns
        // CLASSIC_MARBLE.
        return type == null ? DEFAULT : type;
    }
}
