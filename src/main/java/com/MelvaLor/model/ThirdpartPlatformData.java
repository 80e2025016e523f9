package com.MelvaLor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The account model's (38) list of third party sign-in platforms (ThirdpartPlatformInfo).
 */
public class ThirdpartPlatformData {
    private final List mThirdpartPlatformList = new ArrayList();

    public List getThirdpartPlatformList() {
        return mThirdpartPlatformList;
    }
}
