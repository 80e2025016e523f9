package com.MelvaLor.webkit;

import com.MelvaLor.Annotation.Jni;

/**
 * What the core found under a hit test beyond its URLs: the node type (a HitTestResult type) and
 * the node's flags. Filled by native code.
 */
@Jni
final class HitTestExtra {
    @Jni
    int mNodeType;
    @Jni
    boolean mDisableScale;
    @Jni
    boolean mIsMediaSource;
    @Jni
    boolean mIsSelectable;
    @Jni
    boolean mIsLoading;
    @Jni
    boolean mIsSpecial;
}
