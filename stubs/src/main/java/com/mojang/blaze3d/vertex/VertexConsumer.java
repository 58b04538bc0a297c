// Stand-in for Mojang's VertexConsumer: the chained vertex writer the mod fills.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Each vertex is written element by element and closed with m_5752_. */
public interface VertexConsumer {

    /** Position. */
    VertexConsumer m_5483_(double x, double y, double z);

    /** Colour, 0..255 each. */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** Texture coordinates. */
    VertexConsumer m_7421_(float u, float v);

    /** Packed overlay coordinates. */
    VertexConsumer m_86008_(int overlay);

    /** Packed light coordinates. */
    VertexConsumer m_85969_(int light);

    /** Normal. */
    VertexConsumer m_5601_(float x, float y, float z);

    /** Ends the vertex. */
    void m_5752_();

    /** Position transformed by the matrix. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1F));
        return m_5483_(v.x, v.y, v.z);
    }

    /** Normal transformed by the normal matrix. */
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        return m_5601_(n.x, n.y, n.z);
    }
}
