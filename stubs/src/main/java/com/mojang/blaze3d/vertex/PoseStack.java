// Stand-in for Mojang's PoseStack: a stack of model and normal matrices with real joml math.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Each entry pairs a position matrix with the matching normal matrix. */
public class PoseStack {

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** Translate by floats. */
    public void m_252880_(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    /** Translate by doubles (kept as floats, like the matrix). */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /**
     * Scale. The normal matrix takes the inverse scale (the inverse transpose of a diagonal),
     * brought back to unit size so a uniform scale leaves normals alone except for mirroring.
     */
    public void m_85841_(float x, float y, float z) {
        Pose pose = stack.getLast();
        pose.pose.scale(x, y, z);
        if (x == 0F || y == 0F || z == 0F) {
            return;
        }
        float ix = 1F / x;
        float iy = 1F / y;
        float iz = 1F / z;
        float unit = 1F / (float) Math.cbrt(Math.abs(ix * iy * iz));
        pose.normal.scale(ix * unit, iy * unit, iz * unit);
    }

    /** Rotate by a quaternion. */
    public void m_252781_(Quaternionf rotation) {
        Pose pose = stack.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    /** Multiply the position matrix by another matrix. */
    public void m_252931_(Matrix4f matrix) {
        stack.getLast().pose.mul(matrix);
    }

    /** Push a copy of the top entry. */
    public void m_85836_() {
        Pose top = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** Pop the top entry. */
    public void m_85849_() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("PoseStack popped more often than pushed");
        }
        stack.removeLast();
    }

    /** The top entry. */
    public Pose m_85850_() {
        return stack.getLast();
    }

    /** One entry of the stack: position and normal matrix. */
    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** The position matrix. */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** The normal matrix. */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
