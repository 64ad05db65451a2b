// Stand-in for Mojang's DefaultVertexFormat: the vertex formats the mod and the stand-in's render types draw with.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    /** POSITION_TEX */
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
    /** POSITION_TEX_COLOR */
    public static final VertexFormat f_85819_ = new VertexFormat("position_tex_color");
    /** The entity format: position, colour, uv, overlay, light, normal. */
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
    /** The block format: position, colour, uv, light, normal. */
    public static final VertexFormat BLOCK = new VertexFormat("block");
    /** Lines: position, colour, normal. */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("position_color_normal");
}
