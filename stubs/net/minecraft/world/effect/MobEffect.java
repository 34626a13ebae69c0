// Stand-in for Minecraft's MobEffect: one kind of status effect; its id comes from the registry.
package net.minecraft.world.effect;

public class MobEffect {
}
