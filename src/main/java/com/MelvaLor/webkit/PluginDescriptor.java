/*
 * Plain holder for one plugin's manifest fields, filled in by PluginManifestParser and tied back
 * to its registry.
 */
package com.MelvaLor.webkit;

final class PluginDescriptor
{
    final PluginRegistry registry;
    String packageName, versionName, mimeType, mimeDescription, pluginName, pluginFileName, pluginDescription;
    
    PluginDescriptor(PluginRegistry registry)
    {
        this.registry = registry;
    }

}
