// Stand-in for NeoForge's common setup event; queued work runs at once on the calling thread.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /**
     * Returns nothing; NeoForge's returns a CompletableFuture and runs the work later.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
