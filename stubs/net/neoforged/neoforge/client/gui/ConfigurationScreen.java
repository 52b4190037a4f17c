// Stand-in for NeoForge's generated config screen: a plain screen holding the container.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public final ModContainer container;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        // The parent is ignored; NeoForge keeps it to return to.
        this.container = container;
    }
}
