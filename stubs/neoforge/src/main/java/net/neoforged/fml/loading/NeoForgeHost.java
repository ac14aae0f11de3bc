/*
 * The NeoForge host launcher: constructs every @Mod class named by a neoforge.mods.toml with its own mod
 * bus, posts the registration events, then hands over to the game's console. Argument: the game folder
 * (default: run/ in the working directory; exec:java keeps Maven's working directory).
 */
package net.neoforged.fml.loading;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.host.Console;
import net.minecraft.host.GameHooks;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForgeGameHooks;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class NeoForgeHost {
    /**
     * Only these four registries get a RegisterEvent, posted in this order, while NeoForge fires
     * one for every registry.
     */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES =
            List.of(Registries.BLOCK, Registries.ITEM, Registries.MENU, Registries.CREATIVE_MODE_TAB);

    private NeoForgeHost() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        FMLPaths.gameDir = gameDir;
        List<IEventBus> buses = new ArrayList<>();
        GameHooks.ALL.add(new NeoForgeGameHooks(buses));
        for (Map.Entry<String, URL> mod : ModList.get().sources().entrySet()) {
            Class<?> modClass = findModClass(mod.getKey(), mod.getValue());
            if (modClass == null) continue;
            IEventBus bus = BusBuilder.builder().build();
            buses.add(bus);
            // Uses the first public constructor, passing the dist to Dist parameters and this
            // mod's bus to every other one, so a ModContainer parameter, which FML would fill,
            // gets the bus and the call fails.
            Constructor<?> ctor = modClass.getConstructors()[0];
            ctor.newInstance(Arrays.stream(ctor.getParameterTypes()).map(t -> t == Dist.class ? FMLEnvironment.dist : bus).toArray());
        }
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) {
            post(buses, new RegisterEvent(key, BuiltInRegistries.registry((ResourceKey) key)));
        }
        post(buses, new RegisterPayloadHandlersEvent());
        post(buses, new RegisterMenuScreensEvent());
        Console.run(gameDir, System.in);
    }

    private static void post(List<IEventBus> buses, Event event) {
        buses.forEach(bus -> bus.post(event));
    }

    /** The class in the toml's jar or folder whose @Mod value is the mod id, or null. */
    private static Class<?> findModClass(String modId, URL toml) throws Exception {
        URI uri = toml.toURI();
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(Path.of(URI.create(uri.getRawSchemeSpecificPart().split("!")[0]))).getPath("/")
                : Path.of(uri).getParent().getParent();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, loader);
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return c;
            }
        }
        return null;
    }
}
