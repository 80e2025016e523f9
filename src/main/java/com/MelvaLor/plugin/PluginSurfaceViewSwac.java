/*
 * Hands native code Android Surfaces backed by SurfaceLayer objects that share this view's
 * renderer handle. Each create call builds a layer, records it both in a Surface-to-layer map and
 * in a list, and returns its Surface, or null when the layer cannot be built. destroySurface
 * releases the layer and removes both records. All map and list changes happen under the
 * surfaceList lock.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Surface;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.WebViewCore;

import java.util.HashMap;
import java.util.Vector;

public class PluginSurfaceViewSwac extends GLSurfaceViewSwac{


	private static final Boolean   DEBUG    = true;

	WebViewCore webViewCore;
	
    /**
     * Keyed by the Surface returned to native code, so destroySurface can find the layer from that
     * Surface alone.
     */
    HashMap surfaceMap;

    /**
     * Serves as the lock for both collections and is the same Vector that getSurfaceList hands
     * out.
     */
    Vector surfaceList;

    private PluginSwacRenderer surfaceHelper;

    @Jni
    public static PluginSurfaceViewSwac create(Context context,
            WebViewCore viewCore) {
        PluginSurfaceViewSwac view = new PluginSurfaceViewSwac(context,
                viewCore);
        return view;
    }
    
    private PluginSurfaceViewSwac(Context context, WebViewCore viewCore) {
        super(context);

        setRenderModeFlag();
        enableDebugFlags();

        this.webViewCore = viewCore;

        useRgb888Config();
        surfaceHelper = new PluginSwacRenderer(this);
        setRenderer(surfaceHelper);
        setRenderModeOnDemand();

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceMap = new HashMap();
        surfaceList = new Vector(); 
    }
    
    /**
     * The superclass's init is private, so this public method is separate and is not run by the
     * constructor; it passes this view to the core.
     */
    public void init() {
    	webViewCore.sendPluginSurface( this );
    }
    
    @Jni
    public Surface createContentSurface() {
    	Surface ret = null;
    	if( DEBUG ) {
    		String.format("PluginSurfaceViewSwac::createContentSurface() 0"); 
    	}
		// The final false versus true is the only difference from createVideoSurface.
		SurfaceLayer sl = SurfaceLayer.create(this,  surfaceHelper.getNativeHandle(), false);
    	if( sl == null  ) {
    		return null;
    	}
		
		ret = sl.getSurface();	
		
        synchronized( surfaceList) {        	
        	surfaceMap.put( ret, sl );
        	surfaceList.add(sl);
    		if( PluginSurfaceViewSwac.DEBUG  ) {
    			String.format("PluginSurfaceViewSwac::createContentSurface() 1");
    		}
        }
		if( PluginSurfaceViewSwac.DEBUG  ) {
			String.format("PluginSurfaceViewSwac::createContentSurface() 2");
		}
		
        return ret;
    }

	@Jni
    public Surface createVideoSurface() {
    	if( DEBUG  ) {
			String.format("PluginSurfaceViewSwac::createVideoSurface() 0");
		}
    	
    	Surface ret = null;
		SurfaceLayer sl = SurfaceLayer.create(this,  surfaceHelper.getNativeHandle(), true);
    	if( sl == null  ) {
			if( PluginSurfaceViewSwac.DEBUG  ) {
				String.format("PluginSurfaceViewSwac::createVideoSurface(),  can't create SurfaceTextureLayer");
			}
    		return null;
    	}
		
		ret = sl.getSurface();
			
        synchronized( surfaceList) {        	
        	surfaceMap.put( ret, sl );
        	surfaceList.add(sl);
    		if( PluginSurfaceViewSwac.DEBUG  ) {
    			String.format("PluginSurfaceViewSwac::createVideoSurface() 1");
    		}
        }
		if( PluginSurfaceViewSwac.DEBUG  ) {
			String.format("PluginSurfaceViewSwac::createVideoSurface() 2");
		}
		
        return ret;
    }
    
    @Jni
    public void destroySurface(Surface surface ) {
    	if( DEBUG ) {
    		String.format("PluginSurfaceViewSwac::destroySurface()");
    	}
    	synchronized( surfaceList ) {
    		// The surface must come from a create method and not be destroyed yet, since the
    		// looked-up layer is released without a null check.
    		SurfaceLayer sl = (SurfaceLayer) surfaceMap.get( surface );
    		sl.release();
    		surfaceList.remove(sl);
    		surfaceMap.remove(surface);
    	}
    }
    
    final Vector getSurfaceList() {
    	return surfaceList;
    }
	
}
