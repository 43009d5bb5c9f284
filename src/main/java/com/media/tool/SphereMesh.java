/*
 * Builds the vertex and index data once, in the constructor, into direct native-order buffers that
 * a renderer hands to GL; nothing changes afterwards. Vertices form a grid of rows + 1 rings by
 * slices + 1 columns. The last column repeats the first column's position with u = 1, so the
 * texture wraps around without a gap. The index lists split each quad of the grid into two
 * triangles, and the rows are shared out in ranges across the index buffers.
 */
package com.media.tool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A sphere of triangles for an equirectangular picture: slices columns around, slices / 2 rows
 * from pole to pole. Each vertex is 3 position floats then 2 texture floats, interleaved.
 * Triangles wind clockwise as seen from inside once the shaders flip y, the side the renderer
 * keeps.
 */
class SphereMesh {
    private static final int FLOATS_PER_VERTEX = 5;
    private final FloatBuffer vertices;
    private final ShortBuffer[] indices;
    private final int[] indexCounts;

    /**
     * @param cover the part of the pole-to-pole angle the mesh spans from the top pole: 1 the
     *              whole sphere, .075 a cap of 13.5 degrees that takes the whole picture. A
     *              negative value puts the cap at the bottom pole, mirrored, so its triangles
     *              wind the other way (the renderer draws that one counter-clockwise).
     * @param indexBuffers the rows are shared out over this many index buffers.
     */
    SphereMesh(int slices, float x, float y, float z, float radius, int indexBuffers, float cover) {
        // rows is at least 1, so the polar step never divides by zero. For example, slices = 32
        // gives 16 rows and 33 columns, so 17 × 33 = 561 vertices.
        int rows = Math.max(1, slices / 2);
        int columns = slices + 1;
        float[] data = new float[(rows + 1) * columns * FLOATS_PER_VERTEX];
        int k = 0;
        for (int i = 0; i <= rows; i++) {
            // polar runs from 0 at the pole to π·|cover| at the last row, in equal steps.
            double polar = Math.PI * Math.abs(cover) * i / rows;
            float zSign = cover < 0 ? -1f : 1f;
            for (int j = 0; j < columns; j++) {
                double around = 2 * Math.PI * j / slices;
                data[k++] = x + (float) (radius * Math.sin(polar) * Math.cos(around));
                data[k++] = y + (float) (radius * Math.sin(polar) * Math.sin(around));
                // zSign mirrors only z, so a negative cover leaves x, y and the texture
                // coordinates as they are.
                data[k++] = z + zSign * (float) (radius * Math.cos(polar));
                data[k++] = (float) j / slices;
                // v runs from 0 to 1 down the rows whatever cover is, so a cap still maps the
                // whole picture height.
                data[k++] = (float) i / rows;
            }
        }
        vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(data).position(0);

        indices = new ShortBuffer[indexBuffers];
        indexCounts = new int[indexBuffers];
        for (int b = 0; b < indexBuffers; b++) {
            // Integer division shares out the rows. For example, 16 rows in 3 buffers give ranges
            // 0-5, 5-10 and 10-16, that is 5, 5 and 6 rows.
            int fromRow = rows * b / indexBuffers;
            int toRow = rows * (b + 1) / indexBuffers;
            short[] list = new short[(toRow - fromRow) * slices * 6];
            int n = 0;
            for (int i = fromRow; i < toRow; i++) {
                for (int j = 0; j < slices; j++) {
                    int a = i * columns + j;
                    int below = a + columns;
                    // Both triangles list their corners in the same turning order, so the whole
                    // quad has a single winding.
                    list[n++] = (short) a;
                    list[n++] = (short) (a + 1);
                    list[n++] = (short) below;
                    list[n++] = (short) (a + 1);
                    list[n++] = (short) (below + 1);
                    list[n++] = (short) below;
                }
            }
            indices[b] = ByteBuffer.allocateDirect(list.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            indices[b].put(list).position(0);
            indexCounts[b] = list.length;
        }
    }

    /** Bytes from one vertex to the next. */
    int getStride() {
        return FLOATS_PER_VERTEX * 4;
    }

    /** Positioned at the first position float; texture floats start 3 further on. */
    FloatBuffer getVertices() {
        return vertices;
    }

    int[] getIndexCounts() {
        return indexCounts;
    }

    /** One index list (unsigned shorts) per buffer, each drawn with glDrawElements. */
    ShortBuffer[] getIndexOffsets() {
        return indices;
    }
}
