// Stand-in for the mod loader of the host: it does, for one mod, what the host does at start.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /**
     * Constructs the mod on a fresh mod bus, registers its @Mod.EventBusSubscriber classes (found
     * beside it on the class path) on the game or mod bus, then fires the registry and setup events,
     * and on a client the client's setup too.
     */
    public static <T> T load(Class<T> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        T mod;
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
        for (Class<?> subscriber : subscribers(modClass, modId)) {
            Object target = subscriber;
            try {
                // Registers the object in a public static INSTANCE field where there is one; Forge
                // registers the class itself.
                target = subscriber.getField("INSTANCE").get(null);
            } catch (ReflectiveOperationException ignored) {
                // a plain class: its static methods subscribe
            }
            (subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(target);
        }
        // Fires RegisterEvent for these five registries only; Forge fires it for every registry.
        for (var registry : Arrays.asList(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MENU))
            modBus.post(new RegisterEvent(registry));
        modBus.post(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.post(new net.minecraftforge.client.event.RegisterKeyMappingsEvent());
            modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers());
            modBus.post(new FMLClientSetupEvent());
        }
        return mod;
    }

    private static Iterable<Class<?>> subscribers(Class<?> modClass, String modId) {
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path base = root.resolve(modClass.getPackageName().replace('.', '/'));
            try (Stream<Path> files = Files.walk(base)) {
                return files.filter(p -> p.toString().endsWith(".class"))
                        .map(p -> root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                        .map(name -> {
                            try {
                                return Class.forName(name, false, modClass.getClassLoader());
                            } catch (ClassNotFoundException e) {
                                throw new IllegalStateException(e);
                            }
                        })
                        .filter(c -> {
                            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                            // A subscriber with no modid is skipped, since the empty default never
                            // matches; Forge counts it as this mod's own.
                            return s != null && s.modid().equals(modId) && Arrays.asList(s.value()).contains(FMLEnvironment.dist);
                        })
                        .<Class<?>>map(c -> c)
                        .toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
