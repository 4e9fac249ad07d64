/*
 * Runs the compiler once over the bundled native-plugins.apx resource and sorts the resulting
 * components into two lookups: plugin components by plugin type and name, and each plugin to the
 * components whose parent it is. Both maps are filled only in the constructor and returned as
 * stored. The static readResource helper is shared with the central theme loader.
 */
package oracle.apexlang.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.apexlang.APEXLangCompiler;
import oracle.apexlang.metametadata.Plugins;

/**
 * Compiles the bundled native plugin definitions and indexes them by plugin type and name.
 */
public class APEXLangNativePluginsLoader {
    private static final String RESOURCE = "/oracle/apexlang/plugins/native-plugins.apx";
    private final Map<String, Map<String, Component>> pluginTypesMap = new HashMap<>();
    private final Map<Component, List<Component>> pluginsChildren = new HashMap<>();

    public APEXLangNativePluginsLoader(APEXLangCompiler compiler) {
        Plugins plugins = compiler.getMetametadata().getPlugins();
        APEXLangCompilationResult result = compiler.compile(Map.of("native-plugins.apx", readResource(RESOURCE)));
        for (Component component : result.getComponents()) {
            // A component counts as a plugin when its type id equals the plugins component type
            // from the metametadata; its type and name parameters must both be present, or
            // getValue is called on null.
            if (component.getTypeId().equals(plugins.getComponentTypeId())) {
                String type = component.getParameters().get(plugins.getTypePropertyId()).getValue();
                String name = component.getParameters().get(plugins.getApexLangNamePropertyId()).getValue();
                // A second plugin with the same type and name replaces the first.
                pluginTypesMap.computeIfAbsent(type, t -> new HashMap<>()).put(name, component);
                // putIfAbsent keeps any children already gathered when a child came before its
                // plugin, and gives a childless plugin an empty list.
                pluginsChildren.putIfAbsent(component, new ArrayList<>());
            } else if (component.getParent() != null) {
                // Any non-plugin with a parent is filed under that parent, whether or not the
                // parent is a plugin.
                pluginsChildren.computeIfAbsent(component.getParent(), p -> new ArrayList<>()).add(component);
            }
        }
    }

    static String readResource(String name) {
        // Names are absolute class-path paths, and the bytes are decoded as UTF-8.
        try (InputStream in = APEXLangNativePluginsLoader.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + name, e);
        }
    }

    /**
     * Plugin type (such as "REGION TYPE") to plugin name to the plugin component.
     */
    public Map<String, Map<String, Component>> getPluginTypesMap() {
        return pluginTypesMap;
    }

    /**
     * Each plugin component to its child components (its custom attributes).
     */
    public Map<Component, List<Component>> getPluginsChildren() {
        return pluginsChildren;
    }
}
