/*
 * A plain block that sets its own map color, two strength values of 3.0 and 6.0, sound type and
 * one more flag on top of the properties it is given, replacing the caller's values for those
 * settings.
 */
package com.example.poppa.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class MagneticAnchorBlock extends Block {
    public MagneticAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties.m_284180_(MapColor.f_283743_)
                .m_60913_(3.0f, 6.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60999_());
    }
}
