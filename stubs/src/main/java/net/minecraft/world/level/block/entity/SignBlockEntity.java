// Stand-in for Minecraft 1.20.1's SignBlockEntity: a sign's front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private static final BlockEntityType<SignBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(SignBlockEntity::new).m_58966_(null);

    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public SignText m_277142_() {
        return this.frontText;
    }

    /** Sets the front or back text; true when it changed. */
    public boolean m_276956_(SignText text, boolean front) {
        SignText old = front ? this.frontText : this.backText;
        if (front) this.frontText = text;
        else this.backText = text;
        if (text == old) return false;
        this.m_6596_();
        return true;
    }
}
