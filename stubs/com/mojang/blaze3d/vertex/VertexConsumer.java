// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Counts the vertices it is given. */
public class VertexConsumer {
    public int vertices;
    public VertexConsumer vertex(Matrix4f pose, float x, float y, float z) { return this; }
    public VertexConsumer color(int r, int g, int b, int a) { return this; }
    public VertexConsumer uv2(int light) { return this; }
    public void endVertex() { vertices++; }
}
