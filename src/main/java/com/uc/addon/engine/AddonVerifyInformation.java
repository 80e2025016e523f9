package com.uc.addon.engine;

/**
 * One safety check of an add-on package: the kind of check and the value checked.
 */
public final class AddonVerifyInformation {
    public String pkgName;
    public int type;
    public String value;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AddonVerifyInformation)) {
            return false;
        }
        AddonVerifyInformation other = (AddonVerifyInformation) o;
        return type == other.type && (pkgName == null ? other.pkgName == null : pkgName.equals(other.pkgName))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return ((pkgName == null ? 0 : pkgName.hashCode()) * 31 + type) * 31 + (value == null ? 0 : value.hashCode());
    }
}
