// Stand-in for Forge's LivingEquipmentChangeEvent: fired when the item a living entity holds changes, with the old and new stacks.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEquipmentChangeEvent extends LivingEvent {
    private final ItemStack from;
    private final ItemStack to;

    public LivingEquipmentChangeEvent(LivingEntity entity, ItemStack from, ItemStack to) {
        super(entity);
        this.from = from;
        this.to = to;
    }

    public ItemStack getFrom() {
        return this.from;
    }

    public ItemStack getTo() {
        return this.to;
    }
}
