package com.uc.addon.adapter;

/**
 * The one delegate that AddonManager hands to every AddonJSObject it makes.
 */
public final class AddonJsObjectDelegate {
}
