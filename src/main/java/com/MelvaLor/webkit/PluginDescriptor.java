package com.MelvaLor.webkit;

/**
 * PluginManifestParser fills the fields. registry points back to the owning PluginRegistry.
 */
final class PluginDescriptor
{
    final PluginRegistry registry;
    String pluginId, entry, url, name, version, icon, path;
    
    PluginDescriptor(PluginRegistry registry)
    {
        this.registry = registry;
    }

}
