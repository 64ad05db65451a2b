/*
 * While the player holds a WireItem, draws every wire link found in the chunks around the player,
 * once each frame after translucent blocks. onRenderWorld gathers links from block entities into
 * WireData records, using keepsCopy to drop the second copy of a link that both ends store. It
 * then samples each wire against the view ray and draws the closest one red. In-progress links
 * read from the held item's tag are drawn to a point in front of the eyes. drawTexturedWire turns
 * each segment into two crossed quads through addVertex.
 */
package com.example.poppa.client;

import com.example.poppa.block.entity.GreenPowerReceiverBlockEntity;
import com.example.poppa.block.entity.IElectricNode;
import com.example.poppa.block.entity.PowerReceiverBlockEntity;
import com.example.poppa.block.entity.ScannerBlockEntity;
import com.example.poppa.block.entity.YellowPowerReceiverBlockEntity;
import com.example.poppa.item.WireItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Registered on the Forge event bus for the client side only, so onRenderWorld is never called on
 * a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class WireRenderEvent {

    // ---------------------------------------------------------
    // 🌟 四種電線貼圖
    // ---------------------------------------------------------
    public static final ResourceLocation ROPE_GREEN = new ResourceLocation("poppa", "textures/entity/rope_green.png"); 
    /**
     * Colour is chosen per wire: red for the wire the player is aiming at, purple for dependency
     * links and dependencies being pulled, green for other links, yellow for a normal link being
     * pulled.
     */
    public static final ResourceLocation ROPE_RED = new ResourceLocation("poppa", "textures/entity/rope_red.png");     
    public static final ResourceLocation ROPE_YELLOW = new ResourceLocation("poppa", "textures/entity/rope_yellow.png"); 
    public static final ResourceLocation ROPE_PURPLE = new ResourceLocation("poppa", "textures/entity/rope_purple.png"); 

    // 🌟 輔助類別：一條電線的兩端座標
    private static class WireData {
        BlockPos startPos;
        BlockPos endPos;
        /**
         * World-space points the wire is drawn and hit-tested between; both are derived from the
         * block positions once, in the constructor.
         */
        Vec3 startVec;
        Vec3 endVec;
        /**
         * Set for dependency links; it only changes the texture, purple instead of green.
         */
        boolean isDependency;
        
        public WireData(BlockPos start, BlockPos end, boolean isDependency) {
            this.startPos = start;
            this.endPos = end;
            this.startVec = Vec3.m_82512_(start);
            this.endVec = Vec3.m_82512_(end);
            this.isDependency = isDependency;
        }
    }

    /**
     * Runs for every render stage, so the first check keeps it to a single pass per frame.
     */
    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player or level, as on a menu screen, there is nothing to draw.
        if (player == null || mc.f_91073_ == null) return;

        ItemStack mainHand = player.m_21205_();
        if (!(mainHand.m_41720_() instanceof WireItem)) return;

        // 📦 收集玩家周圍區塊內的電線資料
        List<WireData> allWires = new ArrayList<>();
        // Chunk radius around the player's chunk: 2 gives a 5 by 5 square of chunks. keepsCopy
        // must be given the same center and radius.
        int radius = 2; 
        ChunkPos center = player.m_146902_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The false argument means unloaded chunks come back as null and are skipped
                // rather than loaded.
                LevelChunk chunk = mc.f_91073_.m_7726_().m_62227_(center.f_45578_ + x, center.f_45579_ + z, false);
                if (chunk != null) {
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        
                        // Connections are stored on both ends; keepsCopy keeps one copy
                        if (be instanceof IElectricNode node) {
                            for (BlockPos connPos : node.getConnections()) {
                                if (keepsCopy(be.m_58899_(), connPos, center, radius)) {
                                    allWires.add(new WireData(be.m_58899_(), connPos, false));
                                }
                            }
                        }
                        // These checks are not exclusive, so a block entity matching several types
                        // adds links from each. Bound mechanism and door links are added without
                        // keepsCopy.
                        if (be instanceof PowerReceiverBlockEntity r) {
                            for (BlockPos mechPos : r.getBoundMechanisms()) allWires.add(new WireData(be.m_58899_(), mechPos, false));
                        }
                        if (be instanceof GreenPowerReceiverBlockEntity gr) {
                            for (BlockPos mechPos : gr.getBoundMechanisms()) allWires.add(new WireData(be.m_58899_(), mechPos, false));
                        }
                        if (be instanceof YellowPowerReceiverBlockEntity yr) {
                            for (BlockPos mechPos : yr.getBoundMechanisms()) allWires.add(new WireData(be.m_58899_(), mechPos, false));
                        }
                        if (be instanceof ScannerBlockEntity scanner) {
                            for (BlockPos doorPos : scanner.getBoundDoors()) allWires.add(new WireData(be.m_58899_(), doorPos, false));
                        }

                        // Defaults to an empty list so block entities with no dependencies add
                        // nothing; the else-if chain takes the first matching type only.
                        List<BlockPos> dependencies = new ArrayList<>();
                        if (be instanceof ScannerBlockEntity s) dependencies = s.getDependencies();
                        else if (be instanceof PowerReceiverBlockEntity r) dependencies = r.getDependencies();
                        else if (be instanceof GreenPowerReceiverBlockEntity gr) dependencies = gr.getDependencies();
                        else if (be instanceof YellowPowerReceiverBlockEntity yr) dependencies = yr.getDependencies();

                        for (BlockPos depPos : dependencies) {
                            if (keepsCopy(be.m_58899_(), depPos, center, radius)) {
                                allWires.add(new WireData(be.m_58899_(), depPos, true)); 
                            }
                        }
                    }
                }
            }
        }

        // 🎯 自動選取
        Vec3 eyePos = player.m_20299_(event.getPartialTick());
        Vec3 lookVec = player.m_20154_();
        
        // Only sample points within 5 blocks of the eyes can be picked.
        double reach = 5.0; 
        // A point must lie within 0.15 blocks of the view ray to count; each closer hit lowers the
        // bar, so the nearest one wins.
        double minDistance = 0.15; 
        WireData hoveredWire = null;

        // Sample points along each wire and pick the one nearest the view ray
        for (WireData wire : allWires) {
            // About ten samples per block of length: a 3.2-block wire gives ceil(32) = 32 steps,
            // i.e. 33 points about 0.1 apart.
            int steps = (int) Math.ceil(wire.startVec.m_82554_(wire.endVec) * 10);
            for (int i = 0; i <= steps; i++) {
                Vec3 p = wire.startVec.m_165921_(wire.endVec, (double) i / steps);
                if (eyePos.m_82554_(p) > reach) continue;
                Vec3 w = p.m_82546_(eyePos);
                double proj = w.m_82526_(lookVec);
                // Projecting onto the look vector gives the distance along the ray; only points in
                // front of the eyes (positive projection) are tested.
                if (proj > 0) {
                    Vec3 closestOnRay = eyePos.m_82549_(lookVec.m_82490_(proj));
                    double dist = closestOnRay.m_82554_(p);
                    if (dist < minDistance) {
                        minDistance = dist;
                        hoveredWire = wire;
                    }
                }
            }
        }

        // 🚀 渲染
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();

        poseStack.m_85836_();
        // Translating by the negative camera position lets vertices be given in world coordinates;
        // the push above is paired with the pop at the end.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_(); 
        // One packed light value for every vertex, so wire brightness does not follow the lighting
        // where the wire is.
        int light = 0xF000F0;

        // 方法 1：渲染已連接電線
        for (WireData wire : allWires) {
            ResourceLocation texture;
            
            // Identity comparison against the record picked above, so exactly one wire at most is
            // drawn red.
            if (wire == hoveredWire) {
                texture = ROPE_RED; 
            } else if (wire.isDependency) {
                texture = ROPE_PURPLE; 
            } else {
                texture = ROPE_GREEN; 
            }
            
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(texture));
            drawTexturedWire(consumer, matrix, normal, wire.startVec, wire.endVec, light);
        }

        // 方法 2：拉線中尚未接上
        if (mainHand.m_41782_()) {
            CompoundTag tag = mainHand.m_41783_();
            
            // The tag is read for both keys independently, so a normal and a dependency pull can
            // both be shown at once.
            if (tag != null && tag.m_128441_("StartPos")) {
                BlockPos startPos = NbtUtils.m_129239_(tag.m_128469_("StartPos"));
                Vec3 startVec = Vec3.m_82512_(startPos);
                // The loose end follows the view, 1.5 blocks out from the eyes along the look
                // vector.
                Vec3 playerVec = eyePos.m_82549_(lookVec.m_82490_(1.5)); 

                VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(ROPE_YELLOW));
                drawTexturedWire(consumer, matrix, normal, startVec, playerVec, light);
            }
            
            if (tag != null && tag.m_128441_("DependStartPos")) {
                BlockPos startPos = NbtUtils.m_129239_(tag.m_128469_("DependStartPos"));
                Vec3 startVec = Vec3.m_82512_(startPos);
                Vec3 playerVec = eyePos.m_82549_(lookVec.m_82490_(1.5));

                VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(ROPE_PURPLE));
                drawTexturedWire(consumer, matrix, normal, startVec, playerVec, light);
            }
        }

        // Flushes the batched quads here, before the pose stack is popped.
        bufferSource.m_109911_();
        poseStack.m_85849_();
    }

    /** Whether this end keeps a connection stored on both: the lower position does, unless the other end lies outside the scanned chunks. */
    private static boolean keepsCopy(BlockPos pos, BlockPos other, ChunkPos center, int radius) {
        // A position's chunk is its coordinate shifted right by 4. With center chunk (0,0) and
        // radius 2, an end at x = 40 lies in chunk 2 and was scanned, so only the end with the
        // smaller packed position keeps the link; at x = 48 (chunk 3) it was not scanned, so this
        // end keeps it.
        boolean otherScanned = Math.abs((other.m_123341_() >> 4) - center.f_45578_) <= radius && Math.abs((other.m_123343_() >> 4) - center.f_45579_) <= radius;
        return !otherScanned || pos.m_121878_() < other.m_121878_();
    }

    // Draws the wire as two crossed quads so it stays visible from any side
    private static void drawTexturedWire(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, Vec3 start, Vec3 end, int light) {
        Vec3 diff = end.m_82546_(start);
        float length = (float) diff.m_82553_();
        // Wires shorter than 0.001 blocks are not drawn, which also avoids normalizing a zero
        // vector.
        if (length < 0.001f) return;

        Vec3 dir = diff.m_82541_();
        // For a nearly vertical wire, crossing with the y axis would give an almost zero vector,
        // so the x axis is used instead.
        Vec3 upRef = Math.abs(dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(upRef).m_82541_();
        // right and up are both perpendicular to the wire and to each other, so the two quads
        // cross at right angles.
        Vec3 up = dir.m_82537_(right).m_82541_();

        // Half the wire thickness: each quad spans 0.08 blocks across.
        float w = 0.04f; 
        
        Vector3f r = new Vector3f((float)right.f_82479_ * w, (float)right.f_82480_ * w, (float)right.f_82481_ * w);
        Vector3f u = new Vector3f((float)up.f_82479_ * w, (float)up.f_82480_ * w, (float)up.f_82481_ * w);

        float x1 = (float)start.f_82479_, y1 = (float)start.f_82480_, z1 = (float)start.f_82481_;
        float x2 = (float)end.f_82479_, y2 = (float)end.f_82480_, z2 = (float)end.f_82481_;
        
        float textureScale = 2.0f; 
        // The v coordinate grows with length so the texture keeps its scale: a 3-block wire gets v
        // = 6, running the texture along it six times.
        float v = length * textureScale; 

        // First quad, widened along right; its four corners go start, end, end, start so they wind
        // around its edge.
        addVertex(consumer, matrix, normal, x1 - r.x, y1 - r.y, z1 - r.z, 0, 0, light);
        addVertex(consumer, matrix, normal, x2 - r.x, y2 - r.y, z2 - r.z, 0, v, light);
        addVertex(consumer, matrix, normal, x2 + r.x, y2 + r.y, z2 + r.z, 1, v, light);
        addVertex(consumer, matrix, normal, x1 + r.x, y1 + r.y, z1 + r.z, 1, 0, light);

        // Second quad, the same shape widened along up.
        addVertex(consumer, matrix, normal, x1 - u.x, y1 - u.y, z1 - u.z, 0, 0, light);
        addVertex(consumer, matrix, normal, x2 - u.x, y2 - u.y, z2 - u.z, 0, v, light);
        addVertex(consumer, matrix, normal, x2 + u.x, y2 + u.y, z2 + u.z, 1, v, light);
        addVertex(consumer, matrix, normal, x1 + u.x, y1 + u.y, z1 + u.z, 1, 0, light);
    }

    private static void addVertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, int light) {
        // Each vertex gets full white colour, the default overlay, the shared light value and a
        // fixed upward normal before it is ended.
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255) 
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0f, 1.0f, 0.0f) 
                .m_5752_();
    }
}
