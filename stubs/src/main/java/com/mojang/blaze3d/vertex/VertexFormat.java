// Stand-in for Mojang's VertexFormat: a named vertex layout and the primitive modes.
package com.mojang.blaze3d.vertex;

/** Only the name is kept; nothing is uploaded. */
public class VertexFormat {

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** How the vertices form primitives. */
    public enum Mode {
        TRIANGLES(3),
        QUADS(4);

        Mode(int primitiveLength) {
        }
    }
}
