package com.MelvaLor.plugin.amuse;

/**
 * A plugin package installer: checks the package's header, then installs it into a folder.
 */
abstract class ViewWindow {
    public abstract boolean installPackage(String path);

    public abstract boolean checkHeader();
}
