/*
 * Lists the four zone kinds that ZoneBlock branches on.
 */
package com.example.poppa.block;

public enum ZoneType { DEATH, NOGRAB, CHECKPOINT, RED_SMOKE }
