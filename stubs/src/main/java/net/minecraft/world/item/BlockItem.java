// Stand-in for Minecraft's BlockItem: an item that places its block, checking the placement first.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {

    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    /** A block item is named after its block. */
    @Override
    public String m_5524_() {
        return block.m_7705_();
    }

    /** canPlace: the target must be free (air or fluid). */
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        return context.m_43725_().m_8055_(context.m_8083_()).m_60767_();
    }

    /** place: the block's placement state, the item's check, then the block is set. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        if (state == null || !m_40610_(context, state)) {
            return InteractionResult.FAIL;
        }
        context.m_43725_().m_7731_(context.m_8083_(), state, 3);
        block.m_6402_(context.m_43725_(), context.m_8083_(), state, context.m_43723_(), new ItemStack(this));
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
