// Stand-in for Mojang's DefaultVertexFormat: the vertex layouts the mod names.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {

    /** Position, colour, texture, overlay, light and normal: the entity layout. */
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
}
