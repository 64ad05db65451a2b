// Stand-in for Minecraft 1.20.1's Advancement: the type the server's advancement manager names; no advancement is made here (no data pack is read).
package net.minecraft.advancements;

import java.util.Map;

public class Advancement {
    public Map<String, Criterion> m_138325_() {
        return Map.of();
    }
}
