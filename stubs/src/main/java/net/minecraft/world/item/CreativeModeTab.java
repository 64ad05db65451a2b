// Stand-in for Minecraft 1.20.1's CreativeModeTab: a creative tab whose items its generator produces when they are asked for.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component m_40786_() {
        return this.displayName;
    }

    /** The tab's items, in the order its generator gives them, produced anew on each call. */
    public Collection<ItemStack> m_260957_() {
        List<ItemStack> items = new ArrayList<>();
        this.displayItemsGenerator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        /** The icon is not kept: no creative screen draws it here. */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    /** Where a tab's generator puts its items. */
    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            this.m_246342_(new ItemStack(item));
        }
    }

    /** What the generator is told about the viewer (nothing the mod reads). */
    public static final class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }
}
