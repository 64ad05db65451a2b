// Stand-in for Forge's LivingEquipmentChangeEvent: fired when the item a living entity holds changes, with the old stack.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEquipmentChangeEvent extends LivingEvent {
    private final ItemStack from;

    public LivingEquipmentChangeEvent(LivingEntity entity, ItemStack from) {
        super(entity);
        this.from = from;
    }

    public ItemStack getFrom() {
        return this.from;
    }
}
