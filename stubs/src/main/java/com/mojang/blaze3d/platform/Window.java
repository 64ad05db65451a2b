// Stand-in for Minecraft 1.20.1's Window: a real GLFW window (client API NO_API, no GL), its size and GUI scale.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class Window {
    private final long handle;
    private final int width;
    private final int height;
    private final int guiScale;

    /** Opens the window (GLFW is initialised on the first one). Needs a display: run under xvfb-run. */
    public Window(int width, int height, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not be initialised (is there an X display?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        this.handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (this.handle == 0L) throw new IllegalStateException("GLFW could not create the window");
        this.width = width;
        this.height = height;
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        this.guiScale = scale;
    }

    public long m_85439_() {
        return this.handle;
    }

    public int m_85445_() {
        return (int) Math.ceil(this.width / (double) this.guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(this.height / (double) this.guiScale);
    }
}
