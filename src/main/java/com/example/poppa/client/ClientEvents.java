/*
 * Client-side handlers for the grab pack and its related blocks. They turn key and mouse presses
 * into packets sent through PoppaPacketHandler, open the radial and emote menus, and draw world
 * overlays, a replacement crosshair, creative-tab decorations and red fog. Public static fields
 * hold state shared between handlers: onClientTick counts down redSmokeTicks and IMPACT_MARKS and
 * advances crushProgress, and the render and fog handlers read those fields every frame.
 * editingZonePos links renderZones, which previews a zone box from it, to onMouseClick, which
 * sends the resize and clears it. The world drawing helpers expect a PoseStack already translated
 * by minus the camera position, while blitSquare and drawRadial work in GUI pixels.
 */
package com.example.poppa.client;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.ModItems;
import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.block.UVSecretBlock;
import com.example.poppa.block.ZoneBlock;
import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.block.entity.UVSecretBlockEntity;
import com.example.poppa.block.entity.ZoneBlockEntity;
import com.example.poppa.client.gui.EmoteMenuScreen;
import com.example.poppa.client.gui.RadialMenuScreen;
import com.example.poppa.init.ModCreativeModeTabs;
import com.example.poppa.item.WireItem;
import com.example.poppa.network.BreakGelPacket;
import com.example.poppa.network.DropLemonPacket;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.ShootBlueHandPacket;
import com.example.poppa.network.ShootMainHandPacket;
import com.example.poppa.network.ShootOrangePacket;
import com.example.poppa.network.ZoneResizePacket;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Crosshair textures: the active one fills the ring, the empty one is its background, and the
     * orange one replaces the active one when ORANGE is the current colour.
     */
    private static final ResourceLocation CURSOR_ACTIVE = new ResourceLocation("poppa",
            "textures/gui/cursor_active.png");
    private static final ResourceLocation CURSOR_EMPTY = new ResourceLocation("poppa",
            "textures/gui/cursor_empty.png");
    private static final ResourceLocation CURSOR_ORANGE = new ResourceLocation("poppa",
            "textures/gui/cursor_orange.png");

    /**
     * Ticks of red smoke left. It drops by one per running client tick, and while it is above zero
     * both fog handlers tint and shorten the fog.
     */
    public static int redSmokeTicks = 0;
    /**
     * Counter for crushing a frozen gel block with the gray hand. onClientTick sends a break at
     * 80.
     */
    public static int crushProgress = 0;
    /**
     * Right button state from the previous tick, used to catch the one tick in which the button is
     * released.
     */
    public static boolean wasHoldingMouse = false;
    /**
     * Millisecond timestamp checked in onKeyInput. A press of EMOTE_KEY less than 2000 ms after it
     * is ignored.
     */
    public static long lastEmoteTime = 0;

    /**
     * Rebindable mapping that defaults to H. onKeyInput matches it by key and scan code, not by a
     * fixed key code.
     */
    public static final KeyMapping EMOTE_KEY = new KeyMapping("key.poppa.emote_menu", GLFW.GLFW_KEY_H, "key.categories.poppa");

    // --- KEYBIND HANDLING ---
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // The three checks below run independently on the same event, so one key press can reach
        // more than one branch if the bindings overlap.
        Minecraft mc = Minecraft.m_91087_();
        // Key events also arrive when no player exists, and then there is no held stack to
        // inspect.
        if (mc.f_91074_ == null)
            return;

        // Drop Lemon
        if (event.getAction() == GLFW.GLFW_PRESS && mc.f_91066_.f_92094_.m_90832_(event.getKey(), event.getScanCode())) {
            // The stack comes from m_21205_ first, and from m_21206_ only when that is not a
            // GrabPackItem. The same two-step lookup recurs throughout this class.
            ItemStack stack = mc.f_91074_.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem))
                stack = mc.f_91074_.m_21206_();
            // Dropping needs a grab pack whose tag has HasLemon set. Without it the press is left
            // to whatever else is bound to that key.
            if (stack.m_41720_() instanceof GrabPackItem && stack.m_41784_().m_128471_("HasLemon")) {
                // Only the request is sent. HasLemon is not changed on the client here.
                PoppaPacketHandler.INSTANCE.sendToServer(new DropLemonPacket());
                while (mc.f_91066_.f_92094_.m_90859_()) {
                }
                // Consume the drop click so we don't shoot hands immediately
            }
        }

        // Radial Menu (R)
        if (event.getKey() == GLFW.GLFW_KEY_R && event.getAction() == GLFW.GLFW_PRESS) {
            // R is compared as a raw GLFW key code, so unlike EMOTE_KEY it cannot be rebound.
            ItemStack stack = mc.f_91074_.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem))
                stack = mc.f_91074_.m_21206_();
            if (stack.m_41720_() instanceof GrabPackItem) {
                // The menu opens only while ReloadTimer is exactly 0. Any nonzero value, positive
                // or negative, blocks it.
                if (stack.m_41784_().m_128451_("ReloadTimer") == 0) {
                    // The screen receives the held ItemStack reference itself, not a copy.
                    mc.m_91152_(new RadialMenuScreen(stack));
                }
            }

        }

        // Emote Menu (H) - 2s Cooldown Logic
        if (event.getAction() == GLFW.GLFW_PRESS && EMOTE_KEY.m_90832_(event.getKey(), event.getScanCode())) {
            // Check Cooldown (2 seconds = 2000ms)
            if (System.currentTimeMillis() - lastEmoteTime < 2000)
                return;

            // Past the cooldown, the menu still needs a grab pack in one of the two hands.
            ItemStack stack = mc.f_91074_.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem))
                stack = mc.f_91074_.m_21206_();

            if (stack.m_41720_() instanceof GrabPackItem) {
                // EmoteMenuScreen takes no stack, unlike RadialMenuScreen.
                mc.m_91152_(new EmoteMenuScreen());
            }
        }
    }

    /**
     * A short-lived decal at a hit point. pos and face place and orient its quad in onRenderWorld,
     * charge picks the texture, and ticks counts down its life.
     */
    public static class ImpactMark {
        public final Vec3 pos;
        public final Direction face;
        public final String charge;
        /**
         * onClientTick decrements this before testing it, so a mark is removed on its fortieth
         * tick. onRenderWorld starts fading it once 20 ticks remain.
         */
        public int ticks = 40; // Lasts 2 seconds (20 ticks per sec)

        /**
         * charge is matched case-sensitively against FIRE, ICE and ELECTRIC when drawing. Any
         * other value, null included, gives a mark that ticks down but is never drawn.
         */
        public ImpactMark(Vec3 pos, Direction face, String charge) {
            this.pos = pos;
            this.face = face;
            this.charge = charge;
        }
    }

    /**
     * Copy-on-write list, so each iteration runs over a snapshot. The tick's removeIf and the
     * render loop therefore do not throw ConcurrentModificationException on each other. Every
     * write copies the backing array.
     */
    public static final List<ImpactMark> IMPACT_MARKS = new CopyOnWriteArrayList<>();

    // Textures
    private static final ResourceLocation MARK_FIRE = new ResourceLocation("poppa", "textures/misc/mark_fire.png");
    private static final ResourceLocation MARK_ICE = new ResourceLocation("poppa", "textures/misc/mark_ice.png");
    private static final ResourceLocation MARK_ELECTRIC = new ResourceLocation("poppa",
            "textures/misc/mark_electric.png");

    // --- CLIENT TICK ---
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work happens once per tick, in the END phase. Handling START as well would make every
        // counter drop twice per tick.
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        // Nothing below runs while m_91104_ is true or the player or level is missing, so every
        // timer holds its value then.
        if (mc.m_91104_() || mc.f_91074_ == null || mc.f_91073_ == null)
            return;

        // Handle Red Smoke Timer
        if (redSmokeTicks > 0) {
            // Stops at zero. The fog handlers treat any positive value as active smoke.
            redSmokeTicks--;
        }

        // --- TICK DOWN IMPACT MARKS ---
        // Remove marks whose lifetime has run out
        IMPACT_MARKS.removeIf(mark -> {
            // Decrementing inside the predicate ages and prunes the marks in one pass.
            mark.ticks--;
            return mark.ticks <= 0;
        });
        // ---------------------------------

        // --- CRUSH LOGIC ---
        long window = mc.m_91268_().m_85439_();
        // The button is polled straight from GLFW using the window handle, so it reflects the
        // physical button state, independent of any InputEvent.
        boolean isHoldingMouse = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;

        // Set when any of this player's hooked GRAY hands rests on a frozen PoppyGelBlock. If none
        // does, progress is wiped after the loop.
        boolean foundCrushingHand = false;
        // Hands are searched within the player's bounding box grown by 64 on each side. Only those
        // whose m_19749_ is this player count.
        for (HandProjectileEntity hand : mc.f_91073_.m_45976_(HandProjectileEntity.class,
                mc.f_91074_.m_20191_().m_82400_(64))) {
            if (hand.m_19749_() == mc.f_91074_ && hand.getHandType() == HandProjectileEntity.HandType.GRAY
                    && hand.isHooked()) {
                // getAttachedPos can be null for a hooked hand, so it is checked before the state
                // is read for the block type and then for FROZEN.
                BlockPos pos = hand.getAttachedPos();
                if (pos != null && mc.f_91073_.m_8055_(pos).m_60734_() instanceof PoppyGelBlock
                        && mc.f_91073_.m_8055_(pos).m_61143_(PoppyGelBlock.FROZEN)) {
                    foundCrushingHand = true;

                    // Increment Progress if holding
                    if (isHoldingMouse) {
                        // The counter is shared, so two qualifying hands each add one per tick and
                        // reach 80 in half the time.
                        crushProgress++;

                        // Effects
                        if (crushProgress % 5 == 0) {
                            // One particle every 5 ticks at the block centre. It drifts sideways
                            // between -0.05 and 0.05 on x and z and rises at 0.05.
                            mc.f_91073_.m_7106_(ParticleTypes.f_123796_,
                                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                    (Math.random() - 0.5) * 0.1, 0.05, (Math.random() - 0.5) * 0.1);
                        }
                        // Pitch is 1.0 plus progress times 0.01: 1.1 at 10 and 1.7 at 70. At 80
                        // the sound plays at 1.8 in the same tick, because this check runs before
                        // the break check.
                        if (crushProgress % 10 == 0) {
                            mc.f_91073_.m_7785_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                                    SoundEvents.f_12070_,
                                    SoundSource.PLAYERS, 0.3f, 1.0f + (crushProgress * 0.01f),
                                    false);
                        }

                        // Trigger Break
                        if (crushProgress >= 80) {
                            // A full crush sends the fixed value 80, the same threshold the
                            // counter just reached.
                            PoppaPacketHandler.INSTANCE.sendToServer(new BreakGelPacket(80));
                            crushProgress = 0; // Reset after sending
                        }
                    }

                    // SERVER SYNC logic if released
                    else if (wasHoldingMouse) {
                        // Just released: send whatever progress we had before release
                        if (crushProgress >= 20) {
                            // A release below 20 sends nothing. For example, holding for 35 ticks
                            // and then letting go sends BreakGelPacket(35).
                            PoppaPacketHandler.INSTANCE.sendToServer(new BreakGelPacket(crushProgress));
                        }
                        crushProgress = 0; // Reset regardless
                    } else {
                        // Holding nothing, just passive decay
                        crushProgress = Math.max(0, crushProgress - 4);
                    }
                }
            }
        }
        // Saved after the loop so that the release branch sees last tick's state. Updating it
        // inside the loop would hide releases from later hands.
        wasHoldingMouse = isHoldingMouse;

        if (!foundCrushingHand) {
            // Losing the hook, the gel thawing or the hand leaving range drops all progress at
            // once instead of letting it decay.
            crushProgress = 0;
        }
    }

    /**
     * Only the m_21205_ stack is checked for a ZoneBlock item, unlike the two-hand lookup used for
     * grab packs.
     */
    @SubscribeEvent
    public static void onBlockOutline(RenderHighlightEvent.Block event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null)
            return;

        BlockState state = mc.f_91073_.m_8055_(event.getTarget().m_82425_());
        if (state.m_60734_() instanceof ZoneBlock) {
            // Only show the outline in Creative or while holding a Zone Block
            boolean holdingZoneBlock = mc.f_91074_.m_21205_().m_41720_() instanceof BlockItem bi
                    && bi.m_40614_() instanceof ZoneBlock;
            // Cancelling hides the outline for this frame only. The check repeats each frame, so
            // switching items shows the outline again at once.
            if (!mc.f_91074_.m_7500_() && !holdingZoneBlock) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Texture for the spinning circle drawn at the end of each wire arc.
     */
    private static final ResourceLocation TARGET_TEXTURE = new ResourceLocation("poppa",
            "textures/misc/target_circle.png");

    /**
     * Draws purple jump arcs while a WireItem is held. With a TargetingPlatform tag it draws one
     * arc from that platform to the looked-at block. Without the tag it draws one arc per
     * auto-mode platform that has a target in nearby loaded chunks.
     */
    @SubscribeEvent
    public static void renderPlatformArc(RenderLevelStageEvent event) {
        // The event fires for several stages each frame, and filtering to one stage keeps the arcs
        // from being drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91104_() || mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        ItemStack mainStack = mc.f_91074_.m_21205_();
        ItemStack offStack = mc.f_91074_.m_21206_();
        ItemStack wireStack = null;

        // m_21205_ wins when both hands hold a WireItem.
        if (mainStack.m_41720_() instanceof WireItem)
            wireStack = mainStack;
        else if (offStack.m_41720_() instanceof WireItem)
            wireStack = offStack;

        if (wireStack == null)
            return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();
        // Paired with the pop at the end. Every return in this method sits before this push, so
        // the stack stays balanced.
        poseStack.m_85836_();
        // Translating by minus the camera position lets the helpers use absolute world coordinates
        // as vertex positions.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        // A null tag, or a tag without TargetingPlatform, selects automatic mode.
        CompoundTag tag = wireStack.m_41783_();
        if (tag != null && tag.m_128441_("TargetingPlatform")) {
            // --- MODE 1: MANUAL TARGETING (Linked Pair) ---
            BlockPos platformPos = NbtUtils.m_129239_(tag.m_128469_("TargetingPlatform"));
            // Recomputed every frame with the partial tick so the arc end follows the view
            // smoothly. A result that is not a block hit draws nothing.
            HitResult hit = mc.f_91074_.m_19907_(30.0, event.getPartialTick(), false);

            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                Vec3 end = hit.m_82450_();
                Vec3 start = Vec3.m_82512_(platformPos);

                // Get the hit face direction
                Direction face = ((BlockHitResult) hit).m_82434_();

                // Default height. At 5.0 the arc peaks one block above the straight line between
                // its ends.
                float jumpHeight = 5.0f;
                BlockEntity be = mc.f_91073_.m_7702_(platformPos);
                if (be instanceof PurplePlatformBlockEntity pbe) {
                    jumpHeight = pbe.getJumpHeight();
                }

                drawArcLine(poseStack, start, end, jumpHeight);

                // Pass face to image renderer
                drawTargetImage(poseStack, end, face, mc.f_91073_.m_46467_(), event.getPartialTick());
            }

        } else {
            // --- MODE 2: AUTOMATIC (All Active Auto-Platforms nearby) ---
            // For this loop, we search 3 chunks out to keep it manageable.
            int chunkRadius = 3;
            // Scans a 7 by 7 square of chunks around the player's chunk, skipping any chunk for
            // which m_7232_ is false.
            ChunkPos center = mc.f_91074_.m_146902_();

            for (int x = -chunkRadius; x <= chunkRadius; x++) {
                for (int z = -chunkRadius; z <= chunkRadius; z++) {
                    if (mc.f_91073_.m_7232_(center.f_45578_ + x, center.f_45579_ + z)) {
                        LevelChunk chunk = mc.f_91073_.m_6325_(center.f_45578_ + x, center.f_45579_ + z);
                        // Every block entity in each of those chunks is visited each frame, so the
                        // cost grows with the number of block entities nearby.
                        for (BlockEntity be : chunk.m_62954_().values()) {
                            if (be instanceof PurplePlatformBlockEntity pbe) {
                                // Platforms with auto mode off or no target are skipped.
                                if (pbe.isAutoMode() && pbe.getTargetPos() != null) {
                                    // Render from platform center to the top of the target
                                    Vec3 start = Vec3.m_82512_(pbe.m_58899_());
                                    Vec3 end = Vec3.m_82539_(pbe.getTargetPos()).m_82520_(0, 1.0, 0);

                                    drawArcLine(poseStack, start, end, pbe.getJumpHeight());
                                    // Target circle lies flat, facing up
                                    drawTargetImage(poseStack, end, Direction.UP, mc.f_91073_.m_46467_(),
                                            event.getPartialTick());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Matches the push above. Both modes end here.
        poseStack.m_85849_();
    }

    /**
     * Draws a 30-segment parabola. x and z move linearly with t, and y adds 4 times jumpHeight/5
     * times t(1-t) to the straight line. That term is 0 at both ends and jumpHeight/5 at t = 0.5,
     * so jumpHeight 10 puts the midpoint 2 blocks above the chord.
     */
    private static void drawArcLine(PoseStack poseStack, Vec3 start, Vec3 end, float jumpHeight) {
        // Line shader with the depth test off, so the arc shows through blocks. Depth testing is
        // re-enabled after the draw.
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // DEBUG_LINES takes vertices in pairs, so each segment writes both of its ends even though
        // neighbouring segments share a point.
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        int steps = 30;
        Vec3 prev = start;

        // i starts at 1 because prev already holds the t = 0 point. The last pass reaches t = 1,
        // exactly at end.
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            double pX = Mth.m_14139_(t, start.f_82479_, end.f_82479_);
            double pZ = Mth.m_14139_(t, start.f_82481_, end.f_82481_);
            double arc = 4.0f * (jumpHeight / 5.0f) * t * (1.0f - t);
            double pY = Mth.m_14139_(t, start.f_82480_, end.f_82480_) + arc;

            Vec3 curr = new Vec3(pX, pY, pZ);
            float r = 0.8f, g = 0.2f, b = 1.0f, a = 1.0f;

            buffer.m_252986_(pose, (float) prev.f_82479_, (float) prev.f_82480_, (float) prev.f_82481_)
                    .m_85950_(r, g, b, a).m_5752_();
            buffer.m_252986_(pose, (float) curr.f_82479_, (float) curr.f_82480_, (float) curr.f_82481_)
                    .m_85950_(r, g, b, a).m_5752_();

            prev = curr;
        }
        // Draws the built buffer with the shader and blend state set above, which is why that
        // state is set before building.
        tesselator.m_85914_();
        RenderSystem.enableDepthTest();
    }

    // Accepts 'face' for correct orientation
    private static void drawTargetImage(PoseStack poseStack, Vec3 pos, Direction face, long gameTime,
            float partialTick) {
        // Draws a 0.8-block textured square centred at pos, lifted 0.01 off the face and spinning
        // 3 degrees per tick, one turn every 120 ticks. face chooses the rotations that lay the
        // quad, built in the XY plane, flat on that face.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, TARGET_TEXTURE);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Unlike the arc, the circle keeps depth testing, so blocks in front of it hide it.
        RenderSystem.enableDepthTest();

        // Its own push and pop keep the translation and rotations out of the caller's stack.
        poseStack.m_85836_();
        // Offset by 0.01 in the direction of the face to prevent Z-fighting
        Vec3 offset = pos.m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.01));
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);

        // Game time plus the partial tick gives a continuous angle. For example, game time 1000
        // gives 3000 degrees, which the rotation takes without wrapping.
        float rotation = (gameTime + partialTick) * 3.0f;

        // Rotate the plane to match the hit face
        switch (face) {
            // Each case first turns the quad's normal onto the face, then spins it about the
            // quad's own Z axis. DOWN, SOUTH and EAST spin with the angle negated.
            case UP -> {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation));
            }
            case DOWN -> {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(-rotation));
            }
            case NORTH -> {
                poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation));
            }
            case SOUTH -> {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(-rotation));
            }
            case WEST -> {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation));
            }
            case EAST -> {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(-rotation));
            }
        }

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Half width: corners at plus and minus 0.40 make a 0.8-block square.
        float size = 0.40f;

        // Corners are emitted in one winding, with UVs covering the whole texture.
        buffer.m_252986_(pose, -size, -size, 0.0f).m_7421_(0.0f, 0.0f).m_5752_();
        buffer.m_252986_(pose, -size, size, 0.0f).m_7421_(0.0f, 1.0f).m_5752_();
        buffer.m_252986_(pose, size, size, 0.0f).m_7421_(1.0f, 1.0f).m_5752_();
        buffer.m_252986_(pose, size, -size, 0.0f).m_7421_(1.0f, 0.0f).m_5752_();

        tesselator.m_85914_();
        poseStack.m_85849_();
    }

    // Origin of the zone currently being resized, if any
    public static BlockPos editingZonePos = null;

    // Red Smoke Logic Variables
    public static long redSmokeFogTime = 0;
    /**
     * Zone billboard textures, chosen by zoneType in renderZones.
     */
    private static final ResourceLocation TEX_RED_SMOKE = new ResourceLocation("poppa",
            "textures/misc/zone_red_smoke.png");
    private static final ResourceLocation TEX_DEATH = new ResourceLocation("poppa", "textures/misc/zone_death.png");
    private static final ResourceLocation TEX_NOGRAB = new ResourceLocation("poppa", "textures/misc/zone_nograb.png");
    private static final ResourceLocation TEX_CHECK = new ResourceLocation("poppa", "textures/misc/zone_check.png");
    private static final ResourceLocation TEX_UV_SECRET = new ResourceLocation("poppa",
            "textures/misc/uv_secret_icon.png");

    /**
     * Draws an icon over each zone and UV secret block entity in nearby loaded chunks, for players
     * who pass m_7500_ or hold the matching block. It then outlines the pending zone from
     * editingZonePos to the looked-at block.
     */
    @SubscribeEvent
    public static void renderZones(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();
        // Same push and camera translation as renderPlatformArc. Both early returns sit before it.
        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        // --- DRAW BILLBOARDS ---
        // Search block entities within a 3-chunk radius around the player.
        int chunkRadius = 3;
        ChunkPos center = mc.f_91074_.m_146902_();

        // Item Materialization Check
        ItemStack mainHand = mc.f_91074_.m_21205_();
        // Only m_21205_ is checked, so holding either block in the other hand shows no icons.
        boolean holdingZoneBlock = mainHand.m_41720_() instanceof BlockItem bi && bi.m_40614_() instanceof ZoneBlock;
        boolean holdingSecret = mainHand.m_41720_() instanceof BlockItem bi2
                && bi2.m_40614_() instanceof UVSecretBlock;

        for (int x = -chunkRadius; x <= chunkRadius; x++) {
            for (int z = -chunkRadius; z <= chunkRadius; z++) {
                if (mc.f_91073_.m_7232_(center.f_45578_ + x, center.f_45579_ + z)) {
                    LevelChunk chunk = mc.f_91073_.m_6325_(center.f_45578_ + x, center.f_45579_ + z);
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        if (be instanceof ZoneBlockEntity zbe) {
                            // The access check sits inside the loop, so for other players every
                            // block entity is still visited and then skipped.
                            if (!mc.f_91074_.m_7500_() && !holdingZoneBlock)
                                continue;

                            // This is a switch expression over the enum with no default, so adding
                            // a zone type fails to compile until a texture case is added for it.
                            ResourceLocation tex = switch (zbe.zoneType) {
                                case DEATH -> TEX_DEATH;
                                case NOGRAB -> TEX_NOGRAB;
                                case CHECKPOINT -> TEX_CHECK;
                                case RED_SMOKE -> TEX_RED_SMOKE;
                            };
                            drawBillboard(poseStack, zbe.m_58899_(), tex, event.getCamera());
                        } else if (be instanceof UVSecretBlockEntity) {
                            // UV secret icons use their own item check, independent of the zone
                            // icons.
                            if (mc.f_91074_.m_7500_() || holdingSecret) {
                                drawBillboard(poseStack, be.m_58899_(), TEX_UV_SECRET, event.getCamera());
                            }
                        }
                    }
                }
            }
        }

        // --- DRAW ACTIVE EDITING BOX ---
        if (editingZonePos != null) {
            // Reach here is 50.0. When no block is hit, nothing is drawn, but editingZonePos stays
            // set.
            HitResult hit = mc.f_91074_.m_19907_(50.0, event.getPartialTick(), false);
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos targetPos = ((BlockHitResult) hit).m_82425_();
                // The box spans both block positions and then grows by 1.0 per axis, so it reaches
                // past the far corner block rather than stopping at its corner point.
                AABB dynamicBox = new AABB(editingZonePos, targetPos).m_82363_(1.0, 1.0, 1.0);
                // Green outline at 0.8 alpha.
                drawAABB(poseStack, dynamicBox, 0.2f, 1.0f, 0.2f, 0.8f);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * Draws a 0.7-block square icon at the block centre, turned by the camera's rotation so it
     * faces the viewer. Culling is off so the quad shows whatever its winding.
     */
    private static void drawBillboard(PoseStack poseStack, BlockPos pos, ResourceLocation texture, Camera camera) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        // The colour is reset to white before and after, so no tint from other drawing reaches the
        // icon and none is left behind.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();

        poseStack.m_85836_();
        // Centered on the block
        poseStack.m_85837_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);

        // Billboard Logic (Always face camera)
        poseStack.m_252781_(camera.m_253121_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180)); // Flip to face correctly

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float size = 0.35f; // Small billboard

        // V runs from 1 at the bottom to 0 at the top, the reverse of drawTargetImage, to suit the
        // camera rotation and the 180-degree flip.
        buffer.m_252986_(pose, -size, -size, 0.0f).m_7421_(0.0f, 1.0f).m_5752_();
        buffer.m_252986_(pose, -size, size, 0.0f).m_7421_(0.0f, 0.0f).m_5752_();
        buffer.m_252986_(pose, size, size, 0.0f).m_7421_(1.0f, 0.0f).m_5752_();
        buffer.m_252986_(pose, size, -size, 0.0f).m_7421_(1.0f, 1.0f).m_5752_();

        tesselator.m_85914_();
        poseStack.m_85849_();

        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Outlines a box with 12 lines: four bottom edges, four top edges and four verticals. Depth
     * testing is off so the whole box shows through terrain.
     */
    private static void drawAABB(PoseStack poseStack, AABB box, float r, float g, float b, float a) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.disableDepthTest();
        // Line width is 2 for this draw and is set back to 1 afterwards.
        RenderSystem.lineWidth(2.0f);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float minX = (float) box.f_82288_;
        float minY = (float) box.f_82289_;
        float minZ = (float) box.f_82290_;
        float maxX = (float) box.f_82291_;
        float maxY = (float) box.f_82292_;
        float maxZ = (float) box.f_82293_;

        addLine(buffer, pose, minX, minY, minZ, maxX, minY, minZ, r, g, b, a);
        addLine(buffer, pose, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, a);
        addLine(buffer, pose, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, a);
        addLine(buffer, pose, minX, minY, maxZ, minX, minY, minZ, r, g, b, a);
        addLine(buffer, pose, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
        addLine(buffer, pose, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        addLine(buffer, pose, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        addLine(buffer, pose, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);
        addLine(buffer, pose, minX, minY, minZ, minX, maxY, minZ, r, g, b, a);
        addLine(buffer, pose, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, a);
        addLine(buffer, pose, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, a);
        addLine(buffer, pose, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, a);

        tesselator.m_85914_();
        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableDepthTest();
    }

    /**
     * Appends one DEBUG_LINES pair, with both ends in the same colour.
     */
    private static void addLine(BufferBuilder buffer, Matrix4f pose, float x1, float y1, float z1, float x2, float y2,
            float z2, float r, float g, float b, float a) {
        buffer.m_252986_(pose, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(pose, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
    }

    // --- RENDER EVENT ---
    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // Draws each impact mark as a textured quad through the main buffer source, positioned
        // relative to the camera.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        Minecraft mc = Minecraft.m_91087_();

        // Only render if there are marks
        if (IMPACT_MARKS.isEmpty() || mc.f_91074_ == null)
            return;

        PoseStack poseStack = event.getPoseStack();
        // Unlike the other world passes, this one subtracts the camera position per mark instead
        // of translating the stack once.
        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        // Alpha is ticks/20 capped at 1. So ticks 30 gives 1.0, ticks 10 gives 0.5 and ticks 1
        // gives 0.05.
        for (ImpactMark mark : IMPACT_MARKS) {
            // Fade Out: Alpha fades from 1.0 to 0.0 in last second (20 ticks)
            float alpha = Math.min(1.0f, mark.ticks / 20.0f);

            ResourceLocation texture = null;

            // A case-sensitive match on the charge string.
            if ("FIRE".equals(mark.charge))
                texture = MARK_FIRE;
            else if ("ICE".equals(mark.charge))
                texture = MARK_ICE;
            else if ("ELECTRIC".equals(mark.charge))
                texture = MARK_ELECTRIC;

            // If texture wasn't found (charge wasn't matching), skip drawing
            if (texture == null)
                continue;

            poseStack.m_85836_();

            // Move to World Position (Relative to Camera)
            poseStack.m_85837_(mark.pos.f_82479_ - camPos.f_82479_, mark.pos.f_82480_ - camPos.f_82480_,
                    mark.pos.f_82481_ - camPos.f_82481_);

            // Move slightly towards the face direction to prevent Z-fighting
            poseStack.m_85837_(mark.face.m_122429_() * 0.01, mark.face.m_122430_() * 0.01,
                    mark.face.m_122431_() * 0.01);

            // Rotate to match the hit face
            switch (mark.face) {
                // The quad is built in the XY plane facing +Z, so SOUTH needs no rotation and
                // falls to default. The other faces turn it onto their plane.
                case UP -> poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
                case DOWN -> poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
                default -> {
                }
            }

            // Raw Quad Drawing to support Transparent Texture
            VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110473_(texture));
            Matrix4f matrix = poseStack.m_85850_().m_252922_();

            float s = 0.4f; // Size of the mark (0.4 radius)
            int light = 15728880;

            // Draw Quad
            builder.m_252986_(matrix, -s, -s, 0.0F).m_85950_(1f, 1f, 1f, alpha).m_7421_(0.0f, 1.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0.0f, 0.0f, 1.0f).m_5752_();
            builder.m_252986_(matrix, s, -s, 0.0F).m_85950_(1f, 1f, 1f, alpha).m_7421_(1.0f, 1.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0.0f, 0.0f, 1.0f).m_5752_();
            builder.m_252986_(matrix, s, s, 0.0F).m_85950_(1f, 1f, 1f, alpha).m_7421_(1.0f, 0.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0.0f, 0.0f, 1.0f).m_5752_();
            builder.m_252986_(matrix, -s, s, 0.0F).m_85950_(1f, 1f, 1f, alpha).m_7421_(0.0f, 0.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0.0f, 0.0f, 1.0f).m_5752_();

            poseStack.m_85849_();
        }

        // Flush buffers to ensure rendering order
        bufferSource.m_109911_();
    }

    // --- MOUSE HANDLING ---
    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        // Runs before vanilla handles a mouse button. It finishes a pending zone resize on left
        // click. Then, for a grab pack in either hand, it fires the blue hand on left click and
        // the colour-dependent hand on right click, cancelling the event so vanilla does not also
        // act on the click.
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Returns while f_91080_ is set, so clicks inside screens are left untouched.
        if (player == null || mc.f_91080_ != null)
            return;

        // --- HANDLE ZONE COMPLETION ---
        if (editingZonePos != null) {
            // Left Click (0) = Finish Zone
            if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT && event.getAction() == GLFW.GLFW_PRESS) {
                // If f_91077_ is not a block hit, editing continues and the click falls through to
                // the grab pack checks below.
                if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                    BlockPos endPos = ((BlockHitResult) mc.f_91077_).m_82425_();

                    // Send packet, local state resets immediately
                    PoppaPacketHandler.INSTANCE.sendToServer(new ZoneResizePacket(editingZonePos, endPos));
                    editingZonePos = null;

                    player.m_5661_(
                            Component.m_237115_("message.poppa.zone_saved").m_130940_(ChatFormatting.GREEN), true);
                    event.setCanceled(true);
                    return;
                }
            }
        }

        ItemStack stack = player.m_21205_();
        boolean isGrabPack = stack.m_41720_() instanceof GrabPackItem;

        if (!isGrabPack) {
            stack = player.m_21206_();
            isGrabPack = stack.m_41720_() instanceof GrabPackItem;
        }

        if (!isGrabPack)
            return;

        // The cast holds because isGrabPack was just confirmed for this same stack.
        GrabPackItem grabPack = (GrabPackItem) stack.m_41720_();

        // --- CHECK NO-GRAB ZONE ---
        if (player.getPersistentData().m_128454_("NoGrabTime") > mc.f_91073_.m_46467_()) {
            // NoGrabTime holds a game time. While it is ahead of m_46467_, every button is
            // swallowed with a red message. For example, NoGrabTime 1200 at time 1150 blocks
            // clicks for 50 more ticks.
            player.m_5661_(Component.m_237115_("message.poppa.nograb").m_130940_(ChatFormatting.RED),
                    true);
            event.setCanceled(true);
            return;
        }

        // While m_41519_ reports the item, the click is returned uncancelled and vanilla handles
        // it.
        if (player.m_36335_().m_41519_(stack.m_41720_()))
            return;

        // BLUE = Left Click (0)
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT && event.getAction() == GLFW.GLFW_PRESS) {
            // BLUE_Active is set on this client's copy of the tag before the packet goes out, so
            // client code reading the tag sees the shot at once.
            stack.m_41784_().m_128379_(HandProjectileEntity.HandType.BLUE.name() + "_Active", true);
            PoppaPacketHandler.INSTANCE.sendToServer(new ShootBlueHandPacket());
            player.m_6674_(InteractionHand.OFF_HAND); // Animate offhand
            event.setCanceled(true);
        }

        // RED / PURPLE / ORANGE = Right Click (1)
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT && event.getAction() == GLFW.GLFW_PRESS) {
            // ORANGE sends its own packet and sets no _Active flag. PURPLE marks PURPLE_Active,
            // and every other colour marks RED_Active and sends the main hand packet.
            HandColor color = grabPack.getCurrentColor(stack);

            if (color == HandColor.ORANGE) {
                PoppaPacketHandler.INSTANCE.sendToServer(new ShootOrangePacket());
            } else {
                String typeName = color == HandColor.PURPLE ? HandProjectileEntity.HandType.PURPLE.name()
                        : HandProjectileEntity.HandType.RED.name();
                stack.m_41784_().m_128379_(typeName + "_Active", true);
                PoppaPacketHandler.INSTANCE.sendToServer(new ShootMainHandPacket());
            }
            player.m_6674_(InteractionHand.MAIN_HAND); // Animate mainhand
            event.setCanceled(true);
        }
    }

    /**
     * In the creative inventory, a click on a slot holding INVISIBLE_PLACEHOLDER is cancelled
     * before the screen acts on it.
     */
    @SubscribeEvent
    public static void onGuiClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof CreativeModeInventoryScreen screen) {
            Slot slot = screen.getSlotUnderMouse();
            if (slot != null && slot.m_7993_().m_41720_() == ModItems.INVISIBLE_PLACEHOLDER.get()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * With the mouse over a placeholder slot, every key except Escape and the key bound to
     * f_92092_ is cancelled. Slot hotkeys cannot act on the slot, but the screen can still be
     * closed.
     */
    @SubscribeEvent
    public static void onGuiKeyPress(ScreenEvent.KeyPressed.Pre event) {
        if (event.getScreen() instanceof CreativeModeInventoryScreen screen) {
            Slot slot = screen.getSlotUnderMouse();

            if (slot != null && slot.m_7993_().m_41720_() == ModItems.INVISIBLE_PLACEHOLDER.get()) {
                int keyCode = event.getKeyCode();
                // Allow Escape or Inventory Key to close
                if (keyCode != GLFW.GLFW_KEY_ESCAPE
                        && keyCode != Minecraft.m_91087_().f_91066_.f_92092_.getKey().m_84873_()) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Banner drawn over the poppa tab's item grid, and the hand-shaped scrollbar thumb.
     */
    private static final ResourceLocation BANNER_TEXTURE = new ResourceLocation("poppa",
            "textures/gui/poppa_tab_banner.png");
    private static final ResourceLocation SCROLL_TEXTURE = new ResourceLocation("poppa",
            "textures/gui/scroll_hand.png");

    /**
     * Cached reflection handles. They stay null until a lookup finds both, and the lookup is
     * retried every frame until then.
     */
    private static Field selectedTabField = null;
    private static Field scrollOffsField = null;

    /**
     * After the creative screen renders, draws a banner that scrolls with the poppa tab's items,
     * plus a custom scrollbar thumb. The selected tab and the scroll offset are read through
     * reflection.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof CreativeModeInventoryScreen screen) {
            // 1. Reflection Setup
            if (selectedTabField == null || scrollOffsField == null) {
                // Fields are matched by shape, not by name: a static CreativeModeTab field for the
                // selected tab and an instance float field for the scroll offset. If several
                // fields match, the last one in declaration order wins.
                for (Field field : CreativeModeInventoryScreen.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == CreativeModeTab.class) {
                        selectedTabField = field;
                    }
                    if (!Modifier.isStatic(field.getModifiers()) && field.getType() == float.class) {
                        scrollOffsField = field;
                    }
                }
                if (selectedTabField == null || scrollOffsField == null)
                    return;
                // setAccessible lets get and getFloat read fields that are not public.
                selectedTabField.setAccessible(true);
                scrollOffsField.setAccessible(true);
            }

            try {
                // get(null) works only because the matched tab field is static.
                CreativeModeTab currentTab = (CreativeModeTab) selectedTabField.get(null);

                if (currentTab == ModCreativeModeTabs.POPPA_TAB.get()) {
                    int guiLeft = screen.getGuiLeft();
                    int guiTop = screen.getGuiTop();

                    // Get Scroll Position (0.0 to 1.0)
                    float scrollOffs = scrollOffsField.getFloat(screen);

                    // Calculate how far the banner should scroll.
                    // 5 rows (45 items) are visible; any further rows are scrolled.
                    int totalItems = currentTab.m_260957_().size();
                    // Nine items per row, rounded up. For example, 70 items give 8 rows, 3 of them
                    // hidden.
                    int totalRows = (int) Math.ceil(totalItems / 9.0);
                    int hiddenRows = Math.max(0, totalRows - 5); // 5 visible rows

                    // Calculate pixels to shift:
                    // scrollOffs * hiddenRows * 18 (height of a row)
                    int currentScrollRow = (int) (scrollOffs * hiddenRows + 0.5f);
                    // Adding 0.5 before truncating rounds to the nearest row. At scrollOffs 0.5
                    // with 3 hidden rows, 1.5 rounds to 2 and the banner rises 36 pixels, moving
                    // in whole rows like the grid.
                    int scrollPixels = currentScrollRow * 18;

                    // 2. Render Banner
                    RenderSystem.setShaderTexture(0, BANNER_TEXTURE);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    int bannerWidth = 160;
                    int bannerHeight = 16;
                    // Base position: 18 pixels down from top
                    // Apply the scroll offset to Y
                    int xPos = guiLeft + 9;
                    int yPos = guiTop + 18 - scrollPixels;

                    // Scissor keeps the banner inside the item grid area while it scrolls
                    event.getGuiGraphics().m_280588_(guiLeft + 9, guiTop + 18, guiLeft + 9 + 162, guiTop + 18 + 90);

                    // The clip region above is 162 by 90 pixels, nine columns by five rows of 18.
                    // The blit draws the full 160 by 16 texture at its natural size.
                    event.getGuiGraphics().m_280163_(BANNER_TEXTURE, xPos, yPos, 0.0F, 0.0F,
                            bannerWidth, bannerHeight, bannerWidth, bannerHeight);

                    // Ends the clip right after the banner so the thumb below is not clipped.
                    event.getGuiGraphics().m_280618_();

                    // 3. Render Custom Scrollbar (Hand Cursor)
                    // Only draw if we need to scroll (> 45 items)
                    boolean canScroll = currentTab.m_260957_().size() > 45;

                    // More than 45 items means at least 6 rows, the same case in which hiddenRows
                    // is positive.
                    if (canScroll) {
                        RenderSystem.setShaderTexture(0, SCROLL_TEXTURE);

                        int scrollX = guiLeft + 175;
                        // Map the scroll offset onto the scrollbar track
                        int scrollY = guiTop + 18 + (int) (scrollOffs * (98 - 1));

                        // The track travel is 97 pixels. For example, scrollOffs 0.5 puts the
                        // thumb at guiTop + 18 + 48, and it is drawn 1 pixel higher and 2 pixels
                        // left of scrollX.
                        int thumbSize = 16;

                        // Push Z so it renders above items
                        event.getGuiGraphics().m_280168_().m_85836_();
                        event.getGuiGraphics().m_280168_().m_252880_(0, 0, 100);

                        // blit(texture, x, y, uOffset, vOffset, drawWidth, drawHeight, textureWidth,
                        // textureHeight)
                        event.getGuiGraphics().m_280163_(SCROLL_TEXTURE, scrollX - 2, scrollY - 1,
                                0.0F, 0.0F, thumbSize, thumbSize, thumbSize, thumbSize);

                        event.getGuiGraphics().m_280168_().m_85849_();
                    }

                    RenderSystem.disableBlend();
                }
            } catch (Exception e) {
                // Silent fail
            }
        }
    }

    /**
     * Suppresses the placeholder's tooltip wherever it is rendered, alongside the two screen
     * handlers that block input on it.
     */
    @SubscribeEvent
    public static void onRenderTooltip(RenderTooltipEvent.Pre event) {
        if (event.getItemStack().m_41720_() == ModItems.INVISIBLE_PLACEHOLDER.get()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Pre event) {
        // While a grab pack is held, replaces the vanilla crosshair with a ring that empties as
        // the player's hands pay out rope.
        if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type()) {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;
            if (player == null)
                return;

            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem)) {
                stack = player.m_21206_();
                if (!(stack.m_41720_() instanceof GrabPackItem))
                    return;
            }

            // The event is cancelled before this check, so when m_90612_ is false no crosshair is
            // drawn at all, not even the vanilla one.
            event.setCanceled(true);
            if (!minecraft.f_91066_.m_92176_().m_90612_())
                return;

            GrabPackItem item = (GrabPackItem) stack.m_41720_();
            HandColor color = item.getCurrentColor(stack);

            ResourceLocation currentCrosshairTexture = color == HandColor.ORANGE ? CURSOR_ORANGE : CURSOR_ACTIVE;

            // --- Logic to Calculate Bar Fill ---
            float maxTotalDistance = 32.0f;
            // Sums getCurrentRopeLength over this player's hands within 64 of its bounding box.
            // ORANGE skips the search entirely.
            float currentTotalDistance = 0.0f;

            if (color != HandColor.ORANGE) {
                AABB searchBox = player.m_20191_().m_82400_(64);
                List<HandProjectileEntity> hands = player.m_9236_().m_45976_(HandProjectileEntity.class,
                        searchBox);
                for (HandProjectileEntity hand : hands) {
                    if (hand.m_19749_() == player) {
                        currentTotalDistance += hand.getCurrentRopeLength();
                    }
                }
            }

            // Two hands at 8 and 12 rope give 20/32 and a progress of 0.375. Totals of 32 or more
            // clamp progress to 0, and ORANGE is always full.
            float progress = (color == HandColor.ORANGE) ? 1.0f
                    : (1.0f - Math.min(currentTotalDistance / maxTotalDistance, 1.0f));

            renderDynamicCrosshair(event.getGuiGraphics(), minecraft, progress, currentCrosshairTexture);
        }
    }

    /**
     * Draws a 16-pixel crosshair at the screen centre. The empty texture goes under non-orange
     * textures. The given texture is drawn as a full square at progress 0.99 or above, or as a pie
     * slice above 0.01.
     */
    private static void renderDynamicCrosshair(GuiGraphics guiGraphics, Minecraft mc, float progress,
            ResourceLocation texture) {
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        float radius = 8.0f;

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.disableCull();

        // Check if we are using the Orange texture
        boolean isOrange = texture.equals(CURSOR_ORANGE);

        // Only draw background for NON-Orange items
        if (!isOrange) {
            RenderSystem.setShaderTexture(0, CURSOR_EMPTY);
            blitSquare(poseStack, centerX, centerY, radius);
        }

        // At 0.01 or below only the background remains, so a nearly spent ring vanishes instead of
        // drawing a sliver.
        if (progress >= 0.99f) {
            RenderSystem.setShaderTexture(0, texture);
            blitSquare(poseStack, centerX, centerY, radius);
        } else if (progress > 0.01f) {
            RenderSystem.setShaderTexture(0, texture);
            drawRadial(poseStack, centerX, centerY, radius, progress);
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * A textured quad spanning cx plus or minus r and cy plus or minus r, with the whole texture,
     * in GUI coordinates where y grows downward.
     */
    private static void blitSquare(PoseStack stack, float cx, float cy, float r) {
        Matrix4f matrix = stack.m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(matrix, cx - r, cy + r, 0).m_7421_(0.0f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, cx + r, cy + r, 0).m_7421_(1.0f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, cx + r, cy - r, 0).m_7421_(1.0f, 0.0f).m_5752_();
        buffer.m_252986_(matrix, cx - r, cy - r, 0).m_7421_(0.0f, 0.0f).m_5752_();
        tesselator.m_85914_();
    }

    /**
     * A triangle fan from the centre through 41 rim points covering 360 times progress degrees. It
     * starts at -90 degrees, which is straight up on screen because y grows downward, and sweeps
     * clockwise.
     */
    private static void drawRadial(PoseStack stack, float cx, float cy, float r, float progress) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = stack.m_85850_().m_252922_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(matrix, cx, cy, 0).m_7421_(0.5f, 0.5f).m_5752_();
        // Progress 0.25 gives 90 degrees, so the rim runs from the top to the right edge in
        // 2.25-degree steps.
        double degrees = 360.0 * progress;
        int segments = 40;
        // i runs up to segments inclusive so the last rim point lands exactly on the end angle.
        for (int i = 0; i <= segments; i++) {
            double step = (double) i / segments;
            double angleDeg = -90.0 + (degrees * step);
            double angleRad = Math.toRadians(angleDeg);
            float px = cx + (float) Math.cos(angleRad) * r;
            float py = cy + (float) Math.sin(angleRad) * r;
            // UVs trace the same circle inside the texture, so the texture's corners outside that
            // circle never show, unlike in blitSquare.
            float u = 0.5f + (float) Math.cos(angleRad) * 0.5f;
            float v = 0.5f + (float) Math.sin(angleRad) * 0.5f;
            buffer.m_252986_(matrix, px, py, 0).m_7421_(u, v).m_5752_();
        }
        tesselator.m_85914_();
    }

    // --- ENVIRONMENTAL FOG EFFECTS ---
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        // If Red Smoke is active on the player, turn the sky/fog blood red
        if (redSmokeTicks > 0) {
            // The colour changes only while redSmokeTicks is positive. Otherwise the computed fog
            // colour is left alone.
            event.setRed(0.8f);
            event.setGreen(0.0f);
            event.setBlue(0.05f); // Deep Crimson
        }
    }

    /**
     * Pulls the fog into a sphere from 0 to 4 blocks during red smoke. Forge applies changed fog
     * distances only when this event is cancelled.
     */
    @SubscribeEvent
    public static void onFogRender(ViewportEvent.RenderFog event) {
        // If Red Smoke is active
        if (redSmokeTicks > 0) {
            // A near plane of 0 and a far plane of 4 leave the view fully fogged beyond four
            // blocks.
            event.setNearPlaneDistance(0.0f);
            event.setFarPlaneDistance(4.0f);
            event.setFogShape(FogShape.SPHERE);
            event.setCanceled(true);
        }
    }

}
