/*
 * Contract for nodes exposing a mutable list of connected positions; canConnect defaults to true.
 */
package com.example.poppa.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;

public interface IElectricNode {
    List<BlockPos> getConnections();
    void addConnection(BlockPos pos);
    void removeConnection(BlockPos pos);

    default boolean canConnect() { return true; }
}
