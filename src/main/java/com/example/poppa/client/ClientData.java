/*
 * Two mutable static muzzle positions, blue and red, shared across the client.
 */
package com.example.poppa.client;

import net.minecraft.world.phys.Vec3;

public class ClientData {
    public static Vec3 blueMuzzlePos = Vec3.f_82478_;
    public static Vec3 redMuzzlePos = Vec3.f_82478_;
}
