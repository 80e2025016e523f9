package com.uc.base.data.core.protobuf;

/**
 * Per-thread five-byte scratch buffer for MessageEncoder's varints.
 */
final class VarintScratchBuffer extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new byte[5];
    }
}
