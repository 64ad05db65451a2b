/*
 * Client-to-server request to toggle one of two lights on the GrabPackItem the player is holding,
 * with the main hand preferred over the off hand. A lightType of 0 toggles the flashlight, 1
 * toggles the UV light, and any other value changes nothing. State lives in the pack's item tag:
 * the FlashlightOn and UVLightOn flags, plus game-time stamps for when each light was turned on or
 * off. Turning either light on switches the other one off. For 32 ticks after a Glowby is
 * inserted, both toggles are refused with a sound. Without a Glowby, the flashlight plays GeckoLib
 * animations; with one, it plays Glowby sounds instead. The UV light works only when a Glowby is
 * present.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.ModSounds;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.animatable.GeoItem;

// 作用：客户端发送“我想关灯/开灯”，服务端接收并修改数据。
public class LightTogglePacket {

    /**
     * 0 selects the ordinary flashlight and 1 selects the UV light; the value is sent as a
     * four-byte int.
     */
    private final int lightType;

    // 构造函数：发送给服务端
    public LightTogglePacket(int lightType) {
        this.lightType = lightType;
    }

    // === Encoder/Decoder (序列化/反序列化) ===

    public LightTogglePacket(FriendlyByteBuf buf) {
        this.lightType = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(lightType);
    }

    // === Handler (服务端处理逻辑) ===

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // 这里的 sender 就是按按键的玩家
            ServerPlayer player = context.getSender();
            if (player != null) {
                // 1. 寻找玩家手上的 GrabPackItem
                ItemStack mainHand = player.m_21205_();
                ItemStack offHand = player.m_21206_();

                // The stack starts out empty, so if neither hand holds a grab pack the check below
                // skips all changes.
                ItemStack grabPack = ItemStack.f_41583_;
                if (mainHand.m_41720_() instanceof GrabPackItem) grabPack = mainHand;
                else if (offHand.m_41720_() instanceof GrabPackItem) grabPack = offHand;

                if (!grabPack.m_41619_()) {
                    CompoundTag tag = grabPack.m_41784_();
                    GrabPackItem gp = (GrabPackItem) grabPack.m_41720_();
                    // The id ties the animation calls below to this particular stack, so only this
                    // pack plays the animation.
                    long id = GeoItem.getOrAssignId(grabPack, player.m_284548_());
                    // Game time is measured in ticks and used both for the Glowby lockout and for
                    // the start and stop stamps.
                    long currentTime = player.m_9236_().m_46467_();
                    // === Glowby 冲突拦截逻辑 ===
                    // 检查是否在 Glowby 插入后的前 32 ticks 内
                    if (tag.m_128471_("HasGlowby")) {
                        long insertTime = tag.m_128454_("GlowbyInsertTime");
                        // 如果当前时间距离插入时间小于 32 刻
                        if (currentTime - insertTime < 32) {
                            // 阻止操作，并播放提示音效作为反馈（表示这东西按不动）
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.5F, 1.2F);
                            return; // 直接返回，不执行后续代码
                        }
                    }
                    // === 逻辑分支 ===
                    if (lightType == 0) {
                        // === 普通手电筒 ===
                        boolean isOn = !tag.m_128471_("FlashlightOn");
                        tag.m_128379_("FlashlightOn", isOn);
                        boolean hasGlowby = tag.m_128471_("HasGlowby");
                        if (isOn) {
                            // [开灯]：关掉紫外线灯
                            tag.m_128379_("UVLightOn", false);
                            tag.m_128356_("FlashlightStartTime", currentTime);
                            if (!hasGlowby) {// 不带 Glowby：播放开灯电池动画
                                // The off animation and the lower pitch below set the off press
                                // apart from the on press, which uses the same sound at pitch 1.2.
                                gp.triggerAnim(player, id, "flashlight_controller", "on");
                                player.m_9236_().m_5594_(null,player.m_20183_(),SoundEvents.f_12490_.get(),SoundSource.PLAYERS,0.5f,1.2f);
                            }
                            else{// 带 Glowby：不播放电池动画，播放 Glowby 专用开灯音效
                                player.m_9236_().m_5594_(null,player.m_20183_(),ModSounds.GLOWBY_FLASHLIGHT_ON.get(),SoundSource.PLAYERS,1.0f,1.0f);
                            }
                        } else {
                            // [手动关灯]
                            tag.m_128356_("FlashlightStopTime", currentTime);
                            if (!hasGlowby) {// 不带 Glowby：播放关灯电池动画
                                gp.triggerAnim(player, id, "flashlight_controller", "off");
                                player.m_9236_().m_5594_(null,player.m_20183_(),SoundEvents.f_12490_.get(),SoundSource.PLAYERS,0.5f,0.8f);
                            }
                            else{// 带 Glowby：不播放电池动画，播放 Glowby 专用关灯音效
                                player.m_9236_().m_5594_(null,player.m_20183_(),ModSounds.GLOWBY_FLASHLIGHT_OFF.get(),SoundSource.PLAYERS,1.0f,1.0f);
                            }
                        }
                    }
                    else if (lightType == 1) {
                        // === UV 手电筒 ===
                        // 只有当包里有 Glowby 时才生效
                        if (!tag.m_128471_("HasGlowby")) {
                            player.m_9236_().m_5594_(null,player.m_20183_(),SoundEvents.f_11797_,SoundSource.PLAYERS,0.5f,1.0f);
                            return;
                        }

                        // The same toggle pattern as the flashlight: a missing flag means the
                        // first press turns the UV light on.
                        boolean isUVOn = !tag.m_128471_("UVLightOn");
                        tag.m_128379_("UVLightOn", isUVOn);

                        // [开启 UFO] -> 关闭普通手电
                        if (isUVOn) {
                            // Turning the UV light on forces the flashlight off but does not
                            // record a FlashlightStopTime.
                            tag.m_128379_("FlashlightOn", false);
                            tag.m_128356_("UfoStartTime", currentTime);
                            player.m_9236_().m_5594_(null,player.m_20183_(),ModSounds.GLOWBY_UFO_ON.get(),SoundSource.PLAYERS,1.0f,1.0f);
                        }// 如果是关闭 UV，普通手电不自动开启，让玩家自己决定
                        else{
                            player.m_9236_().m_5594_(null,player.m_20183_(),ModSounds.GLOWBY_UFO_OFF.get(),SoundSource.PLAYERS,1.0f,1.0f);
                        }
                    }
                }
            }
        });
        // True is returned straight away; the toggle itself runs later in the queued work.
        return true;
    }
}
