// Stand-in for Minecraft's server world.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** A copy, so callers may remove what they find. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        return entities.stream().filter(e -> e.getType() == type && !e.isRemoved())
                .map(e -> (T) e).filter(filter).toList();
    }
}
