// Stand-in for Minecraft 1.20.1's client Main: the example start — loads the mod, starts a small integrated game with one player, runs some ticks and prints what it sees.
package net.minecraft.client.main;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistry;

public class Main {
    /**
     * Unlike the real client entry point, which parses launch options and opens the game window,
     * this one ignores its arguments and runs a fixed headless scene.
     */
    public static void main(String[] args) {
        ModLoader.load();
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            long count = registry.getKeys().stream().filter(key -> key.m_135827_().equals("poppa")).count();
            if (count > 0) System.out.println("registered " + count + " poppa " + registry.getRegistryKey().location().m_135815_() + " entries");
        }

        MinecraftServer server = new MinecraftServer();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) server.overworld().m_46597_(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_());
        }
        ServerPlayer player = server.join("Player", new BlockPos(0, 1, 0));
        for (int tick = 0; tick < 40; tick++) server.tick();

        System.out.printf("after 40 ticks %s stands at (%.1f, %.1f, %.1f), on the ground: %s%n",
                player.m_6302_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_20096_());
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41619_()) continue;
            ResourceLocation item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            System.out.println(player.m_6302_() + " holds " + stack.m_41613_() + " x " + item);
        }
    }
}
