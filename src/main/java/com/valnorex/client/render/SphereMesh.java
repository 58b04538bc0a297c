package com.valnorex.client.render;

/**
 * UV sphere geometry: vertex positions on the unit sphere, ring 0 at the top pole
 * (y = 1) down to the bottom pole, plus matching per-vertex texture coordinates —
 * u runs 0..1 around the sphere, v runs from the top pole to the bottom.
 */
public final class SphereMesh {
    /** The high-detail tier. */
    public static final SphereMesh HIGH = new SphereMesh(48, 24);

    /** The mid-detail tier. */
    public static final SphereMesh MEDIUM = new SphereMesh(32, 16);

    /** The low-detail tier. */
    public static final SphereMesh LOW = new SphereMesh(20, 10);

    /** Inset of the pole rows' v coordinate from the texture's top and bottom edges. */
    private static final float V_INSET = 0.002f;

    private final int longitudeSegments;
    private final int latitudeSegments;
    private final float[] positions;
    private final float[] uvs;

    private SphereMesh(int longitudeSegments, int latitudeSegments) {
        this.longitudeSegments = longitudeSegments;
        this.latitudeSegments = latitudeSegments;
        int vertices = vertexCount();
        positions = new float[vertices * 3];
        uvs = new float[vertices * 2];

        // Both loops are inclusive, so the last column repeats column 0's positions with u = 1,
        // letting the texture wrap without jumping back to 0.
        for (int lat = 0; lat <= latitudeSegments; lat++) {
            double latitude = Math.PI * lat / latitudeSegments;
            double ring = Math.sin(latitude);
            for (int lon = 0; lon <= longitudeSegments; lon++) {
                double longitude = 2.0d * Math.PI * lon / longitudeSegments;
                int i = vertex(lon, lat);
                positions[i * 3 + 0] = (float)(ring * Math.cos(longitude));
                // Ring radius is sin(latitude) and height is cos(latitude). Ring 0 and the last
                // ring are therefore each one pole point repeated across all columns.
                positions[i * 3 + 1] = (float)Math.cos(latitude);
                positions[i * 3 + 2] = (float)(ring * Math.sin(longitude));

                uvs[i * 2 + 0] = (float)lon / longitudeSegments;
                // With V_INSET 0.002, ring 0 gets v 0.002 and the last ring 0.998.
                uvs[i * 2 + 1] = V_INSET + (float)lat / latitudeSegments * (1f - 2f * V_INSET);
            }
        }
    }

    public int longitudeSegments() { return longitudeSegments; }
    public int latitudeSegments() { return latitudeSegments; }

    /**
     * HIGH has (48+1) × (24+1) = 1225 vertices.
     */
    public int vertexCount() { return (longitudeSegments + 1) * (latitudeSegments + 1); }

    /** The index of the grid point at column {@code lon}, ring {@code lat}. */
    public int vertex(int lon, int lat) { return lat * (longitudeSegments + 1) + lon; }

    /** Unit-sphere positions, {@code [vertexCount][3]} packed. */
    public float[] positions() { return positions; }

    /** Per-vertex texture coordinates, {@code [vertexCount][2]} packed. */
    public float[] uvs() { return uvs; }

    /** Fills {@code corners[4]} with the vertex indices of the quad at column {@code lon},
        ring {@code lat}. */
    public void quad(int lon, int lat, int[] corners) {
        // Valid for lon below longitudeSegments and lat below latitudeSegments; lon + 1 may be the
        // seam column. At a pole two corners share a position, so the quad degenerates to a
        // triangle.
        corners[0] = vertex(lon, lat);
        corners[1] = vertex(lon + 1, lat);
        corners[2] = vertex(lon + 1, lat + 1);
        corners[3] = vertex(lon, lat + 1);
    }
}
