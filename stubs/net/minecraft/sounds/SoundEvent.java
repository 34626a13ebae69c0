// Stand-in for Minecraft's SoundEvent: a named sound (the stand-in counts sounds, it plays none).
package net.minecraft.sounds;

public class SoundEvent {
    private final String id;

    public SoundEvent(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
