// Stand-in for Minecraft's packed light: block light in bits 4-7, sky light in bits 20-23.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {
    }

    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int block(int packed) {
        return packed >> 4 & 0xF;
    }

    public static int sky(int packed) {
        return packed >> 20 & 0xF;
    }
}
