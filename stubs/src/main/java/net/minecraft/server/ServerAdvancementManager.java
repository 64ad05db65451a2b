// Stand-in for Minecraft 1.20.1's ServerAdvancementManager: the server's advancements by id (no data pack is read: they are added).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /** Makes an advancement known to the server (as loading a data pack would). */
    public void add(Advancement advancement) {
        this.advancements.put(advancement.getId(), advancement);
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return this.advancements.get(id);
    }
}
