/*
 * Codec that serialises an IniDocument's parsed sections with toBytes and replaces its data with
 * that text encrypted under the fixed config key. It ignores the data bytes the document held
 * before, and leaves other documents unchanged.
 */
package com.uc.data.service;

import com.uc.data.ini.ConfigDocument;
import com.uc.data.ini.IniDocument;
import com.uc.util.CommonUtils;

import java.io.UnsupportedEncodingException;

public final class IniEncryptor implements IniCodec {
    @Override
    public final void apply(ConfigDocument configDocument) throws UnsupportedEncodingException {
        if (configDocument instanceof IniDocument) {
            IniDocument iniDocument = (IniDocument) configDocument;
            iniDocument.setData(CommonUtils.encrypt(iniDocument.toBytes(), CommonUtils.CONFIG_KEY));
        }
    }
}
