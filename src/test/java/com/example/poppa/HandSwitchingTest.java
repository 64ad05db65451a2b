/*
 * Checks how the pack's hands are switched, by the mouse wheel and by a radial menu opened with R,
 * by reading the pack's NBT: RightHandSlot for the hand in use, SpareHands for the others in
 * order, and ReloadTimer for the reload countdown. A switch starts a 20-tick reload with one sound
 * and the reload animation, and the hands move only when the timer reaches 10. holdPackWith
 * replaces the held pack and ticks once, so each tag read afterwards is the new pack's.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.poppa.client.gui.RadialMenuScreen;
import com.example.poppa.item.HandItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J11 (mouse wheel → SwitchHandPacket → reload, hands rotate at tick 10) and J12 (R → RadialMenuScreen → SwapHandPacket). */
class HandSwitchingTest extends GameTestBase {

    private ItemStack pack;

    private void holdPackWith(Item... hands) {
        // One tick lets the pack's tag settle before a test reads it.
        this.pack = hold(grabPackWith(hands));
        tick(1);
    }

    private Item right() {
        // Reads the right-hand stack back from its saved compound and keeps only its item.
        return ItemStack.m_41712_(pack.m_41783_().m_128469_("RightHandSlot")).m_41720_();
    }

    private List<Item> spares() {
        List<Item> items = new ArrayList<>();
        // Type 10 asks for a list of compounds; each entry is read back as a stack, keeping the
        // saved order.
        ListTag list = pack.m_41783_().m_128437_("SpareHands", 10);
        for (int i = 0; i < list.size(); i++) items.add(ItemStack.m_41712_(list.m_128728_(i)).m_41720_());
        return items;
    }

    private int reloadTimer() {
        return pack.m_41783_().m_128451_("ReloadTimer");
    }

    private long reloadSounds() {
        return played(ModSounds.GRABPACK_RELOAD.get());
    }

    private String reloadAnimation() {
        // Finds this stack's animation manager by the id saved in its tag and asks the reload
        // controller for the animation last triggered.
        long id = pack.m_41783_().m_128454_("GeckoLibID");
        return ((GrabPackItem) pack.m_41720_()).getAnimatableInstanceCache().<GrabPackItem>getManagerForId(id).getAnimationControllers()
                .get("reload_controller").getTriggeredAnimName();
    }

    private void pressR() {
        mc.pressKey(GLFW.GLFW_KEY_R);
        mc.releaseKey(GLFW.GLFW_KEY_R);
    }

    @Test
    void wheelStartsAReloadAndAtTickTenTheNextSpareHandTakesTheRightSlot() {
        holdPackWith(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get(), ModItems.GREEN_HAND.get());
        int selected = player.m_150109_().f_35977_;

        mc.scrollMouse(-1);
        // The pack takes the wheel, so the hotbar selection stays put.
        assertEquals(selected, player.m_150109_().f_35977_, "the wheel does not change the hotbar slot");
        assertEquals(20, reloadTimer());
        assertEquals(1, reloadSounds());
        assertEquals("reload", reloadAnimation());

        // After 9 ticks the timer is at 11 and red is still in; the tenth tick rotates the hands,
        // so purple comes in, green moves up and red goes to the back.
        tick(9);
        assertSame(ModItems.RED_HAND.get(), right());
        tick(1);
        assertSame(ModItems.PURPLE_HAND.get(), right());
        assertEquals(List.of(ModItems.GREEN_HAND.get(), ModItems.RED_HAND.get()), spares());
        // The last ten ticks run the timer down to 0.
        tick(10);
        assertEquals(0, reloadTimer());
    }

    @Test
    void noReloadWithoutASpareHandOrWhileAHandIsOut() {
        holdPackWith(ModItems.RED_HAND.get());
        // A pack with no spare hand ignores the wheel: no timer and no sound.
        mc.scrollMouse(-1);
        assertEquals(0, reloadTimer());
        assertEquals(0, reloadSounds());

        holdPackWith(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get());
        // With the right hand fired and still out, the wheel does nothing either.
        rightClick();
        tick(1);
        mc.scrollMouse(-1);
        assertEquals(0, reloadTimer());
    }

    @Test
    void aSecondTurnOfTheWheelDoesNotRestartTheReload() {
        holdPackWith(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get(), ModItems.GREEN_HAND.get());
        mc.scrollMouse(-1);
        tick(5);
        mc.scrollMouse(-1);
        // The timer reads 20 less the 5 ticks passed, so the second turn neither resets it nor
        // plays a second sound.
        assertEquals(15, reloadTimer());
        assertEquals(1, reloadSounds());
        tick(15);
        // Fifteen more ticks end the reload with purple in: one rotation, not two.
        assertSame(ModItems.PURPLE_HAND.get(), right(), "the hands turned once");
    }

    @Test
    void radialMenuSwapsTheChosenSpareHandIntoTheRightSlot() {
        holdPackWith(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get(), ModItems.GREEN_HAND.get());
        pressR();
        assertInstanceOf(RadialMenuScreen.class, mc.f_91080_);

        GuiGraphics frame = mc.renderFrame(0);
        // Collects the hand items drawn in the frame in draw order, which must be the right hand
        // first and then the spares.
        List<Item> shown = frame.drawn.stream().filter(d -> "item".equals(d.kind()) && d.stack().m_41720_() instanceof HandItem).map(d -> d.stack().m_41720_()).toList();
        assertEquals(List.of(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get(), ModItems.GREEN_HAND.get()), shown);
        GuiGraphics.Draw green = frame.drawn.stream().filter(d -> "item".equals(d.kind()) && d.stack().m_41720_() == ModItems.GREEN_HAND.get()).findFirst().get();
        // Item icons are 16 pixels, so adding 8 puts the mouse on the green icon's centre.
        mc.moveMouse(green.x() + 8, green.y() + 8);
        leftClick();

        assertNull(mc.f_91080_, "choosing closes the menu");
        // Choosing starts the same 20-tick reload as the wheel.
        assertEquals(20, reloadTimer());
        assertEquals(1, reloadSounds());
        tick(10);
        assertSame(ModItems.GREEN_HAND.get(), right());
        // Green comes in and red takes the place green left in the spares, unlike the wheel's
        // rotation.
        assertEquals(List.of(ModItems.PURPLE_HAND.get(), ModItems.RED_HAND.get()), spares());
    }

    @Test
    void radialMenuDoesNotOpenWhileReloading() {
        holdPackWith(ModItems.RED_HAND.get(), ModItems.PURPLE_HAND.get());
        mc.scrollMouse(-1);
        // R is ignored while the reload runs; after its 20 ticks the menu opens.
        pressR();
        assertNull(mc.f_91080_);
        tick(20);
        pressR();
        assertInstanceOf(RadialMenuScreen.class, mc.f_91080_);
    }
}
