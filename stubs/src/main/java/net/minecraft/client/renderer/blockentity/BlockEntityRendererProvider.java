// Stand-in for Minecraft's BlockEntityRendererProvider: makes a block entity renderer from the shared context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {

    /** Makes the renderer. */
    BlockEntityRenderer<T> m_173570_(Context context);

    /** What every block entity renderer is made with. */
    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final Font font;

        public Context(BlockRenderDispatcher blockRenderDispatcher, EntityRenderDispatcher entityRenderDispatcher,
                       Font font) {
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.font = font;
        }

        /** The block model dispatcher. */
        public BlockRenderDispatcher m_173584_() {
            return blockRenderDispatcher;
        }

        /** The entity render dispatcher. */
        public EntityRenderDispatcher m_234446_() {
            return entityRenderDispatcher;
        }

        /** The font. */
        public Font m_173586_() {
            return font;
        }
    }
}
