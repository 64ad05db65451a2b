// Stand-in for Forge's EffectiveSide: which logical side the running code belongs to. Forge tells the sides by their threads; the one-thread game says so as it enters each side's code.
package net.minecraftforge.fml.util.thread;

import java.util.function.Supplier;

public final class EffectiveSide {
    private static boolean client;

    /** Whether the running code is the client's (else the server's, which is also where code starts). */
    public static boolean isClient() {
        return client;
    }

    /** Runs the work as the client's (true) or the server's (false) code, then goes back to the side it came from. */
    public static <T> T call(boolean asClient, Supplier<T> work) {
        boolean before = client;
        client = asClient;
        try {
            return work.get();
        } finally {
            client = before;
        }
    }

    public static void run(boolean asClient, Runnable work) {
        call(asClient, () -> {
            work.run();
            return null;
        });
    }
}
