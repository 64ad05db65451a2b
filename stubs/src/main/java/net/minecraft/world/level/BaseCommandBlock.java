// Stand-in for Minecraft 1.20.1's BaseCommandBlock: a command block's command; performing it records it (there is no command engine).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

public class BaseCommandBlock {
    private String command = "";
    /** Each command performed, in order. */
    public final List<String> performed = new ArrayList<>();

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return this.command;
    }

    /** Performs the command on the server side: recorded when there is one. True when the level let it run. */
    public boolean m_45414_(Level level) {
        if (level.f_46443_) return false;
        if (!this.command.isEmpty()) this.performed.add(this.command);
        return true;
    }
}
