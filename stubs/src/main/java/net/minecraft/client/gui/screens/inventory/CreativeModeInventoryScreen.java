// Stand-in for Minecraft 1.20.1's CreativeModeInventoryScreen: the selected tab's items in a 9x5 grid that scrolls; a click takes a full stack.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static final ResourceLocation TAB_BACKGROUND = new ResourceLocation("textures/gui/container/creative_inventory/tab_items.png");
    /** The tab shown (read by the mod through reflection). */
    private static CreativeModeTab f_98507_;
    /** How far the grid is scrolled, 0 to 1 (read by the mod through reflection). */
    private float f_98508_;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(), player.m_150109_(), Component.m_237119_());
        this.f_97727_ = 136;
        this.f_97726_ = 195;
    }

    public void m_98560_(CreativeModeTab tab) {
        f_98507_ = tab;
        this.f_98508_ = 0.0F;
        this.refreshGrid();
    }

    private List<ItemStack> tabItems() {
        return f_98507_ == null ? List.of() : new ArrayList<>(f_98507_.m_260957_());
    }

    private int hiddenRows() {
        return Math.max(0, (this.tabItems().size() + 8) / 9 - 5);
    }

    /** Fills the grid with the tab's items from the scrolled-to row. */
    private void refreshGrid() {
        List<ItemStack> items = this.tabItems();
        int row = (int) (this.f_98508_ * this.hiddenRows() + 0.5F);
        for (int i = 0; i < 45; i++) {
            int index = row * 9 + i;
            this.f_97732_.grid.m_6836_(i, index < items.size() ? items.get(index) : ItemStack.f_41583_);
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.refreshGrid();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(TAB_BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    /** The selected tab's name. */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (f_98507_ != null) guiGraphics.m_280614_(this.f_96547_, f_98507_.m_40786_(), this.f_97735_ + 8, this.f_97736_ + 6, 0x404040, false);
    }

    /** The background, the grid, then the tooltip of the item under the mouse. */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.hiddenRows() == 0) return false;
        this.f_98508_ = Mth.m_14036_((float) (this.f_98508_ - delta / this.hiddenRows()), 0.0F, 1.0F);
        this.refreshGrid();
        return true;
    }

    /** A click on an item of the grid puts a full stack of it on the cursor; on an empty slot it drops what is carried. */
    @Override
    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
        ItemStack stack = slot.m_7993_();
        if (stack.m_41619_()) {
            this.f_97732_.m_142503_(ItemStack.f_41583_);
        } else {
            ItemStack taken = stack.m_41777_();
            taken.m_41764_(taken.m_41741_());
            this.f_97732_.m_142503_(taken);
        }
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    /** The grid of the creative screen, 9 by 5. */
    public static class ItemPickerMenu extends AbstractContainerMenu {
        final SimpleContainer grid = new SimpleContainer(45);

        public ItemPickerMenu() {
            super(null, 0);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 9; col++) this.m_38897_(new Slot(this.grid, row * 9 + col, 9 + col * 18, 18 + row * 18));
            }
        }

        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    }
}
