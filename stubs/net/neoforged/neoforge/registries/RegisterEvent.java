// Stand-in for NeoForge's registration event; deferred registers fill their holders on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * Carries no registry key, unlike NeoForge's.
 */
public class RegisterEvent extends Event {
}
