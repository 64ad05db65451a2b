// Stand-in for Minecraft 1.20.1's MusicManager: no background music is chosen here; the requests to stop it are counted.
package net.minecraft.client.sounds;

public class MusicManager {
    /** How many times the music was asked to stop. */
    public int stopRequests;

    public void m_120186_() {
        this.stopRequests++;
    }
}
