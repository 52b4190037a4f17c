// Stand-in for Create's backtank; the air it holds is its remaining durability.
package com.simibubi.create.content.equipment.armor;

import net.minecraft.world.item.Item;

public class BacktankItem extends Item {
    public BacktankItem() {
        // Air here is damage. Create stores it separately.
        super(new Properties().durability(BacktankUtil.CAPACITY));
    }
}
