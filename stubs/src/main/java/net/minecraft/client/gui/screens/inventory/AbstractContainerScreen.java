// Stand-in for Minecraft 1.20.1's AbstractContainerScreen (with Forge's getters): a menu's screen, its slots, their items, tooltips and clicks.
package net.minecraft.client.gui.screens.inventory;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_;
    protected int f_97729_;
    protected int f_97730_;
    protected int f_97731_;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    public T m_6262_() {
        return this.f_97732_;
    }

    public int getGuiLeft() {
        return this.f_97735_;
    }

    public int getGuiTop() {
        return this.f_97736_;
    }

    /** The slot under the mouse, from where the mouse is now. */
    @Nullable
    public Slot getSlotUnderMouse() {
        return this.slotAt(this.f_96541_.mouseX, this.f_96541_.mouseY);
    }

    @Nullable
    protected Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : this.f_97732_.f_38839_) {
            int x = this.f_97735_ + slot.f_40220_;
            int y = this.f_97736_ + slot.f_40221_;
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) return slot;
        }
        return null;
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    /** The background, the widgets, each slot's item, then the labels. */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        for (Slot slot : this.f_97732_.f_38839_) {
            guiGraphics.m_280480_(slot.m_7993_(), this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_);
            guiGraphics.m_280370_(this.f_96547_, slot.m_7993_(), this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_);
        }
        this.m_280003_(guiGraphics, mouseX, mouseY);
    }

    /** The title and the inventory's name. */
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97735_ + this.f_97728_, this.f_97736_ + this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97735_ + this.f_97730_, this.f_97736_ + this.f_97731_, 0x404040, false);
    }

    /** The tooltip of the item under the mouse, when nothing is carried. */
    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Slot slot = this.slotAt(mouseX, mouseY);
        if (this.f_97732_.m_142621_().m_41619_() && slot != null && slot.m_6657_()) {
            guiGraphics.m_280153_(this.f_96547_, slot.m_7993_(), mouseX, mouseY);
        }
    }

    /** A click on a slot picks up or puts down, as the menu does it for the server's player. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = this.slotAt(mouseX, mouseY);
        if (slot == null) return false;
        this.m_6597_(slot, this.f_97732_.f_38839_.indexOf(slot), button, ClickType.PICKUP);
        return true;
    }

    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
        this.f_97732_.m_150399_(slotId, button, clickType, this.f_96541_.f_91074_.serverPlayer());
    }

    /** Closing the screen closes the menu on the server (which gives back what it holds). */
    @Override
    public void m_7379_() {
        this.f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
