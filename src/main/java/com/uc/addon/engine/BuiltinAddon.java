/*
 * Add-on of type 0 whose stub comes from the host by add-on id rather than from another package.
 * Its config XML, string tables and icons are read from the application's own assets under
 * "UCMobile/addon/BuiltinAddons". validate fills the config from that XML when it has no
 * components yet, and sets both SDK bounds to "2.3" so applyConfig's range check always passes.
 * connect and unload take and release the host resource and the stub.
 */
package com.uc.addon.engine;

import android.content.res.AssetManager;

import com.uc.addon.sdk.ValueListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class BuiltinAddon extends BaseAddon {

	/**
	 * Asset path of the config XML, set by validate or lazily by readString.
	 */
	private String assetPath = null;

    public BuiltinAddon(String id) {
        super(id);
    }

    @Override
    public final int getType() {
        return 0;
    }

    /**
     * Returns early when already loaded; the add-on counts as loaded only if the host finds a
     * resource for the id, which then becomes the stub and is initialised with the adapter runtime
     * before the callback hears it is ready.
     */
    public final void connect(DownloadRequest callback) {
		if (info.id == null || loaded) {
			return;
		}
		ResourceProvider host = EngineContext.getHost(); 
        if (host != null) {
            ValueListener r = host.findResource(info.id);
            if (r != null) {
                loaded = true;
                stub = r;
                stub.init(EngineContext.getAdapter().getRuntime());
                if (callback != null) {
                    callback.onReady();
                }
            }
        }
	}
	    
    /**
     * Releases the host resource and clears every container's connection before destroying the
     * stub; a second call does nothing because loaded is already false.
     */
    public final void unload() {
		if (loaded) {
			loaded = false;
			EngineContext.getHost().releaseResource(info.id);
			
        	for (int i = 0; i < bindings.size(); i ++) {
        		AddonContainer ac = (AddonContainer)bindings.get(i);
        		ac.clearConnection();
        	}
        	if (stub != null) {
        		stub.destroy();
        	}
        	stub = null;
		}
	}
	
	
    /**
     * 验证AddonMeta信息是否正确，必要时读取配置文件，并加载图标
     */
    public final boolean validate(AddonMeta config) {
        if (config.packageName == null) {
            return false;
        }
        ArrayList permissions = config.getPermissions();
        AssetManager am = getAssetManager();
        if (am == null) {
            return false;
        }
        // The XML is parsed only when the config has no component list yet; a missing file or
        // failed parse rejects the add-on.
        if (permissions == null) {
            //读取应用配置文件
			String name = config.packageName + ".xml";
			assetPath = "UCMobile/addon/BuiltinAddons/" + name;
            InputStream is = null;
            try {
                is = am.open(assetPath);
            } catch (IOException e) {
                return false;
            }
            if (!AddonXmlParser.parseAddon(is, config)) {
                return false;
            }

            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Min and max both "2.3": neither is above nor below the engine level in applyConfig, so
        // the status is left unchanged.
        config.homepage = "2.3";
        config.url = "2.3";

        loadIcons(am, config);
        return true;
    }

	public final void fillConfig(final AddonMeta config) {
        config.versionCode = 0;
    }

	protected final AssetManager getAssetManager() {
		return EngineContext.getAppContext().getAssets();
	}
    
    protected final StringResolver loadStrings() {
    	AssetManager am = getAssetManager();
    	if (am == null) return null;
        InputStream is = null;
    	// Tries the string table for the configured language first, then "en-us"; returns null if
    	// neither asset opens.
    	String path = StringResolver.buildResourcePath(EngineContext.getAdapter().getConfig().getLanguage(), 0, info.id);
    	try {
            if (path != null) {
                is = am.open(path);
            }
    	}
    	catch (IOException e) {}
    	
        if (is == null) {
        	path = StringResolver.buildResourcePath("en-us", 0, info.id);
        	try {
            	is = am.open(path);
			}
            catch (IOException e) {}
        }
        
        if (is != null) {
	        StringResolver resolver = AddonXmlParser.parseStrings(is);
	        try {
	        	is.close();
	        } catch (IOException e) {}
	        return resolver;
        }
        return null;
    }

    public final String readString(String name) {
    	AssetManager am = getAssetManager();
    	if (am == null) {
    		return null;
    	}
		// When validate skipped parsing, the path is built from the id here the same way.
		if (assetPath == null) {
			String fileName = info.id + ".xml";
			assetPath = "UCMobile/addon/BuiltinAddons/" + fileName;
		}
		InputStream is = null;
		try {
			is =  am.open(assetPath);
		}
        catch (IOException e) { return null; }

        String result = AddonXmlParser.readAttribute(is, name);
		try {
			is.close();
		}
        catch (IOException e) {}
        return result;
    }

}
