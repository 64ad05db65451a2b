/*
 * Drives the wire tool the way a player does. wire(mode) puts a fresh wire item in hand,
 * optionally presetting its WireMode tag, and put places a block's default state and returns its
 * position. Uses on blocks then go through the normal input path, and results are checked through
 * chat message keys, block states and the block entities' link lists. Covered are the H key's mode
 * screen and the HUD text it leaves, LINK between poles, scanners, receivers and doors, DEPEND
 * pairing of scanners, HACK forcing a scanner or door, and CONFIG cycling properties. Without a
 * WireMode tag the tool links, as the pole and scanner tests show.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.ElementType;
import com.example.poppa.block.ScannerBlock;
import com.example.poppa.block.SwingPointBlock;
import com.example.poppa.block.YellowPowerSourceBlock;
import com.example.poppa.block.entity.ElectricPoleBlockEntity;
import com.example.poppa.block.entity.PowerReceiverBlockEntity;
import com.example.poppa.block.entity.ScannerBlockEntity;
import com.example.poppa.client.WireRenderEvent;
import com.example.poppa.client.screen.WireScreen;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J21: the wire tool: H menu and its mode packet, the wire HUD, LINK / CONFIG / HACK / DEPEND uses, wires drawn and cut. */
class WireToolTest extends PlayerInputTestBase {
    private ItemStack wire(String mode) {
        ItemStack wire = hold(new ItemStack(ModItems.WIRE_ITEM.get()));
        // A null mode leaves the tag unset, so the tool's untagged behaviour is what gets tested.
        if (mode != null) wire.m_41784_().m_128359_("WireMode", mode);
        return wire;
    }

    private BlockPos put(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_46597_(pos, block.m_49966_());
        return pos;
    }

    @Test
    void hMenuSetsConfigModeTheHudShowsItAndConfigCyclesTheScannerColour() {
        BlockPos scanner = put(0, 1, 2, ModBlocks.SCANNER_BLOCK.get());
        ItemStack wire = wire(null);
        // The key is pressed and released before the screen is checked.
        mc.pressKey(GLFW.GLFW_KEY_H);
        mc.releaseKey(GLFW.GLFW_KEY_H);
        assertInstanceOf(WireScreen.class, mc.f_91080_);
        clickWidget("poppa.wire.mode.config");
        assertNull(mc.f_91080_);
        assertEquals("CONFIG", wire.m_41783_().m_128461_("WireMode"));
        // The HUD text is matched as raw translation keys joined by ": ".
        assertTrue(mc.renderFrame(1.0F).texts().contains("poppa.wire.hud.title: poppa.wire.mode.config"));

        use(scanner);
        // One CONFIG use moves the scanner from its default red, the colour ScannerTest's red hand
        // matches, to blue.
        assertEquals(HandColor.BLUE, level.m_8055_(scanner).m_61143_(ScannerBlock.COLOR));
    }

    @Test
    void linkJoinsTwoPolesWithADrawnWireAndAUseAlongTheWireCutsIt() {
        BlockPos a = put(-1, 1, 3, ModBlocks.ELECTRIC_POLE.get()), b = put(2, 1, 3, ModBlocks.ELECTRIC_POLE.get());
        wire(null);
        use(a);
        // The first use only starts a link; the second finishes it.
        assertEquals("poppa.wire.msg.connecting", lastMessage(player));
        use(b);
        assertEquals("poppa.wire.msg.nodes_success", lastMessage(player));
        ElectricPoleBlockEntity poleA = (ElectricPoleBlockEntity) level.m_7702_(a), poleB = (ElectricPoleBlockEntity) level.m_7702_(b);
        // Linking is two-way: each pole lists the other.
        assertEquals(List.of(b), poleA.getConnections());
        assertEquals(List.of(a), poleB.getConnections());

        look(0, -90);
        mc.f_91063_.renderFrame(1.0F);
        // Looking straight down, the frame must hold a batch with the green rope texture and
        // exactly 8 vertices.
        assertTrue(mc.m_91269_().m_110104_().drawn.stream().anyMatch(batch -> WireRenderEvent.ROPE_GREEN.equals(batch.renderType().texture())
                && batch.vertices().size() == 8));

        // (0.5, 1.5, 3.5) lies on the line between the poles at x = -1 and x = 2, so a right click
        // there hits the wire and cuts it from both ends.
        lookAt(0.5, 1.5, 3.5);
        tick(1);
        click(1);
        assertEquals("poppa.wire.msg.cut", lastMessage(player));
        assertTrue(poleA.getConnections().isEmpty());
        assertTrue(poleB.getConnections().isEmpty());
    }

    @Test
    void aUseOnAWiredPoleStartsALinkInsteadOfCuttingItsWire() {
        BlockPos a = put(-1, 1, 3, ModBlocks.ELECTRIC_POLE.get()), b = put(2, 1, 3, ModBlocks.ELECTRIC_POLE.get());
        BlockPos c = put(1, 1, 4, ModBlocks.ELECTRIC_POLE.get());
        wire(null);
        use(a);
        use(b);
        // A use on a pole that already has a wire starts a new link instead of cutting, so the
        // next use adds a second connection.
        use(a);
        assertEquals("poppa.wire.msg.connecting", lastMessage(player));
        use(c);
        // Connections keep the order they were made: b first, then c.
        assertEquals(List.of(b, c), ((ElectricPoleBlockEntity) level.m_7702_(a)).getConnections());
    }

    @Test
    void linkBindsDoorsToScannersAndReceiversButRefusesABlockThatIsNoMechanism() {
        BlockPos scanner = put(0, 1, 2, ModBlocks.SCANNER_BLOCK.get()), receiver = put(-2, 1, 2, ModBlocks.POWER_RECEIVER.get());
        BlockPos stone = put(2, 1, 2, Blocks.f_50069_), door = put(1, 1, 3, Blocks.f_50166_);
        wire(null);
        use(scanner);
        use(stone);
        // Stone is refused, and the scanner must be used again before linking it to the door.
        assertEquals("poppa.wire.msg.scanner_error", lastMessage(player));
        use(scanner);
        use(door);
        assertEquals("poppa.wire.msg.scanner_success", lastMessage(player));
        // The receiver below ends up with the same door, so one door can be bound to both.
        assertEquals(List.of(door), ((ScannerBlockEntity) level.m_7702_(scanner)).getBoundDoors());
        use(receiver);
        use(door);
        assertEquals(List.of(door), ((PowerReceiverBlockEntity) level.m_7702_(receiver)).getBoundMechanisms());
    }

    @Test
    void dependLinksTwoScannersAsPartnersAndRefusesOtherBlocks() {
        BlockPos a = put(-1, 1, 2, ModBlocks.SCANNER_BLOCK.get()), b = put(1, 1, 2, ModBlocks.SCANNER_BLOCK.get());
        BlockPos stone = put(0, 1, 3, Blocks.f_50069_);
        wire("DEPEND");
        use(stone);
        // A stone use in DEPEND mode is refused before any scanner is chosen.
        assertEquals("poppa.wire.msg.depend_error", lastMessage(player));
        use(a);
        use(b);
        assertEquals("poppa.wire.msg.depend_success", lastMessage(player));
        assertEquals(List.of(b), ((ScannerBlockEntity) level.m_7702_(a)).getDependencies());
        // As with poles, a dependency is stored on both scanners.
        assertEquals(List.of(a), ((ScannerBlockEntity) level.m_7702_(b)).getDependencies());
    }

    @Test
    void hackForcesAScannerOnAndOpensADoor() {
        BlockPos scanner = put(-1, 1, 2, ModBlocks.SCANNER_BLOCK.get()), door = put(1, 1, 2, Blocks.f_50166_);
        wire("HACK");
        use(scanner);
        assertTrue(level.m_8055_(scanner).m_61143_(ScannerBlock.POWERED));
        // HACK leaves the scanner powered at progress 5, the same state a full scan gives.
        assertEquals(5, level.m_8055_(scanner).m_61143_(ScannerBlock.PROGRESS));
        use(door);
        assertTrue(level.m_8055_(door).m_61143_(BlockStateProperties.f_61446_));
    }

    @Test
    void configCyclesTheYellowElementAndTogglesTheSwingPointPull() {
        BlockPos source = put(-1, 1, 2, ModBlocks.YELLOW_POWER_SOURCE.get()), swing = put(1, 1, 2, ModBlocks.SWING_POINT.get());
        wire("CONFIG");
        use(source);
        // One CONFIG use moves the element from the source's default to FIRE.
        assertEquals(ElementType.FIRE, level.m_8055_(source).m_61143_(YellowPowerSourceBlock.ELEMENT));
        use(swing);
        // The same CONFIG use on a swing point sets IS_PULL to true.
        assertTrue(level.m_8055_(swing).m_61143_(SwingPointBlock.IS_PULL));
    }
}
