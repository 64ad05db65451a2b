// Stand-in for Minecraft 1.20.1's Advancement: an advancement's id and its criteria by name.
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();

    /** An advancement with the named criteria (each criterion met by being awarded). */
    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        for (String name : criteria) this.criteria.put(name, new Criterion());
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public Map<String, Criterion> m_138325_() {
        return Collections.unmodifiableMap(this.criteria);
    }

    @Override
    public String toString() {
        return "Advancement{" + this.id + "}";
    }
}
