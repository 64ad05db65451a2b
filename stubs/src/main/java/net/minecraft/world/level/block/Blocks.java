// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod names, registered in ForgeRegistries.BLOCKS under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these blocks exist here, and every full cube is a plain Block with default properties.
 */
public class Blocks {
    /** Air: what every position without a block holds. */
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable()));
    /** Water (its LEVEL 0 is a source). */
    public static final Block f_49990_ = register("water", new LiquidBlock(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable()));
    /** The light block: an invisible light source. */
    public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable()));
    /** Blocks with OPEN that a hand does not open. */
    public static final Block f_50166_ = register("f_50166_", new DoorBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));
    public static final Block f_50376_ = register("f_50376_", new TrapDoorBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));
    /** Full cubes known by identity. */
    public static final Block f_49992_ = register("f_49992_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_49993_ = register("f_49993_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_49994_ = register("f_49994_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50069_ = register("f_50069_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50074_ = register("f_50074_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50075_ = register("f_50075_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50076_ = register("f_50076_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50079_ = register("f_50079_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50080_ = register("f_50080_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50098_ = register("f_50098_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50122_ = register("f_50122_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50129_ = register("f_50129_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50157_ = register("f_50157_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50197_ = register("f_50197_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50222_ = register("f_50222_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50228_ = register("f_50228_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50274_ = register("f_50274_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50334_ = register("f_50334_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50374_ = register("f_50374_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50409_ = register("f_50409_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50493_ = register("f_50493_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50546_ = register("f_50546_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50652_ = register("f_50652_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50705_ = register("f_50705_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_152549_ = register("f_152549_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_220864_ = register("f_220864_", new Block(BlockBehaviour.Properties.m_284310_()));

    /**
     * Registers under minecraft: with the field name for every block but air, water and light, not
     * under the game's own ids, so a lookup by the game's id finds none of those blocks.
     */
    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
