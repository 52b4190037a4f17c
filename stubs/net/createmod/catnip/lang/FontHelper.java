// Stand-in for Catnip's font helper; only its palettes.
package net.createmod.catnip.lang;

public final class FontHelper {
    private FontHelper() {
    }

    public enum Palette {
        STANDARD_CREATE
    }
}
