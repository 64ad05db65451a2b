// Stand-in for Mojang's RenderSystem: GL state calls kept as state and recorded in a list a test can read; no GL calls.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * None of these calls checks for the render thread, unlike the game's RenderSystem, which asserts
 * it or queues the call.
 */
public class RenderSystem {
    /** Every state call made, in order. */
    public static final List<Call> calls = new ArrayList<>();

    private static ShaderInstance shader;
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] shaderFogColor = {0.0F, 0.0F, 0.0F, 0.0F};
    private static float shaderFogStart;
    private static float shaderFogEnd = 1.0F;
    private static FogShape shaderFogShape = FogShape.SPHERE;

    private RenderSystem() {
    }

    private static void record(String name, Object... args) {
        calls.add(new Call(name, Arrays.asList(args)));
    }

    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        // The supplier is read at once here; the game's setShader defers it when called off the
        // render thread.
        shader = shaderSupplier.get();
        record("setShader", shader);
    }

    @Nullable
    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        // The location itself is stored here. The game binds the texture and keeps its integer id,
        // which getShaderTexture returns.
        shaderTextures.put(unit, texture);
        record("setShaderTexture", unit, texture);
    }

    @Nullable
    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures.get(unit);
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
        record("setShaderColor", red, green, blue, alpha);
    }

    /** A copy of the shader colour: red, green, blue, alpha. */
    public static float[] getShaderColor() {
        // A copy is returned here, whereas the game returns its own array.
        return shaderColor.clone();
    }

    public static void setShaderFogStart(float start) {
        shaderFogStart = start;
        record("setShaderFogStart", start);
    }

    public static float getShaderFogStart() {
        return shaderFogStart;
    }

    public static void setShaderFogEnd(float end) {
        shaderFogEnd = end;
        record("setShaderFogEnd", end);
    }

    public static float getShaderFogEnd() {
        return shaderFogEnd;
    }

    public static void setShaderFogShape(FogShape shape) {
        shaderFogShape = shape;
        record("setShaderFogShape", shape);
    }

    public static FogShape getShaderFogShape() {
        return shaderFogShape;
    }

    public static void setShaderFogColor(float red, float green, float blue) {
        shaderFogColor[0] = red;
        shaderFogColor[1] = green;
        shaderFogColor[2] = blue;
        shaderFogColor[3] = 1.0F;
        record("setShaderFogColor", red, green, blue);
    }

    /** A copy of the fog colour: red, green, blue, alpha. */
    public static float[] getShaderFogColor() {
        return shaderFogColor.clone();
    }

    public static void enableBlend() {
        record("enableBlend");
    }

    public static void disableBlend() {
        record("disableBlend");
    }

    public static void defaultBlendFunc() {
        record("defaultBlendFunc");
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        record("blendFunc", source, dest);
    }

    public static void enableCull() {
        record("enableCull");
    }

    public static void disableCull() {
        record("disableCull");
    }

    public static void enableDepthTest() {
        record("enableDepthTest");
    }

    public static void disableDepthTest() {
        record("disableDepthTest");
    }

    public static void depthMask(boolean mask) {
        record("depthMask", mask);
    }

    public static void lineWidth(float width) {
        record("lineWidth", width);
    }

    /** One recorded state call: its name and arguments. */
    public record Call(String name, List<Object> args) {
    }
}
