/*
 * Client-only subscriber that, when entity renderers are registered, binds the plunger projectile
 * entity type to PlungerProjectileRenderer so spawned plungers are drawn on the client.
 */
package net.dravara.aeronautics_grappler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = AeronauticsGrappler.MODID, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(AeronauticsGrappler.PLUNGER_PROJECTILE.get(), PlungerProjectileRenderer::new);

    }
}
