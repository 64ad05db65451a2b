// Stand-in for Minecraft 1.20.1's ServerAdvancementManager: the server's advancements by id; no data pack is read, so it knows none.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    /** No advancement is loaded here: always null. */
    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return null;
    }
}
