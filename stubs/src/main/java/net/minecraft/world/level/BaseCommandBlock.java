// Stand-in for Minecraft 1.20.1's BaseCommandBlock: a command block's runner; there is no command engine and nothing here gives it a command, so performing runs nothing.
package net.minecraft.world.level;

public class BaseCommandBlock {
    /** Performs the command on the server side (there is none to run). True when the level let it run. */
    public boolean m_45414_(Level level) {
        // Runs no command, unlike Minecraft.
        return !level.f_46443_;
    }
}
