package com.uc.browser;

import com.uc.GlobalConst;
import com.uc.base.data.dao.DaoConfig;
import com.uc.base.data.dao.DaoFactory;
import com.uc.base.data.dao.DaoType;
import com.uc.base.data.dao.DataAccess;
import com.uc.base.data.core.MessageBase;
import com.uc.security.HandlerFactory;
import com.uc.security.ModelType;
import com.uc.security.SecurityHandler;
import com.uc.security.SecurityPacket;
import com.uc.util.StringUtils;

/**
 * 安全数据存储封装，写入时加密，读取时解密；该存储实现为单文件形式
 */
public final class SecureDataStore {

    private DaoConfig config = null;
    private DataAccess store = null;
    private SecurityHandler cipher = null;

    /**
     * 构造函数
     *
     * @param config 配置信息
     */
    private SecureDataStore(final DaoConfig config) {
        this.config = config;
        this.store = DaoFactory.create(this.config);
    }

    /**
     * 构造函数
     *
     * @param config    配置信息
     * @param recipient 加密所用的密钥类型
     */
    private SecureDataStore(final DaoConfig config, final ModelType recipient) {
        // Chains to the store-only constructor first, so the store exists before the cipher is
        // made.
        this(config);
        this.cipher = HandlerFactory.createHandler(recipient);
    }

    public static final SecureDataStore create() {
        DaoConfig s =  new DaoConfig();
        s.setType(DaoType.SINGLE_FILE_ACCESS_DAO);
        s.setPath(StringUtils.concat(GlobalConst.gDataDir, "/", "user"));
        // The only public way to build one: a single-file store at gDataDir/user, encrypted with
        // ModelType.M8.
        return new SecureDataStore(s, ModelType.M8);
    }

    /**
     * Any Throwable from encrypting or writing becomes a false result, so write never throws.
     */
    private boolean encryptAndWrite(final String tableName, final String key, final byte[] data) {
        try {
            final SecurityPacket encrypted = this.cipher.pack(data);
            // Ciphertext and its header are written together. Both come back through store.read.
            return this.store.write(tableName, key, encrypted.getPayload(), encrypted.toHeader());
        } catch (final Throwable t) {
            // Nothing to do.
        }
        return false;
    }

    /**
     * 加密后写入存储
     */
    public final boolean write(final String tableName, final String key, final MessageBase value) {
        return this.encryptAndWrite(tableName, key, value.serialize());
    }

    /**
     * 从存储读取并解密数据
     */
    public final byte[] read(final String name, final String version) {
        // Unlike write, read catches nothing, so store or decrypt exceptions reach the caller.
        final byte[] encrypted = this.store.read(name, version);
        // Decrypts through the static SecurityHandler.unwrap, which reads the key from the header.
        return SecurityHandler.unwrap(encrypted);
    }

}
