/*
 * Packs content unchanged into a SecurityPacket whose header records version and scope NONE, so
 * both are written as zero bytes.
 */
package com.uc.security;

public final class PlainHandler extends SecurityHandler {
    private KeyVersion version = KeyVersion.NONE;
    private KeyScope scope = KeyScope.NONE;

    @Override
    public final SecurityPacket pack(byte[] content) {
        SecurityPacket packet = new SecurityPacket();
        packet.setVersionAndScope(this.version, this.scope);
        packet.setPayload(content);
        return packet;
    }
}
