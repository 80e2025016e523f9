/*
 * Codec that replaces an IniDocument's raw bytes with their decryption under the fixed config key.
 * Other document types pass through untouched.
 */
package com.uc.data.service;

import com.uc.data.ini.ConfigDocument;
import com.uc.data.ini.IniDocument;
import com.uc.util.CommonUtils;

public final class IniDecryptor implements IniCodec {
    @Override
    public final void apply(ConfigDocument configDocument) {
        if (configDocument instanceof IniDocument) {
            IniDocument iniDocument = (IniDocument) configDocument;
            iniDocument.setData(CommonUtils.decrypt(iniDocument.getData(), CommonUtils.CONFIG_KEY));
        }
    }
}
