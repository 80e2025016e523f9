package com.uc.addon.sdk.remote.protocol;

public class ToastBuilder {
}
