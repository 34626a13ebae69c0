// Stand-in for Forge's mod loader: scans the mods' compiled classes for @Mod and @Mod.EventBusSubscriber, then fires registration.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static EntityRenderersEvent.RegisterRenderers renderers;

    private ModLoader() {}

    /**
     * Loads the mods once per JVM, on the client side: constructs each @Mod class with its own MOD
     * bus, registers each subscriber on its bus, fires RegisterEvent for every registry, then
     * RegisterRenderers, which it returns.
     */
    public static synchronized EntityRenderersEvent.RegisterRenderers load() throws Exception {
        if (renderers != null) return renderers;
        Map<String, IEventBus> buses = new LinkedHashMap<>();
        List<Class<?>> classes = scan();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            FMLJavaModLoadingContext.begin(buses.computeIfAbsent(mod.value(), k -> IEventBus.create()));
            c.getDeclaredConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? buses.computeIfAbsent(sub.modid(), k -> IEventBus.create()) : MinecraftForge.EVENT_BUS).register(c);
        }
        for (IForgeRegistry<?> registry : List.copyOf(IForgeRegistry.ALL)) {
            for (IEventBus bus : buses.values()) bus.post(new RegisterEvent(registry));
        }
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        for (IEventBus bus : buses.values()) bus.post(event);
        return renderers = event;
    }

    /** Every class in the folder that holds META-INF/mods.toml, as Forge reads a mod jar. */
    private static List<Class<?>> scan() throws Exception {
        ClassLoader cl = ModLoader.class.getClassLoader();
        Path root = Path.of(cl.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                out.add(Class.forName(name.substring(0, name.length() - 6), false, cl));
            }
        }
        return out;
    }
}
