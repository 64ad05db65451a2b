// Stand-in for Minecraft 1.20.1's Abilities: a player's game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: blocks and items are not used up. */
    public boolean f_35937_;
    /** Not hurt by anything that does not bypass invulnerability. */
    public boolean f_35934_;
}
