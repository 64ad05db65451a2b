/*
 * Implements a multi-mode wire tool that links, configures, forces and cuts connections between
 * the mod's block entities, and keeps its pending state in the held stack's tag. The string under
 * WireMode picks the branch in m_6225_, and LINK is used when the key is absent. Linking and
 * dependencies use two clicks: the first stores StartPos or DependStartPos, and the second
 * completes or cancels. A pending TargetingPlatform key takes priority over every mode in both
 * m_7203_ and m_6225_ and is removed whenever it is handled. tryCutWire scores every stored link
 * against the player's view with getRaycastDistance and deletes the closest one from the block
 * entities that hold it.
 */
package com.example.poppa.item;

import com.example.poppa.HandColor;
import com.example.poppa.block.ElementType;
import com.example.poppa.block.PurplePlatformBlock;
import com.example.poppa.block.ScannerBlock;
import com.example.poppa.block.YellowPowerSourceBlock;
import com.example.poppa.block.entity.GreenPowerReceiverBlockEntity;
import com.example.poppa.block.entity.IElectricNode;
import com.example.poppa.block.entity.PowerReceiverBlockEntity;
import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.block.entity.ScannerBlockEntity;
import com.example.poppa.block.entity.YellowPowerReceiverBlockEntity;
import com.example.poppa.client.screen.PurplePlatformScreen;

import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WireItem extends Item {
    public WireItem(Properties properties) {
        super(properties);
    }

    /**
     * Accepts a clicked block as a link target when its state has any of BlockStateProperties
     * f_61446_, f_61448_ or f_61443_, or when its block is a PistonBaseBlock or CommandBlock. Both
     * the scanner branch and the receiver branch of LINK mode reject any other target with this
     * check.
     */
    private boolean isValidMechanism(BlockState state) {
        return state.m_61138_(BlockStateProperties.f_61446_)
                || state.m_61138_(BlockStateProperties.f_61448_)
                || state.m_61138_(BlockStateProperties.f_61443_)
                || state.m_60734_() instanceof PistonBaseBlock
                || state.m_60734_() instanceof CommandBlock;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();

        if (tag.m_128441_("TargetingPlatform")) {
            Vec3 eyePos = player.m_146892_();
            Vec3 look = player.m_20154_();
            double range = 30.0;
            // The end point is the eye position plus the look vector scaled by 30. For a unit look
            // vector from eye (0,64,0) facing +X, endPos is (30,64,0).
            Vec3 endPos = eyePos.m_82549_(look.m_82490_(range));

            // Block.OUTLINE with Fluid.NONE lets the ray pass through fluids and stop at the first
            // block outline shape.
            BlockHitResult hit = level
                    .m_45547_(new ClipContext(
                            eyePos, endPos,
                            ClipContext.Block.OUTLINE,
                            ClipContext.Fluid.NONE,
                            player));

            BlockPos target = (hit.m_6662_() == HitResult.Type.BLOCK) ? hit.m_82425_()
                    : null;

            if (target == null) {
                // The message is sent only when f_46443_ is false. The key removal below runs on
                // either side.
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237115_("Target missed!").m_130940_(ChatFormatting.RED),
                            true);
                }
                tag.m_128473_("TargetingPlatform");
            } else {
                // A hit on the platform's own position reaches the cancel path inside
                // processTargeting rather than setting a target.
                processTargeting(level, player, stack, target);
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // A stack with no WireMode key behaves as LINK.
        String mode = tag.m_128441_("WireMode") ? tag.m_128461_("WireMode") : "LINK";

        // Mesafeli Kablo Kesme (Boşluğa bakınca)
        if (mode.equals("LINK")) {
            // tryCutWire changes links only when f_46443_ is false, but its result is returned on
            // both sides.
            boolean cut = tryCutWire(level, player);
            if (cut)
                return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // The block entity and state are read before the null-player check, and every branch below
        // reuses them.
        BlockEntity be = level.m_7702_(clickedPos);
        BlockState clickedState = level.m_8055_(clickedPos);

        // Every branch below needs the player for messages and raycasts, so a use with no player
        // passes.
        if (player == null)
            return InteractionResult.PASS;

        CompoundTag tag = stack.m_41784_();

        // 1. Targeting Mod
        if (processTargeting(level, player, stack, clickedPos)) {
            return InteractionResult.SUCCESS;
        }

        String mode = tag.m_128441_("WireMode") ? tag.m_128461_("WireMode") : "LINK";

        // --- CONFIG MODU ---
        if (mode.equals("CONFIG")) {
            // Purple Platform -> Zıplama Gücü (Client)
            if (level.f_46443_ && clickedState.m_60734_() instanceof PurplePlatformBlock) {
                if (be instanceof PurplePlatformBlockEntity pbe) {
                    Minecraft.m_91087_()
                            .m_91152_(new PurplePlatformScreen(clickedPos, pbe.getJumpHeight(), pbe.isAutoMode()));
                }
                return InteractionResult.SUCCESS;
            }

            // Only the side where f_46443_ is false changes colors or elements.
            if (level.f_46443_)
                return InteractionResult.SUCCESS;

            if (clickedState.m_60734_() instanceof ScannerBlock) {
                HandColor currentColor = clickedState.m_61143_(ScannerBlock.COLOR);
                HandColor[] allColors = HandColor.values();
                // Steps to the next constant and wraps at the end. With three colors, for example,
                // ordinal 2 gives (2+1)%3 = 0, the first color.
                HandColor nextColor = allColors[(currentColor.ordinal() + 1) % allColors.length];

                level.m_7731_(clickedPos, clickedState.m_61124_(ScannerBlock.COLOR, nextColor), 3);
                level.m_5594_(null, clickedPos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.5f, 1.5f);
                return InteractionResult.SUCCESS;
            } else if (clickedState.m_60734_() instanceof YellowPowerSourceBlock) {
                ElementType current = clickedState.m_61143_(YellowPowerSourceBlock.ELEMENT);
                // Uses the same wrap-around cycle over ElementType.values().
                ElementType next = ElementType.values()[(current.ordinal() + 1) % ElementType.values().length];
                level.m_7731_(clickedPos, clickedState.m_61124_(YellowPowerSourceBlock.ELEMENT, next), 3);
                level.m_5594_(null, clickedPos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 1.0f);
                return InteractionResult.SUCCESS;
            }
            // Clicks on any other block are still consumed in CONFIG mode.
            return InteractionResult.SUCCESS;
        }

        // --- HACK MODU ---
        if (mode.equals("HACK")) {
            // Forcing runs only when f_46443_ is false; the other side passes.
            if (level.f_46443_)
                return InteractionResult.PASS;
            boolean hacked = false;

            // Scanner Zorlama
            if (clickedState.m_60734_() instanceof ScannerBlock) {
                // Flips POWERED and sets PROGRESS to match. An unpowered scanner becomes powered
                // with PROGRESS 5, and a powered one becomes unpowered with PROGRESS 0.
                boolean isPowered = clickedState.m_61143_(ScannerBlock.POWERED);
                level.m_7731_(clickedPos, clickedState.m_61124_(ScannerBlock.POWERED, !isPowered)
                        .m_61124_(ScannerBlock.PROGRESS, isPowered ? 0 : 5), 3);
                hacked = true;
            }
            // Powered özelliği olan bloklar
            else if (clickedState.m_61138_(BlockStateProperties.f_61448_)) {
                boolean powered = clickedState.m_61143_(BlockStateProperties.f_61448_);
                level.m_7731_(clickedPos, clickedState.m_61124_(BlockStateProperties.f_61448_, !powered), 3);
                hacked = true;
            }
            // Open özelliği olan bloklar
            else if (clickedState.m_61138_(BlockStateProperties.f_61446_)) {
                boolean open = clickedState.m_61143_(BlockStateProperties.f_61446_);
                level.m_7731_(clickedPos, clickedState.m_61124_(BlockStateProperties.f_61446_, !open), 3);
                hacked = true;
            }

            if (hacked) {
                level.m_5594_(null, clickedPos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0f, 2.0f);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }

        // --- DEPEND MODU ---
        if (mode.equals("DEPEND")) {
            if (level.f_46443_)
                return InteractionResult.SUCCESS;
            // Only these four block entity types can hold dependencies, matching the types handled
            // by the three dependency helpers at the end.
            boolean isSource = (be instanceof ScannerBlockEntity) ||
                    (be instanceof PowerReceiverBlockEntity) ||
                    (be instanceof GreenPowerReceiverBlockEntity) ||
                    (be instanceof YellowPowerReceiverBlockEntity);

            if (isSource) {
                if (tag.m_128441_("DependStartPos")) {
                    BlockPos startPos = NbtUtils.m_129239_(tag.m_128469_("DependStartPos"));
                    // Clicking the stored source a second time cancels the pending dependency.
                    if (startPos.equals(clickedPos)) {
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.cancel").m_130940_(ChatFormatting.RED), true);
                        tag.m_128473_("DependStartPos");
                        return InteractionResult.SUCCESS;
                    }
                    BlockEntity startBe = level.m_7702_(startPos);
                    // If nothing is at the stored position any more, no link is made, but the key
                    // is still cleared at the end of this branch.
                    if (startBe != null) {
                        // The dependency is written at both ends so either side can be found and
                        // cut later, and tryCutWire removes it from both.
                        addDependencyTo(startBe, clickedPos);
                        addDependencyTo(be, startPos);

                        // Each end reports a block update with its unchanged state after its
                        // dependency list changed.
                        level.m_7260_(startPos, startBe.m_58900_(), startBe.m_58900_(), 3);
                        level.m_7260_(clickedPos, be.m_58900_(), be.m_58900_(), 3);
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.depend_success").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                        level.m_5594_(null, clickedPos, SoundEvents.f_11859_, SoundSource.BLOCKS, 1.0f, 1.2f);
                    }
                    tag.m_128473_("DependStartPos");
                } else {
                    // The first click only records the source position. The link is made on the
                    // next click on another source.
                    tag.m_128365_("DependStartPos", NbtUtils.m_129224_(clickedPos));
                    player.m_5661_(Component.m_237115_("poppa.wire.msg.depend_start").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                    level.m_5594_(null, clickedPos, SoundEvents.f_12490_.get(), SoundSource.BLOCKS, 1.0f, 1.5f);
                }
                return InteractionResult.SUCCESS;
            }
            // A click on a non-source shows an error but keeps any pending DependStartPos.
            player.m_5661_(Component.m_237115_("poppa.wire.msg.depend_error").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        // --- LINK MODU ---
        if (mode.equals("LINK")) {
            // Mesafeli Kablo Kesme (Boşluğa bakınca)
            boolean cut = tryCutWire(level, player);
            // An aimed-at wire is cut before any linking, so a click that lines up with an
            // existing wire removes it instead of using StartPos.
            if (cut)
                return InteractionResult.m_19078_(level.m_5776_());

            // Bağlama İşlemi
            if (tag.m_128441_("StartPos")) {
                BlockPos startPos = NbtUtils.m_129239_(tag.m_128469_("StartPos"));

                // Clicking the start block again cancels the pending link.
                if (startPos.equals(clickedPos)) {
                    player.m_5661_(Component.m_237115_("poppa.wire.msg.cancel").m_130940_(ChatFormatting.RED), true);
                    tag.m_128473_("StartPos");
                    return InteractionResult.SUCCESS;
                }

                // Links are made only when the target is closer than 16 blocks. Otherwise the
                // too_far message is shown and StartPos is kept, so a nearer target can still be
                // clicked.
                if (startPos.m_123314_(clickedPos, 16.0)) {
                    BlockEntity startBe = level.m_7702_(startPos);

                    // --- MEKANİZMA BAĞLAMA (Scanner -> Door) ---
                    if (startBe instanceof ScannerBlockEntity scanner) {
                        if (!isValidMechanism(clickedState)) {
                            player.m_5661_(Component.m_237115_("poppa.wire.msg.scanner_error").m_130940_(ChatFormatting.RED), true);
                            tag.m_128473_("StartPos");
                            return InteractionResult.SUCCESS;
                        }

                        scanner.addBoundDoor(clickedPos);
                        level.m_7260_(startPos, startBe.m_58900_(), startBe.m_58900_(), 3);
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.scanner_success").m_130940_(ChatFormatting.GOLD), true);
                        level.m_5594_(null, clickedPos, SoundEvents.f_12522_, SoundSource.BLOCKS, 1.0f, 1.2f);

                        tag.m_128473_("StartPos");
                        return InteractionResult.SUCCESS;

                        // --- GRUP BAĞLAMA (Start: Receiver -> End: Mechanism) ---
                    } else if ((startBe instanceof PowerReceiverBlockEntity
                            || startBe instanceof GreenPowerReceiverBlockEntity
                            || startBe instanceof YellowPowerReceiverBlockEntity)
                            && !(be instanceof IElectricNode
                            || be instanceof GreenPowerReceiverBlockEntity)) {

                        if (!isValidMechanism(clickedState)) {
                            player.m_5661_(Component.m_237115_("poppa.wire.msg.receiver_error").m_130940_(ChatFormatting.RED), true);
                            tag.m_128473_("StartPos");
                            return InteractionResult.SUCCESS;
                        }

                        // Each receiver type the start matches gets the binding; the checks are
                        // independent ifs, not an else-chain.
                        if (startBe instanceof PowerReceiverBlockEntity r) r.addBoundMechanism(clickedPos);
                        if (startBe instanceof GreenPowerReceiverBlockEntity gr)gr.addBoundMechanism(clickedPos);
                        if (startBe instanceof YellowPowerReceiverBlockEntity yr)yr.addBoundMechanism(clickedPos);

                        level.m_7260_(startPos, startBe.m_58900_(), startBe.m_58900_(), 3);
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.receiver_success").m_130940_(ChatFormatting.GOLD), true);
                        level.m_5594_(null, clickedPos, SoundEvents.f_12522_, SoundSource.BLOCKS, 1.0f, 1.2f);

                        tag.m_128473_("StartPos");
                        return InteractionResult.SUCCESS;

                        // --- DÜĞÜM BAĞLAMA ---
                    } else if (startBe instanceof IElectricNode startNode) {
                        if (be instanceof IElectricNode clickedNode) {
                            if (startNode.canConnect() && clickedNode.canConnect()) {
                                startNode.addConnection(clickedPos);
                                clickedNode.addConnection(startPos);

                                level.m_7260_(startPos, startBe.m_58900_(), startBe.m_58900_(), 3);
                                level.m_7260_(clickedPos, be.m_58900_(), be.m_58900_(), 3);
                                player.m_5661_(Component.m_237115_("poppa.wire.msg.nodes_success").m_130940_(ChatFormatting.GREEN), true);
                                level.m_5594_(null, clickedPos, SoundEvents.f_12522_, SoundSource.BLOCKS, 1.0f, 1.0f);
                                tag.m_128473_("StartPos");
                            } else {
                                // If either end refuses, the pending start is dropped with a limit
                                // message.
                                player.m_5661_(Component.m_237115_("poppa.wire.msg.nodes_limit").m_130940_(ChatFormatting.RED), true);
                                tag.m_128473_("StartPos");
                            }
                            return InteractionResult.SUCCESS;
                        }
                    }

                    // Any other pairing gets the invalid message and the pending start is cleared.
                    // An example is a node start clicked onto a non-node.
                    player.m_5661_(Component.m_237115_("poppa.wire.msg.invalid").m_130940_(ChatFormatting.RED), true);
                    tag.m_128473_("StartPos");
                } else {
                    player.m_5661_(Component.m_237115_("poppa.wire.msg.too_far").m_130940_(ChatFormatting.RED), true);
                }
                return InteractionResult.SUCCESS;
            } else {
                // StartPos yoksa
                if (be instanceof IElectricNode
                        || be instanceof GreenPowerReceiverBlockEntity
                        || be instanceof YellowPowerReceiverBlockEntity
                        || be instanceof ScannerBlockEntity) { // Sensor da StartPos olabilsin
                    // The key is stored only when f_46443_ is false, but both sides return
                    // SUCCESS.
                    if (!level.f_46443_) {
                        tag.m_128365_("StartPos", NbtUtils.m_129224_(clickedPos));
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.connecting").m_130940_(ChatFormatting.YELLOW), true);
                        level.m_5594_(null, clickedPos, SoundEvents.f_12490_.get(), SoundSource.BLOCKS, 1.0f, 1.5f);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Unknown modes, and LINK clicks with no start and no eligible block, pass.
        return InteractionResult.PASS;
    }

    // Targeting işlemini yöneten yardımcı metot
    private boolean processTargeting(Level level, Player player, ItemStack stack, BlockPos clickedPos) {
        CompoundTag tag = stack.m_41784_();

        if (!tag.m_128441_("TargetingPlatform"))
            return false;

        BlockPos platformPos = NbtUtils.m_129239_(tag.m_128469_("TargetingPlatform"));

        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(platformPos);
            if (be instanceof PurplePlatformBlockEntity pbe) {
                // A null position, or the platform's own position, cancels instead of setting a
                // target. Setting a target also turns on auto mode and updates the platform block.
                if (clickedPos != null && !platformPos.equals(clickedPos)) {
                    pbe.setTargetPos(clickedPos);
                    pbe.setAutoMode(true);
                    level.m_7260_(platformPos, pbe.m_58900_(), pbe.m_58900_(), 3);

                    player.m_5661_(Component.m_237115_("Target acquired!").m_130940_(ChatFormatting.GREEN),
                            true);
                    level.m_5594_(null, clickedPos,
                            SoundEvents.f_12211_.get(),
                            SoundSource.BLOCKS,
                            1.0f, 1.5f);
                } else {
                    player.m_5661_(Component.m_237115_("Targeting cancelled.").m_130940_(ChatFormatting.RED),
                            true);
                }
            }
        }

        tag.m_128473_("TargetingPlatform");
        return true;
    }

    // Kablo Kesme Mantığı (Raytrace)
    private boolean tryCutWire(Level level, Player player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        double reach = 7.0;
        // Only links passing within 0.15 blocks of the view ray qualify. bestDist then shrinks to
        // each better distance, so a later link must be strictly closer to replace the current
        // pick.
        double bestDist = 0.15;
        // Wire behind the face looked at (inside a node, where its wires start) is not the wire aimed at
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eyePos, eyePos.m_82549_(lookVec.m_82490_(reach)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // For example, if the first block outline is 3.2 blocks away, reach drops from 7.0 to 3.2
        // and wire samples beyond it are ignored.
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) reach = eyePos.m_82554_(blockHit.m_82450_());

        BlockPos closestStart = null;
        BlockPos closestEnd = null;

        boolean cuttingMechanism = false;
        boolean cuttingDependency = false;

        // --- CHUNK LOOP (Tüm bağlantıları tara) ---
        int radius = 2;
        ChunkPos center = player.m_146902_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // m_7232_ guards each m_6325_ call, so only chunks it reports are read.
                if (level.m_7232_(center.f_45578_ + x, center.f_45579_ + z)) {
                    LevelChunk chunk =
                            level.m_6325_(center.f_45578_ + x, center.f_45579_ + z);

                    // Chunk içindeki tüm Block Entityler
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        // Each stored link is sampled from the center of the block entity that
                        // stores it. A link stored at both ends is scored from both sides, and
                        // either copy can win.
                        Vec3 nodeCenter = Vec3.m_82512_(be.m_58899_());

                        // 1. Düğüm Bağlantılarını Kontrol Et
                        if (be instanceof IElectricNode node) {
                            for (BlockPos connPos : node.getConnections()) {
                                double dist = getRaycastDistance(nodeCenter, connPos, eyePos, lookVec, reach);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    closestStart = be.m_58899_().m_7949_();
                                    closestEnd = connPos.m_7949_();
                                    // The two flags record which list the winning link came from,
                                    // so the removal below edits the right storage.
                                    cuttingMechanism = false;
                                    cuttingDependency = false;
                                }
                            }
                        }

                        // 2. Grup Mekanizma Bağlantılarını Kontrol Et
                        if (be instanceof PowerReceiverBlockEntity r) {
                            for (BlockPos mechPos : r.getBoundMechanisms()) {
                                double dist = getRaycastDistance(nodeCenter, mechPos, eyePos, lookVec, reach);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    closestStart = be.m_58899_().m_7949_();
                                    closestEnd = mechPos.m_7949_();
                                    cuttingMechanism = true;
                                    cuttingDependency = false;
                                }
                            }
                        }
                        if (be instanceof GreenPowerReceiverBlockEntity gr) {
                            for (BlockPos mechPos : gr.getBoundMechanisms()) {
                                double dist = getRaycastDistance(nodeCenter, mechPos, eyePos, lookVec, reach);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    closestStart = be.m_58899_().m_7949_();
                                    closestEnd = mechPos.m_7949_();
                                    cuttingMechanism = true;
                                    cuttingDependency = false;
                                }
                            }
                        }
                        if (be instanceof YellowPowerReceiverBlockEntity yr) {
                            for (BlockPos mechPos : yr.getBoundMechanisms()) {
                                double dist = getRaycastDistance(nodeCenter, mechPos, eyePos, lookVec, reach);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    closestStart = be.m_58899_().m_7949_();
                                    closestEnd = mechPos.m_7949_();
                                    cuttingMechanism = true;
                                    cuttingDependency = false;
                                }
                            }
                        }

                        // 3. Scanner Kapı Bağlantılarını Kontrol Et
                        if (be instanceof ScannerBlockEntity s) {
                            for (BlockPos doorPos : s.getBoundDoors()) {
                                double dist = getRaycastDistance(nodeCenter, doorPos, eyePos, lookVec, reach);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    closestStart = be.m_58899_().m_7949_();
                                    closestEnd = doorPos.m_7949_();
                                    cuttingMechanism = true;
                                    cuttingDependency = false;
                                }
                            }
                        }

                        // 4. BAĞIMLILIK (DEPENDENCY) KONTROLÜ
                        // Tüm kaynak BlockEntity türleri için "getDependencies" metodunu kontrol edelim.
                        List<BlockPos> deps = getDependenciesFrom(be);
                        for (BlockPos depPos : deps) {
                            double dist = getRaycastDistance(nodeCenter, depPos, eyePos, lookVec, reach);
                            if (dist < bestDist) {
                                bestDist = dist;
                                closestStart = be.m_58899_().m_7949_();
                                closestEnd = depPos.m_7949_();
                                cuttingMechanism = false;
                                cuttingDependency = true;
                            }
                        }
                    }
                }
            }
        }

        if (closestStart != null && closestEnd != null) {
            // Links are removed only when f_46443_ is false. True is still returned on both sides
            // once a link is chosen.
            if (!level.f_46443_) {
                BlockEntity beStart = level.m_7702_(closestStart);
                BlockEntity beEnd = level.m_7702_(closestEnd);

                // If the start position no longer holds a block entity, nothing is removed, but
                // the method still reports a cut.
                if (beStart != null) {
                    if (cuttingDependency) {
                        // Bağımlılığı Kes
                        removeDependencyFrom(beStart, closestEnd);
                        // Diğer tarafı da bul ve orayı temizle
                        if (beEnd != null) {
                            // Dependencies are written at both ends, so the far end is also
                            // cleaned when it still exists.
                            removeDependencyFrom(beEnd, closestStart);
                        }
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.cut").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                    } else if (cuttingMechanism) {
                        // Mekanizma listesinden sil
                        if (beStart instanceof PowerReceiverBlockEntity r) {
                            r.removeBoundMechanism(closestEnd);
                        }
                        if (beStart instanceof GreenPowerReceiverBlockEntity gr) {
                            gr.removeBoundMechanism(closestEnd);
                        }
                        if (beStart instanceof ScannerBlockEntity s) {
                            s.removeBoundDoor(closestEnd);
                        }
                        if (beStart instanceof YellowPowerReceiverBlockEntity yr) {
                            yr.removeBoundMechanism(closestEnd);
                        }
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.cut").m_130940_(ChatFormatting.RED), true);
                    } else {
                        // Düğüm bağlantısını sil (Çift taraflı)
                        if (beStart instanceof IElectricNode n1)
                            n1.removeConnection(closestEnd);
                        if (beEnd instanceof IElectricNode n2)
                            n2.removeConnection(closestStart);
                        player.m_5661_(Component.m_237115_("poppa.wire.msg.cut").m_130940_(ChatFormatting.RED), true);
                    }

                    // Both ends report a block update with their unchanged state after their
                    // stored links changed.
                    level.m_7260_(closestStart, beStart.m_58900_(), beStart.m_58900_(), 3);
                    if (beEnd != null)
                        level.m_7260_(closestEnd, beEnd.m_58900_(), beEnd.m_58900_(), 3);
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0f,
                            1.0f);
                }
            }
            return true;
        }
        return false;
    }

    // --- YARDIMCI METOTLAR ---

    // Sistemdeki tüm kaynak BlockEntity'lerden bağımlılık listesini çekmek için
    // helper
    private List<BlockPos> getDependenciesFrom(BlockEntity be) {
        if (be instanceof ScannerBlockEntity s)
            return s.getDependencies();
        if (be instanceof PowerReceiverBlockEntity r)
            return r.getDependencies();
        if (be instanceof GreenPowerReceiverBlockEntity gr)
            return gr.getDependencies();
        if (be instanceof YellowPowerReceiverBlockEntity yr)
            return yr.getDependencies();
        return Collections.emptyList();
    }

    // Bağımlılık silmek için
    private void removeDependencyFrom(BlockEntity be, BlockPos pos) {
        // Uses the same type order as getDependenciesFrom and does nothing for other block
        // entities.
        if (be instanceof ScannerBlockEntity s)
            s.removeDependency(pos);
        else if (be instanceof PowerReceiverBlockEntity r)
            r.removeDependency(pos);
        else if (be instanceof GreenPowerReceiverBlockEntity gr)
            gr.removeDependency(pos);
        else if (be instanceof YellowPowerReceiverBlockEntity yr)
            yr.removeDependency(pos);
    }

    // Matematiksel raycast mesafesi hesaplama
    private double getRaycastDistance(Vec3 wireStart, BlockPos targetPos, Vec3 eyePos, Vec3 lookVec, double reach) {
        // Returns the closest perpendicular distance between the view ray and points sampled along
        // the wire, or Double.MAX_VALUE when no sample qualifies. A MAX_VALUE result never beats
        // the 0.15 threshold.
        Vec3 wireEnd = Vec3.m_82512_(targetPos);
        double minDistance = Double.MAX_VALUE;
        // Samples are taken about ten per block of wire length. A wire 3 blocks long gives steps =
        // 30, so 31 points 0.1 apart, counting both ends.
        int steps = (int) Math.ceil(wireStart.m_82554_(wireEnd) * 10);

        for (int i = 0; i <= steps; i++) {
            Vec3 p = wireStart.m_165921_(wireEnd, (double) i / steps);
            // Samples farther from the eye than reach are skipped. Reach is the cut range or the
            // distance to the block being looked at.
            if (eyePos.m_82554_(p) > reach)
                continue;
            Vec3 w = p.m_82546_(eyePos);
            double proj = w.m_82526_(lookVec);
            // proj is the sample's distance along the look vector, measured in blocks for a unit
            // vector. Samples behind the eye (proj ≤ 0) or past reach are ignored.
            if (proj > 0 && proj <= reach) {
                Vec3 closestOnRay = eyePos.m_82549_(lookVec.m_82490_(proj));
                // For example, with the eye at the origin looking +X, sample (2,0.1,0) gives proj
                // = 2 and closestOnRay = (2,0,0). The distance is 0.1, which is under the 0.15
                // threshold.
                double dist = closestOnRay.m_82554_(p);
                if (dist < minDistance)
                    minDistance = dist;
            }
        }
        return minDistance;
    }

    /**
     * Appends pos to the dependency list of the first matching type, in the same order as the
     * other two dependency helpers. It does nothing for other block entities.
     */
    private void addDependencyTo(BlockEntity be, BlockPos pos) {
        if (be instanceof ScannerBlockEntity s)
            s.addDependency(pos);
        else if (be instanceof PowerReceiverBlockEntity r)
            r.addDependency(pos);
        else if (be instanceof GreenPowerReceiverBlockEntity gr)
            gr.addDependency(pos);
        else if (be instanceof YellowPowerReceiverBlockEntity yr)
            yr.addDependency(pos);
    }
}
