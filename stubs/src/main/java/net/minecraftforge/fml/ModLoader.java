// Stand-in for FML's mod loading: finds the mod's classes, registers its subscribers, constructs it and fires registration and setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads one mod, the one named by the first modId in the descriptor on the class path, where FML
 * loads every mod it finds. Its classes are scanned beside the descriptor, subscriber classes are
 * registered, the mod class is built with no arguments, and then the loading events are posted one
 * after another on the calling thread.
 */
public class ModLoader {
    private static final String DESCRIPTOR = "META-INF/mods.toml";
    /** The stand-in's own packages, which a real mod jar does not hold. */
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "software.bernie.");

    private static Object mod;

    /** Loads the mod once per game: later calls give back the same instance. */
    public static synchronized Object load() {
        if (mod != null) return mod;
        try {
            URL descriptor = ModLoader.class.getClassLoader().getResource(DESCRIPTOR);
            if (descriptor == null) throw new IllegalStateException("No " + DESCRIPTOR + " on the class path");
            String modId = readModId(descriptor);
            List<Class<?>> classes = modClasses(descriptor);
            Class<?> modClass = null;
            IEventBus modEventBus = new EventBus();
            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) modClass = type;
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Every subscriber class is registered whatever its dist and modid attributes say,
                // where FML skips classes meant for the other side or for another mod.
                if (subscriber != null) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
            FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modEventBus));
            mod = modClass.getDeclaredConstructor().newInstance();
            for (ForgeRegistry<?> registry : registriesInOrder()) modEventBus.post(new RegisterEvent(registry));
            modEventBus.post(new FMLCommonSetupEvent());
            modEventBus.post(new FMLClientSetupEvent());
            modEventBus.post(new EntityRenderersEvent.RegisterRenderers());
            modEventBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
            modEventBus.post(new RegisterGuiOverlaysEvent(modId));
            modEventBus.post(new RegisterParticleProvidersEvent());
            modEventBus.post(new RegisterClientTooltipComponentFactoriesEvent());
            // ServerStartingEvent is posted here during loading, where Forge posts it when a
            // server starts.
            MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
            return mod;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Blocks first, then items, then the others as they were made, creative tabs last. */
    private static List<ForgeRegistry<?>> registriesInOrder() {
        List<ForgeRegistry<?>> registries = ForgeRegistry.all();
        registries.sort(Comparator.comparingInt(registry -> switch (registry.getRegistryKey().location().m_135815_()) {
            case "block" -> 0;
            case "item" -> 1;
            case "creative_mode_tab" -> 3;
            default -> 2;
        }));
        return registries;
    }

    private static String readModId(URL descriptor) throws IOException {
        try (InputStream in = descriptor.openStream()) {
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) throw new IllegalStateException(DESCRIPTOR + " names no modId");
            return matcher.group(1);
        }
    }

    /** The classes beside the descriptor (its folder or jar), in class-name order, without initialising them. */
    private static List<Class<?>> modClasses(URL descriptor) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (descriptor.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) descriptor.openConnection()).getJarFile()) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root;
            try {
                root = Paths.get(descriptor.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString().replace('\\', '/')).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        }
        List<String> classNames = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            if (HOST_PACKAGES.stream().noneMatch(className::startsWith) && !className.equals("module-info")) classNames.add(className);
        }
        classNames.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        for (String className : classNames) classes.add(Class.forName(className, false, ModLoader.class.getClassLoader()));
        return classes;
    }
}
