// Stand-in for GeckoLib 4's DataTickets: the keys of the data a renderer hands to the animation state.
package software.bernie.geckolib.constant;

import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.core.object.DataTicket;

public final class DataTickets {
    /** The stack an item renderer is drawing. */
    public static final DataTicket<ItemStack> ITEMSTACK = new DataTicket<>("itemstack");

    private DataTickets() {
    }
}
