/*
 * A BoostPadBlock whose kind is JUMP_PAD, giving a strength range of 1 to 100 and a default of 6.
 */
package com.valnorex.pad;

import net.minecraft.world.level.material.MapColor;

/** The jump pad. */
public class JumpPadBlock extends BoostPadBlock {

    public JumpPadBlock() {
        super(MapColor.f_283916_);
    }

    @Override
    public PadKind kind() {
        return PadKind.JUMP_PAD;
    }
}
