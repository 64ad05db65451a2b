// Stand-in for Minecraft 1.20.1's PlayerAdvancements: which criteria of which advancements one player has been awarded.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;

public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> awarded = new HashMap<>();

    /** Awards one criterion; true if it was not awarded before. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.m_138325_().containsKey(criterion)) return false;
        return this.awarded.computeIfAbsent(advancement, a -> new LinkedHashSet<>()).add(criterion);
    }
}
