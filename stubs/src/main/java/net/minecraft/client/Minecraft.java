// Stand-in for Minecraft 1.20.1's Minecraft: the one client; its player, level, options, screen, HUD, sounds, window, input and client tick.
package net.minecraft.client;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final ForgeGui f_91065_ = new ForgeGui(this);
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_;
    private final RenderBuffers renderBuffers;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Entity f_91075_;
    @Nullable
    public Screen f_91080_;
    /** What the player looks at, picked at each tick. */
    @Nullable
    public HitResult f_91077_;
    @Nullable
    private Window window;
    /** The mouse in GUI coordinates. */
    public double mouseX;
    public double mouseY;
    private float partialTick;
    private int rightClickDelay;
    public boolean running = true;

    private Minecraft() {
        this.f_91063_ = new GameRenderer(this);
        this.renderBuffers = new RenderBuffers();
    }

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The game window, opened the first time it is asked for. */
    public Window m_91268_() {
        if (this.window == null) this.window = new Window(854, 480, "Minecraft 1.20.1");
        return this.window;
    }

    public SoundManager m_91106_() {
        return this.soundManager;
    }

    public MusicManager m_91397_() {
        return this.musicManager;
    }

    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }

    /** Paused while a pausing screen is open (a single-player game). */
    public boolean m_91104_() {
        return this.f_91080_ != null && this.f_91080_.m_7043_();
    }

    public float m_91296_() {
        return this.partialTick;
    }

    /** Quitting: the game stops running. */
    public void m_91395_() {
        this.running = false;
    }

    /** Joins the client to a level as this player (or leaves it, with nulls). */
    public void setLevel(@Nullable ClientLevel level, @Nullable LocalPlayer player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        this.f_91075_ = player;
        this.f_91077_ = null;
    }

    /**
     * Opens a screen (null closes it; with no level that shows the title screen). ScreenEvent.Opening may replace or cancel it; the old
     * screen is told it was removed, held keys are let go and the new screen is initialised at the window's GUI size.
     */
    public void m_91152_(@Nullable Screen screen) {
        EffectiveSide.run(true, () -> this.openScreen(screen));
    }

    private void openScreen(@Nullable Screen screen) {
        if (screen == null && this.f_91073_ == null) screen = new TitleScreen();
        Screen old = this.f_91080_;
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        if (old != null && screen != old) old.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) {
            for (KeyMapping key : this.f_91066_.keyMappings) key.release();
            screen.m_6575_(this, this.m_91268_().m_85445_(), this.m_91268_().m_85446_());
        } else {
            this.soundManager.m_120407_();
        }
    }

    // --- One frame ---

    /** Draws one frame's GUI: the HUD (in a level) and the open screen, then ScreenEvent.Render.Post; gives back what was drawn. */
    public GuiGraphics renderFrame(float partialTick) {
        return EffectiveSide.call(true, () -> this.renderGui(partialTick));
    }

    private GuiGraphics renderGui(float partialTick) {
        this.partialTick = partialTick;
        GuiGraphics graphics = new GuiGraphics(this);
        if (this.f_91073_ != null && this.f_91074_ != null) this.f_91065_.m_280421_(graphics, partialTick);
        if (this.f_91080_ != null) {
            this.f_91080_.m_88315_(graphics, (int) this.mouseX, (int) this.mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this.f_91080_, graphics));
        }
        return graphics;
    }

    // --- Input: what a test presses ---

    public void pressKey(int key) {
        EffectiveSide.run(true, () -> this.keyInput(key, GLFW.GLFW_PRESS));
    }

    public void releaseKey(int key) {
        EffectiveSide.run(true, () -> this.keyInput(key, GLFW.GLFW_RELEASE));
    }

    /** A key: to the open screen (after ScreenEvent.KeyPressed.Pre), else to its key mappings; then InputEvent.Key. */
    private void keyInput(int key, int action) {
        if (action == GLFW.GLFW_PRESS && this.f_91080_ != null) {
            Screen screen = this.f_91080_;
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key))) screen.m_7933_(key, 0, 0);
        } else {
            this.setKeyMappings(InputConstants.Type.KEYSYM.m_84895_(key), action == GLFW.GLFW_PRESS);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action));
    }

    /** Sets the active key mappings of this key down or up; a press is also a click. */
    private void setKeyMappings(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : this.f_91066_.keyMappings) {
            if (mapping.getKey() != key || (down && !mapping.getKeyConflictContext().isActive())) continue;
            mapping.m_7249_(down);
            if (down) mapping.click();
        }
    }

    /** Moves the mouse to a point of the GUI. */
    public void moveMouse(double guiX, double guiY) {
        this.mouseX = guiX;
        this.mouseY = guiY;
    }

    public void pressMouse(int button) {
        EffectiveSide.run(true, () -> this.mouseButton(button, GLFW.GLFW_PRESS));
    }

    public void releaseMouse(int button) {
        EffectiveSide.run(true, () -> this.mouseButton(button, GLFW.GLFW_RELEASE));
    }

    /**
     * A mouse button, as the window reports it: GLFW takes the button's new state (glfwGetMouseButton answers it), then
     * InputEvent.MouseButton.Pre; unless cancelled, the open screen takes the click (after ScreenEvent.MouseButtonPressed.Pre)
     * or, with no screen, the button's key mappings are set (a press clicks them).
     */
    private void mouseButton(int button, int action) {
        this.sendToWindow(button, action == GLFW.GLFW_PRESS);
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action))) return;
        if (this.f_91080_ != null) {
            Screen screen = this.f_91080_;
            if (action == GLFW.GLFW_PRESS && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen))) {
                screen.m_6375_(this.mouseX, this.mouseY, button);
            }
        } else {
            this.setKeyMappings(InputConstants.Type.MOUSE.m_84895_(button), action == GLFW.GLFW_PRESS);
        }
    }

    /** Puts the button's press or release into the X window and lets GLFW read it, so that GLFW's own state follows. */
    private void sendToWindow(int button, boolean pressed) {
        long handle = this.m_91268_().m_85439_();
        long display = GLFWNativeX11.glfwGetX11Display();
        long xWindow = GLFWNativeX11.glfwGetX11Window(handle);
        try (MemoryStack stack = MemoryStack.stackPush()) {
            XEvent event = XEvent.calloc(stack);
            event.xbutton().type(pressed ? X11.ButtonPress : X11.ButtonRelease).display(display).window(xWindow)
                    .button(button == 0 ? 1 : button == 1 ? 3 : button == 2 ? 2 : button + 5).same_screen(true);
            X11.XSendEvent(display, xWindow, false, X11.NoEventMask, event);
        }
        int state = pressed ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        long deadline = System.nanoTime() + 2_000_000_000L;
        do {
            GLFW.glfwPollEvents();
        } while (GLFW.glfwGetMouseButton(handle, button) != state && System.nanoTime() < deadline);
    }

    /** The wheel: to the open screen, else InputEvent.MouseScrollingEvent and, unless cancelled, the hotbar selection moves. */
    public void scrollMouse(double delta) {
        EffectiveSide.run(true, () -> this.scroll(delta));
    }

    private void scroll(double delta) {
        if (this.f_91080_ != null) {
            this.f_91080_.m_6050_(this.mouseX, this.mouseY, delta);
        } else if (this.f_91074_ != null) {
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) return;
            this.f_91074_.m_150109_().m_35988_(delta);
        }
    }

    // --- The client half of a game tick ---

    /**
     * One client tick: ClientTickEvent START; what the player looks at is picked; the screen ticks; with no screen, the key
     * mappings act (inventory, drop, attack, use); unless paused the level ticks (the local player moves, its items and the
     * blocks it is in act; particles age); ClientTickEvent END.
     */
    public void tick() {
        EffectiveSide.run(true, this::clientTick);
    }

    private void clientTick() {
        if (this.rightClickDelay > 0) this.rightClickDelay--;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        this.pick();
        if (this.f_91080_ != null) this.f_91080_.m_86600_();
        if (this.f_91080_ == null && this.f_91074_ != null) this.handleKeybinds();
        if (this.f_91073_ != null && !this.m_91104_()) this.f_91073_.tickClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The block the player looks at within reach (5 blocks in creative, 4.5 otherwise). */
    private void pick() {
        if (this.f_91074_ == null) {
            this.f_91077_ = null;
            return;
        }
        this.f_91077_ = this.f_91074_.m_19907_(this.f_91074_.m_7500_() ? 5.0 : 4.5, 1.0F, false);
    }

    private void handleKeybinds() {
        LocalPlayer player = this.f_91074_;
        while (this.f_91066_.f_92092_.m_90859_()) {
            if (player.m_7500_()) this.m_91152_(new CreativeModeInventoryScreen(player));
        }
        while (this.f_91066_.f_92094_.m_90859_()) {
            if (!player.m_5833_() && player.m_108700_(false)) player.m_6674_(InteractionHand.MAIN_HAND);
        }
        while (this.f_91066_.f_92096_.m_90859_()) this.startAttack();
        while (this.f_91066_.f_92095_.m_90859_()) this.startUseItem();
        if (this.f_91066_.f_92095_.m_90857_() && this.rightClickDelay == 0) this.startUseItem();
    }

    /** The attack key: InteractionKeyMappingTriggered for the main hand, then the swing unless that asked not to. */
    private void startAttack() {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.shouldSwingHand()) this.f_91074_.m_6674_(InteractionHand.MAIN_HAND);
    }

    /**
     * The use key, for the main hand then the off hand: InteractionKeyMappingTriggered (cancelled: stop); use on the block looked
     * at, then use of the item, each on the client then on the server; the first that acts ends it.
     */
    private void startUseItem() {
        this.rightClickDelay = 4;
        LocalPlayer player = this.f_91074_;
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1, hand);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.shouldSwingHand()) player.m_6674_(hand);
                return;
            }
            if (this.f_91077_ instanceof BlockHitResult hit && this.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                InteractionResult result = player.useItemOn(hand, hit);
                if (result.m_19077_()) {
                    if (result == InteractionResult.SUCCESS) player.m_6674_(hand);
                    return;
                }
                if (result == InteractionResult.FAIL) return;
            }
            if (!player.m_21120_(hand).m_41619_()) {
                InteractionResult result = player.useItem(hand);
                if (result.m_19077_()) {
                    if (result == InteractionResult.SUCCESS) player.m_6674_(hand);
                    return;
                }
            }
        }
    }
}
