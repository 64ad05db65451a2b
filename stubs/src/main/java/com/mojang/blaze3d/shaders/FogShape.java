// Stand-in for Mojang's FogShape: the shape of the fog the fog events set.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE, CYLINDER
}
