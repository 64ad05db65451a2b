/*
 * Holds one mutable static flag, useCustomMenu, defaulting to true.
 */
package com.example.poppa;

public class PoppaConfig {
    public static boolean useCustomMenu = true;
}
