/*
 * Edits one platform's settings: a checkbox, a numeric text box and two buttons each send a
 * PurplePlatformConfigPacket for platformPos, and the left half draws a preview arc whose peak
 * follows whatever is currently typed in the box. The done button sends the typed height with the
 * checkbox state and a final flag of false. The target button also writes platformPos onto a held
 * item stack under "TargetingPlatform", and sends true for both flags no matter what the checkbox
 * shows. The tick method keeps the target button's f_93623_ in step with the checkbox. Both button
 * handlers and the render method re-parse the box text on their own.
 */
package com.example.poppa.client.screen;

import com.example.poppa.item.WireItem;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.PurplePlatformConfigPacket;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class PurplePlatformScreen extends Screen {
    private final BlockPos platformPos;
    /**
     * Holds the last height that parsed. An unparsable box leaves it at the previous value, which
     * at first is the constructor's initialHeight.
     */
    private float currentHeight;
    private boolean isAuto;
    
    private Checkbox autoCheckbox;
    private EditBox heightBox;
    private Button targetButton;
    private Button doneButton;

    /**
     * Widget placement and drawing each derive leftPos and topPos from these sizes, so offsets
     * such as +190 or +180 in both methods must stay consistent with them.
     */
    private final int imageWidth = 290;
    private final int imageHeight = 175;

    public PurplePlatformScreen(BlockPos platformPos, float initialHeight, boolean isAuto) {
        super(Component.m_237115_("gui.poppa.trajectory_calibrator"));
        this.platformPos = platformPos;
        this.currentHeight = initialHeight;
        this.isAuto = isAuto;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int leftPos = (this.f_96543_ - imageWidth) / 2;
        int topPos = (this.f_96544_ - imageHeight) / 2;

        // 1. Panneau Droit
        autoCheckbox = new Checkbox(leftPos + 190, topPos + 35, 80, 20, Component.m_237115_("gui.poppa.auto_aim"), isAuto, true);
        this.m_142416_(autoCheckbox);

        // Intitulé Puissance de saut (adjusted in render)
        heightBox = new EditBox(this.f_96547_, leftPos + 190, topPos + 80, 80, 16, Component.m_237119_());
        // Seeds the box with the float's Java text form, for example 1.5f becomes "1.5".
        heightBox.m_94144_(String.valueOf(currentHeight));
        heightBox.m_94202_(0xFFFFFF);
        this.m_142416_(heightBox);

        targetButton = Button.m_253074_(Component.m_237115_("gui.poppa.select_target"), button -> {
            // On bad text such as "abc" the parse throws, and currentHeight keeps its earlier
            // value.
            try { currentHeight = Float.parseFloat(heightBox.m_94155_()); } catch (Exception ignored) {}
            // Record the platform position on the held wire item
            ItemStack stack = this.f_96541_.f_91074_.m_21205_();
            if (!(stack.m_41720_() instanceof WireItem)) {
                stack = this.f_96541_.f_91074_.m_21206_();
            }
            // The position goes through NbtUtils into the stack's tag under the key
            // "TargetingPlatform", replacing any earlier entry.
            stack.m_41784_().m_128365_("TargetingPlatform", NbtUtils.m_129224_(platformPos));
            // Both booleans are hard-coded true here, unlike the done button, which sends the
            // checkbox state.
            PoppaPacketHandler.INSTANCE.sendToServer(new PurplePlatformConfigPacket(platformPos, currentHeight, true, true));
            this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.poppa.select_target_prompt").m_130940_(ChatFormatting.GREEN), true);
            // Runs last, so the packet and the action-bar prompt are already sent before the
            // screen is replaced with null.
            this.f_96541_.m_91152_(null);
        }).m_252987_(leftPos + 190, topPos + 110, 80, 20).m_253136_();
        this.m_142416_(targetButton);

        doneButton = Button.m_253074_(Component.m_237115_("gui.poppa.done"), button -> {
            try { currentHeight = Float.parseFloat(heightBox.m_94155_()); } catch (Exception ignored) {}
            // The final flag is false on this path, which separates a plain save from the
            // target-selection path.
            PoppaPacketHandler.INSTANCE.sendToServer(new PurplePlatformConfigPacket(platformPos, currentHeight, autoCheckbox.m_93840_(), false));
            this.f_96541_.m_91152_(null);
        }).m_252987_(leftPos + 190, topPos + 135, 80, 20).m_253136_();
        this.m_142416_(doneButton);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        heightBox.m_94120_();
        // Copied every tick, so ticking or unticking the checkbox takes effect on the target
        // button on the next tick, not at the moment of the click.
        targetButton.f_93623_ = autoCheckbox.m_93840_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        // Recomputed every frame with the same formula as in widget setup, so panel and widgets
        // stay aligned.
        int leftPos = (this.f_96543_ - imageWidth) / 2;
        int topPos = (this.f_96544_ - imageHeight) / 2;

        // Main Window Background (Dark Aesthetic)
        guiGraphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF121218); // Noir Obsidian
        
        // Outer Border
        guiGraphics.m_280637_(leftPos, topPos, imageWidth, imageHeight, 0xFF6A0DAD); // Purple border
        // A second outline 1 px inside gives a two-tone frame.
        guiGraphics.m_280637_(leftPos + 1, topPos + 1, imageWidth - 2, imageHeight - 2, 0xFF3D0C6A); // Inner border

        // Top Title Bar
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, leftPos + 15, topPos + 10, 0xFFAA55FF, true);

        // === 1. Zone Droite (Sidebar) ===
        guiGraphics.m_280509_(leftPos + 180, topPos + 25, leftPos + 280, topPos + 165, 0xFF1A1A24); // Dark sidebar
        // The outline covers exactly the sidebar fill above: x from +180 to +280 and y from +25 to
        // +165.
        guiGraphics.m_280637_(leftPos + 180, topPos + 25, 100, 140, 0xFF2A2A3A);

        // Intitulé "Puissance de saut"
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.poppa.jump_power"), leftPos + 190, topPos + 65, 0xFFBBBBBB, false);

        // === 2. Zone Gauche (Graphique) ===
        int graphX = leftPos + 10;
        int graphY = topPos + 25;
        int graphW = 160;
        int graphH = 140;

        // Cadre du graphique absurde et en pixel-art
        guiGraphics.m_280509_(graphX, graphY, graphX + graphW, graphY + graphH, 0xFF05050A); // Noir trou noir
        guiGraphics.m_280637_(graphX - 1, graphY - 1, graphW + 2, graphH + 2, 0xFF333344); // Bordure

        // 1. Grille en pixel art
        for (int i = 0; i <= graphW; i += 16) {
            guiGraphics.m_280509_(graphX + i, graphY, graphX + i + 1, graphY + graphH, 0xFF1A152A);
        }
        // With a step of 14 over 140 px, this draws 11 horizontal lines, from i = 0 to i = 140.
        for (int i = 0; i <= graphH; i += 14) {
            guiGraphics.m_280509_(graphX, graphY + i, graphX + graphW, graphY + i + 1, 0xFF1A152A);
        }

        // 2. Ligne de base et origine
        guiGraphics.m_280509_(graphX, graphY + graphH - 10, graphX + graphW, graphY + graphH - 9, 0xFF443366);

        // 3. Rendu de la parabole
        float hValue = 1.5f;
        // Falls back to 1.5 when the text does not parse.
        try { hValue = Float.parseFloat(heightBox.m_94155_()); } catch (Exception ignored) {}
        // Limite pour que ça ne sorte pas trop de la boîte
        float visualPeak = Math.min(1.0f, Math.max(0.2f, hValue / 15.0f)); 
        
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f pose = guiGraphics.m_280168_().m_85850_().m_252922_();
        
        int points = 50; // Courbe bien lissée en pixel perfect
        float thickness = 2.0F; // Ligne un peu plus épaisse pour l'effet gros pixel
        // The starting point is the left end of the baseline (t = 0), so the first quad joins the
        // baseline to the first sample.
        float prevX = graphX + 10;
        float prevY = graphY + graphH - 10;
        
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int i = 1; i <= points; i++) {
            float t = (float)i / points;
            // x runs from graphX+10 to graphX+150 in 50 steps of 2.8 px. Because x always
            // advances, length below is never zero.
            float currX = graphX + 10 + t * (graphW - 20);
            
            // y = 4 * h * t * (1 - t)
            float arc = 4.0f * visualPeak * t * (1.0f - t);
            // The arc is 0 at both ends and equals visualPeak at t = 0.5, scaled by 120 px. A peak
            // of 0.5 rises 60 px above the baseline at the centre.
            float currY = (graphY + graphH - 10) - arc * (graphH - 20);
            
            float dx = currX - prevX;
            float dy = currY - prevY;
            float length = (float)Math.sqrt(dx * dx + dy * dy);
            
            // (nx, ny) is the segment's unit normal scaled by half the thickness, so each quad
            // spans 1 px on each side of the centre line.
            float nx = (-dy / length) * (thickness / 2.0f);
            float ny = (dx / length) * (thickness / 2.0f);
            
            float r = 0.9f, g = 0.2f, b = 1.0f, alpha = 1.0f;
            
            // The vertex order goes prev+n, prev−n, curr−n, curr+n, so the four corners trace the
            // quad's outline rather than crossing it.
            buffer.m_252986_(pose, prevX + nx, prevY + ny, 10).m_85950_(r, g, b, alpha).m_5752_();
            buffer.m_252986_(pose, prevX - nx, prevY - ny, 10).m_85950_(r, g, b, alpha).m_5752_();
            buffer.m_252986_(pose, currX - nx, currY - ny, 10).m_85950_(r, g, b, alpha).m_5752_();
            buffer.m_252986_(pose, currX + nx, currY + ny, 10).m_85950_(r, g, b, alpha).m_5752_();
            
            prevX = currX;
            prevY = currY;
        }
        tesselator.m_85914_();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        
        // 4. Pointe de la parabole (Peut être utile visuellement) 
        int peakX = graphX + 10 + (graphW - 20) / 2;
        // This matches the curve's top at t = 0.5, truncated to an int. With peak 0.5 the marker
        // sits at baseline − 60, with its centre at graphX + 80.
        int peakY = (graphY + graphH - 10) - (int)(visualPeak * (graphH - 20));
        
        // Three nested squares, 7, 5 and 3 px wide, draw a black, cyan and white marker centred on
        // the peak.
        guiGraphics.m_280509_(peakX - 3, peakY - 3, peakX + 4, peakY + 4, 0xFF000000);
        guiGraphics.m_280509_(peakX - 2, peakY - 2, peakX + 3, peakY + 3, 0xFF00FFFF);
        guiGraphics.m_280509_(peakX - 1, peakY - 1, peakX + 2, peakY + 2, 0xFFFFFFFF);

        // Called after all custom drawing, so the checkbox, box and buttons render on top of the
        // panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
