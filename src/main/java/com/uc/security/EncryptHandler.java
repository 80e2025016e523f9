/*
 * Encrypts content with the LOCAL scope's key table through CommonUtils.encrypt, then wraps the
 * result in a SecurityPacket whose header records version M8 and scope LOCAL.
 */
package com.uc.security;

import com.uc.util.CommonUtils;

public final class EncryptHandler extends SecurityHandler { 
    private KeyVersion version = KeyVersion.M8;
    private KeyScope scope = KeyScope.LOCAL;
    
    EncryptHandler() {
    }
    
    @Override
    public final SecurityPacket pack(byte[] content) {
        byte[] result = CommonUtils.encrypt(content, this.scope.getTable());
        SecurityPacket packet = new SecurityPacket();
        packet.setVersionAndScope(this.version, this.scope);
        packet.setPayload(result);
        return packet;
    }
}
