// Stand-in for Mojang's vertex sink; each call sets one attribute of the current vertex.
package com.mojang.blaze3d.vertex;

/**
 * Only plain setters. Mojang's also has pose-transforming vertex overloads.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(float x, float y, float z);
}
