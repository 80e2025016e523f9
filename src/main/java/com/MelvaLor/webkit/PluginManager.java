/*
 * Finds the browser plugin services installed on the device and answers lookups about them by
 * library path or MIME type. Each scan asks PackageManager for the services that handle the
 * android.webkit.PLUGIN action. It keeps only services whose package requests the plugin
 * permission, has an allowed first signature, is not block-listed, declares metadata type "native"
 * and has a class that loads; some scans add further rules. getPluginPaths rebuilds
 * pluginPackages, which the path lookups read. getPluginMimeTypes and getPluginDescriptions each
 * rebuild pendingServices, which getSignatureForMimeType, getVersionForMimeType and
 * addAllowedSignature read, so those lookups find nothing until the matching scan has run.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.Message;

import com.MelvaLor.plugin.FlashPluginConfig;
import com.MelvaLor.plugin.PluginStatItem;
import com.MelvaLor.plugin.PluginStats;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Final with a private constructor, so getInstance is the only way to get an instance.
 */
public final class PluginManager {
    /**
     * Registry of plugins kept under the app's own storage. The version and package-name lookups
     * consult it before the installed-package lists, and getPluginPaths appends its libDir last.
     */
    private PluginRegistry pluginStore;
    /**
     * Always the application context, because getInstance passes ctx.getApplicationContext() to
     * the constructor.
     */
    private final Context context;
    /**
     * PackageInfo of each plugin accepted by the most recent getPluginPaths call, in
     * PackageManager query order. Every access locks on this list.
     */
    private ArrayList pluginPackages;
    /**
     * Holds Signature.toCharsString forms of accepted signing certificates. Only a package's first
     * signature is ever compared against it. The constructor seeds it with one or two entries and
     * addAllowedSignature adds more.
     */
    private HashSet allowedSignatures;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static PluginManager instance = null;
    private static final Signature[] trustedSignatures = new Signature[] {
        new Signature("308204c5308203ada003020102020900d7cb412f75f4887e300d06092a864886f70d010105050030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564301e170d3039313030313030323331345a170d3337303231363030323331345a30819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f726174656430820120300d06092a864886f70d01010105000382010d0030820108028201010099724f3e05bbd78843794f357776e04b340e13cb1c9ccb3044865180d7d8fec8166c5bbd876da8b80aa71eb6ba3d4d3455c9a8de162d24a25c4c1cd04c9523affd06a279fc8f0d018f242486bdbb2dbfbf6fcb21ed567879091928b876f7ccebc7bccef157366ebe74e33ae1d7e9373091adab8327482154afc0693a549522f8c796dd84d16e24bb221f5dbb809ca56dd2b6e799c5fa06b6d9c5c09ada54ea4c5db1523a9794ed22a3889e5e05b29f8ee0a8d61efe07ae28f65dece2ff7edc5b1416d7c7aad7f0d35e8f4a4b964dbf50ae9aa6d620157770d974131b3e7e3abd6d163d65758e2f0822db9c88598b9db6263d963d13942c91fc5efe34fc1e06e3020103a382010630820102301d0603551d0e041604145af418e419a639e1657db960996364a37ef20d403081d20603551d230481ca3081c780145af418e419a639e1657db960996364a37ef20d40a181a3a481a030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564820900d7cb412f75f4887e300c0603551d13040530030101ff300d06092a864886f70d0101050500038201010076c2a11fe303359689c2ebc7b2c398eff8c3f9ad545cdbac75df63bf7b5395b6988d1842d6aa1556d595b5692e08224d667a4c9c438f05e74906c53dd8016dde7004068866f01846365efd146e9bfaa48c9ecf657f87b97c757da11f225c4a24177bf2d7188e6cce2a70a1e8a841a14471eb51457398b8a0addd8b6c8c1538ca8f1e40b4d8b960009ea22c188d28924813d2c0b4a4d334b7cf05507e1fcf0a06fe946c7ffc435e173af6fc3e3400643710acc806f830a14788291d46f2feed9fb5c70423ca747ed1572d752894ac1f19f93989766308579393fabb43649aa8806a313b1ab9a50922a44c2467b9062037f2da0d484d9ffd8fe628eeea629ba637"),
    };
    /**
     * ServiceInfo of the plugins accepted by whichever of getPluginMimeTypes or
     * getPluginDescriptions ran last, since both clear it first. addAllowedSignature removes
     * entries from it, and every access locks on the list itself.
     */
    private ArrayList pendingServices;
    /**
     * Static, so it outlives any one scan. getPluginPaths adds each accepted package name and
     * nothing here removes one, so it keeps the names from every scan since the class was loaded.
     */
    private static HashSet loadedPackageNames = new HashSet();

    /**
     * Builds the empty lists and the signature allow list before the registry, so isTrustedPlugin
     * works as soon as getInstance returns.
     */
    private PluginManager(Context ctx) {
        this.context = ctx;
        this.pluginPackages = new ArrayList();
        this.pendingServices = new ArrayList();
        this.allowedSignatures = new HashSet();

        // add trusted signatures
        // don't add system signature for SAMSUNG devices on API 19 and above
        if(Build.VERSION.SDK_INT < 19 || ( !Build.MANUFACTURER.toLowerCase().contains("samsung") && !Build.MODEL.toLowerCase().contains("samsung") )){
            // This entry is added on any device below API 19. At API 19 or above it is added only
            // when neither the lower-cased manufacturer nor the lower-cased model contains the
            // named substring. For example, SDK 18 on any device adds it, while SDK 21 with a
            // matching manufacturer string skips it.
            allowedSignatures.add("308204c5308203ada003020102020900d7cb412f75f4887e300d06092a864886f70d010105050030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564301e170d3039313030313030323331345a170d3337303231363030323331345a30819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f726174656430820120300d06092a864886f70d01010105000382010d0030820108028201010099724f3e05bbd78843794f357776e04b340e13cb1c9ccb3044865180d7d8fec8166c5bbd876da8b80aa71eb6ba3d4d3455c9a8de162d24a25c4c1cd04c9523affd06a279fc8f0d018f242486bdbb2dbfbf6fcb21ed567879091928b876f7ccebc7bccef157366ebe74e33ae1d7e9373091adab8327482154afc0693a549522f8c796dd84d16e24bb221f5dbb809ca56dd2b6e799c5fa06b6d9c5c09ada54ea4c5db1523a9794ed22a3889e5e05b29f8ee0a8d61efe07ae28f65dece2ff7edc5b1416d7c7aad7f0d35e8f4a4b964dbf50ae9aa6d620157770d974131b3e7e3abd6d163d65758e2f0822db9c88598b9db6263d963d13942c91fc5efe34fc1e06e3020103a382010630820102301d0603551d0e041604145af418e419a639e1657db960996364a37ef20d403081d20603551d230481ca3081c780145af418e419a639e1657db960996364a37ef20d40a181a3a481a030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564820900d7cb412f75f4887e300c0603551d13040530030101ff300d06092a864886f70d0101050500038201010076c2a11fe303359689c2ebc7b2c398eff8c3f9ad545cdbac75df63bf7b5395b6988d1842d6aa1556d595b5692e08224d667a4c9c438f05e74906c53dd8016dde7004068866f01846365efd146e9bfaa48c9ecf657f87b97c757da11f225c4a24177bf2d7188e6cce2a70a1e8a841a14471eb51457398b8a0addd8b6c8c1538ca8f1e40b4d8b960009ea22c188d28924813d2c0b4a4d334b7cf05507e1fcf0a06fe946c7ffc435e173af6fc3e3400643710acc806f830a14788291d46f2feed9fb5c70423ca747ed1572d752894ac1f19f93989766308579393fabb43649aa8806a313b1ab9a50922a44c2467b9062037f2da0d484d9ffd8fe628eeea629ba637");
        }

        // always allow plugins with this signature
        allowedSignatures.add("3082024d308201b6a003020102020452873df9300d06092a864886f70d0101050500306b3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e310f300d06035504031306626f796f6e67301e170d3133313131363039343231375a170d3431303430333039343231375a306b3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e310f300d06035504031306626f796f6e6730819f300d06092a864886f70d010101050003818d00308189028181008a44d3ba08f44a477a79e2d3feaedad44c70a774fb1090634b76f2bc28a08fee1b0e7adf247219b1e0da21f127199f40b17231cdebf5c6ea9af257d0321f6843c3de022791cb8dc6dff5ed81fb1c9cdb12662bcf852ddefcfd1f53ddb88d4b3d43efc332bdd1b2485e704946ade89d94dbebb40360287cbeabc164d5e72d5ffb0203010001300d06092a864886f70d01010505000381810027894224552b768203a0fd86938145516c30c1bfc974f46ed0e20b90697fadce1f1e8d0c3f2fbba6b547b414f48900b8fe8c758e4a8a9db45d6a3b446b3a95f0eb0c1d64f798e926690df570606880627d92c7ff3d4692b37120d442fe23ea6a7a4f4615e2b959b279b284f07aa3e12416862fb287135e2f55d12ef33cb542e1");

        pluginStore = new PluginRegistry(this.context);
    }

    /**
     * Synchronized on the class, so two threads cannot both build an instance. The context is
     * checked only on the first call: later calls may pass null and still get the existing
     * instance, but a null first call throws IllegalStateException.
     */
    public static synchronized PluginManager getInstance(Context ctx) {
        if (null == instance) {
            if (null == ctx) {
                throw new IllegalStateException("First call to PluginManager need a valid context.");
            }
            // Stores the application context rather than the caller's, so the static singleton
            // never keeps a short-lived component such as an Activity reachable.
            instance = new PluginManager(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts message code 100 with a Boolean true payload to the bridge handler. It does nothing if
     * no handler is registered yet, and being static it needs no instance.
     */
    public static void notifyWebCore() {
        if (null != JWebCoreJavaBridge.getHandler()){
            Boolean b = Boolean.valueOf(true);
            JWebCoreJavaBridge.getHandler().obtainMessage(100, b).sendToTarget();
        }
    }

    /**
     * Exact string comparison against the allow list, so the argument must be in the toCharsString
     * form used throughout this class.
     */
    public final boolean isAllowedSignature(String signString){
        return allowedSignatures.contains(signString);
    }

    /**
     * Adds the signature, ignoring null, and then searches pendingServices for a service whose
     * package's first signature equals it. The first such service is removed and its package name
     * is sent to the bridge handler. At most one service is released per call, even if several
     * share the signature. A null argument still walks the list but never matches, because sign is
     * non-null whenever equals is called.
     */
    public final void addAllowedSignature(String signString){
        if(signString != null)
            allowedSignatures.add(signString);
        // check pendings
        synchronized (pendingServices) {
            // The walk holds the pendingServices lock, so a concurrent scan cannot clear the list
            // midway.
            for ( Iterator j = pendingServices.iterator(); j.hasNext(); ) {
                ServiceInfo unsignedService = (ServiceInfo) j.next();
                PackageInfo signedPkg = null;
                try{
                    final PackageManager pm = context.getPackageManager();
                    // Package info is read again rather than cached. A package uninstalled since
                    // the scan throws NameNotFoundException, leaves signedPkg null, and is skipped
                    // by the check below.
                    signedPkg = pm.getPackageInfo(unsignedService.packageName,
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    String pkgName = unsignedService.packageName;
                    String logInfo = "Can't find plugin: " + pkgName;
                }

                if(null == signedPkg) continue;

                Signature[] signs = signedPkg.signatures;
                if(null == signs) continue;

                String sign = null;
                // Only the first certificate is compared, the same rule isTrustedPlugin applies
                // when deciding trust.
                if(signs.length > 0 && signs[0] != null)
                    sign = signs[0].toCharsString();
                if( null == sign ) continue;

                if(sign.equals(signString)){
                    String packageName = unsignedService.packageName;
                    // Removing through the list rather than the iterator works only because the
                    // loop breaks right after. Calling j.next() again would throw
                    // ConcurrentModificationException.
                    pendingServices.remove(unsignedService);
                    // notify webcore list updated
                    if (null != JWebCoreJavaBridge.getHandler()){
                        Boolean b = Boolean.valueOf(true);
                        Message m = JWebCoreJavaBridge.getHandler().obtainMessage(101, b);
                        // The package name travels in the message's data Bundle under
                        // "packagename", while obj stays Boolean true as in notifyWebCore.
                        m.getData().putString("packagename", packageName);
                        m.sendToTarget();
                    }
                    break;
                }
            }

        }
    }

   /**
    * Rescans the installed plugin services and returns their native library directories, followed
    * by the registry's libDir. Along the way it rebuilds pluginPackages, adds to
    * loadedPackageNames and records version statistics. It also passes one named package's library
    * path and version to FlashPluginConfig.update; both are null when that package was not
    * accepted with the expected first signature. With no acceptable plugin, the result holds only
    * pluginStore.libDir.
    */
   public final String[] getPluginPaths() {
        String flashVersion = null;
        final ArrayList ret = new ArrayList();
        final PackageManager pm = context.getPackageManager();
        // GET_META_DATA is requested because the filter below reads the "type" entry from each
        // service's metadata.
        final List<ResolveInfo> l = pm.queryIntentServices(new Intent(
                "android.webkit.PLUGIN"),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        String privateLibPath;

        // The lock is held for the whole rebuild, so a path lookup never sees a half-filled list.
        synchronized (pluginPackages) {
            // Cleared first, so a package removed since the last scan drops out of the path
            // lookups.
            pluginPackages.clear();
            privateLibPath = null;
            for ( Iterator i = l.iterator(); i.hasNext(); ) {
                ResolveInfo info = (ResolveInfo) i.next();
                final ServiceInfo serviceInfo = info.serviceInfo;
                if(null == serviceInfo) continue;

                PackageInfo pkg = null;
                try{
                    pkg = pm.getPackageInfo(serviceInfo.packageName,
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    String pkgName = serviceInfo.packageName;
                    String logInfo = "Can't find plugin: " + pkgName;
                }
                if(null == pkg) continue;

                // Default directory is the lib folder under the package's data directory.
                String path = pkg.applicationInfo.dataDir + "/lib";

                // (flags & 129) == 1 holds only when bit 0 is set and bit 7 is clear. Flags 0x01
                // give 1, so the path switches to the system plugins directory named after the
                // package. Flags 0x81 give 129, so the package keeps its data-directory path.
                if ( (pkg.applicationInfo.flags & 129) == 1 )
                {
                    path = "/system/lib/plugins/" + pkg.packageName;
                    // One specific package is never accepted from the system plugins directory.
                    if(path.contains("com.htc.flashliteplugin"))
                        continue;
                }

               // ret holds paths, so a second service from an already accepted package (same path)
               // is skipped, and each package is listed at most once.
               if ( ret.contains(path) )
                    continue;
                // require the plugin permission and an allowed signature
                if (!isTrustedPlugin(pkg)) {
                    continue;
                }
                // check black list
                if(isBlockedLegacyPlugin(pkg))
                    continue;

                // A service with no metadata Bundle is skipped before "type" is read from it.
                if (null == serviceInfo.metaData){
                    String name = serviceInfo.name;
                    String errorMessage = "The plugin '" + name + "' has no type defined";
                    continue;
                }
                String pluginType = serviceInfo.metaData.getString("type");
                
                // Only the exact value "native" passes. A missing key yields null, which also
                // fails.
                if (!"native".equals(pluginType)) {
                    String errorMessage = "Unrecognized plugin type: " + pluginType;
                    continue;
                }
                
                // The class is loaded only to prove it can be found, and the returned Class is
                // discarded. The three caught exceptions skip the service; any other unchecked
                // exception propagates to the caller.
                try {
                    loadPluginClass(serviceInfo.packageName,
                            serviceInfo.name);
                } catch (PackageManager.NameNotFoundException e) {
                    String pkgName = serviceInfo.packageName;
                    String errorMessage = "Can't find plugin: " + pkgName;
                    continue;
                } catch (ClassNotFoundException e) {
                    String name = serviceInfo.name;
                    String errorMessage = "Can't find plugin's class: " + name;
                    continue;
                } catch (Resources.NotFoundException e) {
                    String errorMessage = "resource Not Found while find plugin's class: " + serviceInfo.name;
                    continue;
                }


                if(pkg.packageName.equals("com.adobe.flashplayer")){
                    String ver = pkg.versionName;
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean hardwareAccSupport = false;
                    if(sdkInt >= 14)
                    {
                         hardwareAccSupport = ver.startsWith("11.1.111") || ver.startsWith("11.1.102") 
                                            || ver.startsWith("11.0.")  || ver.startsWith("10.")  ;
                    }
                    else
                        hardwareAccSupport = ver.startsWith("11.1.115") || ver.startsWith("11.1.112") ;
                    
                    if(hardwareAccSupport)
                    {
                        continue;
                    }
                }
                // Package, path and name are recorded together, only after every check has passed.
                // This keeps pluginPackages and ret in the same order.
                pluginPackages.add(pkg);
                ret.add(path);
                loadedPackageNames.add(pkg.packageName);
                // Each accepted plugin adds one statistics item keyed by package name, with its
                // versionName under "version". The batch is committed once, after the loop.
                PluginStatItem uploadData = new PluginStatItem(serviceInfo.packageName);
                String versionName = pkg.versionName;
                uploadData.put("version", versionName);
                PluginStats.getInstance().add(uploadData);

                Signature[] signatures = pkg.signatures;
                // get flash plugin path and version
                if(pkg.packageName.equals("com.adobe.flashplayer")){
                    // The library path and version are captured only when the named package's
                    // first signature equals this exact string. Otherwise both stay null for
                    // FlashPluginConfig.update.
                    if(signatures.length > 0 && signatures[0].toCharsString().equals("308204c5308203ada003020102020900d7cb412f75f4887e300d06092a864886f70d010105050030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564301e170d3039313030313030323331345a170d3337303231363030323331345a30819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f726174656430820120300d06092a864886f70d01010105000382010d0030820108028201010099724f3e05bbd78843794f357776e04b340e13cb1c9ccb3044865180d7d8fec8166c5bbd876da8b80aa71eb6ba3d4d3455c9a8de162d24a25c4c1cd04c9523affd06a279fc8f0d018f242486bdbb2dbfbf6fcb21ed567879091928b876f7ccebc7bccef157366ebe74e33ae1d7e9373091adab8327482154afc0693a549522f8c796dd84d16e24bb221f5dbb809ca56dd2b6e799c5fa06b6d9c5c09ada54ea4c5db1523a9794ed22a3889e5e05b29f8ee0a8d61efe07ae28f65dece2ff7edc5b1416d7c7aad7f0d35e8f4a4b964dbf50ae9aa6d620157770d974131b3e7e3abd6d163d65758e2f0822db9c88598b9db6263d963d13942c91fc5efe34fc1e06e3020103a382010630820102301d0603551d0e041604145af418e419a639e1657db960996364a37ef20d403081d20603551d230481ca3081c780145af418e419a639e1657db960996364a37ef20d40a181a3a481a030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564820900d7cb412f75f4887e300c0603551d13040530030101ff300d06092a864886f70d0101050500038201010076c2a11fe303359689c2ebc7b2c398eff8c3f9ad545cdbac75df63bf7b5395b6988d1842d6aa1556d595b5692e08224d667a4c9c438f05e74906c53dd8016dde7004068866f01846365efd146e9bfaa48c9ecf657f87b97c757da11f225c4a24177bf2d7188e6cce2a70a1e8a841a14471eb51457398b8a0addd8b6c8c1538ca8f1e40b4d8b960009ea22c188d28924813d2c0b4a4d334b7cf05507e1fcf0a06fe946c7ffc435e173af6fc3e3400643710acc806f830a14788291d46f2feed9fb5c70423ca747ed1572d752894ac1f19f93989766308579393fabb43649aa8806a313b1ab9a50922a44c2467b9062037f2da0d484d9ffd8fe628eeea629ba637")){
                        flashVersion = pkg.versionName;
                        privateLibPath = path;
                    }
                }
            }
        }
        
        // Committed once per scan, outside the pluginPackages lock.
        PluginStats.getInstance().commit();
        
        // Appended after the installed plugins, so the registry directory is always present and
        // always the final element.
        ret.add(pluginStore.libDir);
        // Runs on every scan, including one that matched nothing, in which case both values are
        // null.
        FlashPluginConfig.update(context, privateLibPath, flashVersion);
        return (String[]) ret.toArray(new String[ret.size()]);
    }

    /**
     * Rescans the plugin services and returns one MIME type per accepted service, rebuilding
     * pendingServices in step. Filtering follows getPluginPaths, but a service must also produce a
     * MIME type, declared or derived from its signature. There is no path deduplication or version
     * exclusion here, so two services in one package both appear, and the same MIME type can
     * appear twice.
     */
    public final String[] getPluginMimeTypes() {
        final ArrayList ret = new ArrayList();
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> l = pm.queryIntentServices(new Intent(
                "android.webkit.PLUGIN"),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);

        // Clearing here also discards whatever getPluginDescriptions put in the list, so the later
        // of the two calls decides what the MIME-type lookups see.
        synchronized (pendingServices){
            pendingServices.clear();
            for ( Iterator i = l.iterator(); i.hasNext(); ) {
                ResolveInfo info = (ResolveInfo) i.next();
                final ServiceInfo serviceInfo = info.serviceInfo;
                if(null == serviceInfo) continue;

                PackageInfo pkg = null;
                try{
                    pkg = pm.getPackageInfo(serviceInfo.packageName,
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    String pkgName = serviceInfo.packageName;
                    String errorMessage = "Can't find plugin: " + pkgName;
                    // The catch skips the service directly; the null check below only covers a
                    // null return.
                    continue;
                }
                if(null == pkg) continue;

                // require the plugin permission and an allowed signature
                if (!isTrustedPlugin(pkg)) {
                    continue;
                }
                // check black list
                if(isBlockedLegacyPlugin(pkg))
                    continue;

                if (null == serviceInfo.metaData){
                    String name = serviceInfo.name;
                    String errorMessage = "The plugin '" + name + "' has no type defined";
                    continue;
                }
                
                String pluginType = serviceInfo.metaData.getString("type");
                if (!"native".equals(pluginType)) {
                    String errorMessage = "Unrecognized plugin type: " + pluginType;
                    continue;
                }

                final Signature[] signs = pkg.signatures;
                // A declared "mimetype" value wins, and the signature fallback runs only when that
                // value is absent.
                String mimeType = serviceInfo.metaData.getString("mimetype");
                // no mime type declared: derive it from known signatures
                if (mimeType == null && signs.length > 0 && signs[0] != null) {                             
                    String sign = signs[0].toCharsString();

                    if(sign.equals("30820267308201d0a00302010202044ecb7d98300d06092a864886f70d01010505003078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e506179301e170d3131313132323130343634385a170d3336313131353130343634385a3078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e50617930819f300d06092a864886f70d010101050003818d0030818902818100c42e6236d5054ffccaaa430ecd929d562b1ff56cef0e21c87260c63ce3ca868bf5974c14d9255940da7b6cd07483f4b4243fd1825b270508eb9b5c67474d027fa03ce35109b11604083ab6bb4df2c46240f879f8cc1d6ed5e1b2cc00489215aec3fc2eac008e767b0215981cb5ee94ddc285669ec06b8a405dd4341eac4ea7030203010001300d06092a864886f70d0101050500038181001a3e74c601e3beb1b7ae4f9ab2872a0aaf1dbc2cba89c7528cd54aa526e7a37d8ba2311a1d3d2ab79b3fbeaf3ebb9e7da9e7cdd9be1ae5a53595f47b1fdf62b0f540fca5458b063af9354925a6c3505a18ff164b6b195f6e517eaee1fb78364c2f89fdffa16729c9779f99562bc189d2ce4722ba0faedb11aa22d0d9db228fda"))
                    {
                    mimeType="application/x-unionpayplugin";
                    }else  if (sign.equals("30820237308201a0a00302010202044fb3c045300d06092a864886f70d01010505003060310b300906035504061302434e310e300c0603550408130548754e616e3111300f060355040713084368616e67536861310e300c060355040a1305686973756e310e300c060355040b1305686973756e310e300c06035504031305686973756e301e170d3132303531363134353730395a170d3337303531303134353730395a3060310b300906035504061302434e310e300c0603550408130548754e616e3111300f060355040713084368616e67536861310e300c060355040a1305686973756e310e300c060355040b1305686973756e310e300c06035504031305686973756e30819f300d06092a864886f70d010101050003818d00308189028181008d36676516aaf942cc743e1593561db380f8b8d79a0539b1bfe8d08133674ad01339df626ad8c5b1e3ae5ee6d2b08c89454c4d83c94d0d47b6bec4944e50c04be29ee0482e1d1ae89468f653fdac798df1450bbfc8cae013505b7cdcc4bb5db35e4e3c256fe154f865b19357f99fb8793fc93199362373f57835f3443c58abff0203010001300d06092a864886f70d0101050500038181004b2eb40d55b867f228ee31be4f229c115bc1fb2911d63df8dc3d823e3b3b0549864f1e2e8994fde9ebc3b64543e662507eaab74565b21cb023479400b55e8b5eda96e89d2010e48641932328cb2a76c9177fe68243105ab39177b3e15e1e911f803858a6ea2a7d6751cad02c5ce21ffde1e373e168e9f9fcfdf922045e79fa7d"))
                    {
                    mimeType="application/x-cmucpayplugin";
                    }
                  
                }       
                // The class-loading check runs only for services that produced a MIME type.
                if(null != mimeType){
                    try {
                        loadPluginClass(serviceInfo.packageName,
                                serviceInfo.name);
                    } catch (PackageManager.NameNotFoundException e) {
                        String pkgName = serviceInfo.packageName;
                        String errorMessage = "Can't find plugin: " + pkgName;
                        continue;
                    } catch (ClassNotFoundException e) {
                        String errorMessage = "Can't find plugin's class: " + serviceInfo.name;
                        continue;
                    } catch (Resources.NotFoundException e) {
                        String errorMessage = "resource Not Found, while find plugin class (" + serviceInfo.name + ") in the apk (" + serviceInfo.packageName + ")";
                        continue;
                    }

                    // The service and its MIME type are added at the same point, so
                    // pendingServices and the returned array have the same length and order.
                    pendingServices.add(serviceInfo);
                    ret.add(mimeType);
                }
            }
        }

        return (String[]) ret.toArray(new String[ret.size()]);
    }

    /**
     * Rescans with the same filters as getPluginMimeTypes but without requiring a MIME type,
     * rebuilds pendingServices, then formats each kept service's metadata into one description
     * string. Services whose five description keys are all absent stay in pendingServices but
     * produce no string, so the array can be shorter than the list.
     */
    public final String[] getPluginDescriptions(){
         final PackageManager pm = context.getPackageManager();
         final List<ResolveInfo> l = pm.queryIntentServices(
                 new Intent("android.webkit.PLUGIN"),
                 PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);

         // The formatting loop below also runs under this lock because it walks pendingServices.
         synchronized(pendingServices){
             pendingServices.clear();
             for ( Iterator i = l.iterator(); i.hasNext(); ) {
                 ResolveInfo info = (ResolveInfo) i.next();
                 final ServiceInfo serviceInfo = info.serviceInfo;
                 if(null == serviceInfo) continue;

                 PackageInfo pkg = null;
                 try{
                     pkg = pm.getPackageInfo(serviceInfo.packageName,
                             PackageManager.GET_SIGNATURES |
                             PackageManager.GET_PERMISSIONS);
                 } catch (PackageManager.NameNotFoundException e) {
                     String pkgName = serviceInfo.packageName;
                     String errorMessage = "Can't find plugin: " + pkgName;
                     continue;
                 }
                 if(null == pkg) continue;

                 // require the plugin permission and an allowed signature
                 if (!isTrustedPlugin(pkg)) {
                     continue;
                 }
                 // check black list
                 if(isBlockedLegacyPlugin(pkg))
                     continue;

                 if (null == serviceInfo.metaData){
                     String name = serviceInfo.name;
                     String errorMessage = "The plugin '" +  name + "' has no type defined";
                     continue;
                 }

                 String pluginType = serviceInfo.metaData.getString("type");
                 if (!"native".equals(pluginType)) {
                     String errorMessage = "Unrecognized plugin type: " + pluginType;
                     continue;
                 }
                 
                 try{
                     loadPluginClass(serviceInfo.packageName,
                             serviceInfo.name);
                 } catch (PackageManager.NameNotFoundException e) {
                     String pkgName = serviceInfo.packageName;
                     String errorMessage = "Can't find plugin: " + pkgName;
                     continue;
                 } catch (ClassNotFoundException e) {
                     String errorMessage = "Can't find plugin's class: " + serviceInfo.name;
                     continue;
                 } catch (Resources.NotFoundException e) {
                     String errorMessage = "resource Not Found, while find plugin class (" + serviceInfo.name + ") in the apk (" + serviceInfo.packageName + ")";
                     continue;
                 }

                 // Added without any MIME-type check, so after this call pendingServices may hold
                 // services that getSignatureForMimeType and getVersionForMimeType can never
                 // match.
                 pendingServices.add(serviceInfo);
             }

         ArrayList result = new ArrayList();
         for(Iterator it = pendingServices.iterator() ; it.hasNext(); ){
             ServiceInfo info = (ServiceInfo) it.next();

             if(null == info || null == info.metaData)
                 continue;

             String descs = info.metaData.getString("mimedescription");
             String mimetype = info.metaData.getString("mimetype");
             String pluginname = info.metaData.getString("pluginname");
             String pluginfilename = info.metaData.getString("pluginfilename");
             String plugindesc = info.metaData.getString("plugindescription");

             // Skipped only when all five keys are missing. A single present key is enough to emit
             // a string, with empty fields for the rest.
             if(descs == null && mimetype == null && pluginname == null && pluginfilename == null && plugindesc == null)
                 continue;

             // mimetype::description<!!!>name<!!!>filename<!!!>description
             String tmpStr = null;
             // A "mimedescription" value is used whole as the first field; otherwise the field is
             // mimetype plus "::". For example, with no mimedescription, mimetype
             // "application/x-demo", pluginname "Demo", no file name and description "D", the
             // result is "application/x-demo::<!!!>Demo<!!!><!!!>D". If mimedescription and
             // mimetype are both absent, concatenation yields the text "null::".
             if(descs != null)
                 tmpStr = descs;
             else
                 tmpStr = mimetype + "::";

             // Each of the three later fields always writes its "<!!!>" separator, even when
             // empty, so every field keeps its position when the string is split.
             if(pluginname != null)
                 tmpStr += "<!!!>" + pluginname;
             else
                 tmpStr += "<!!!>";

             if(pluginfilename != null)
                 tmpStr += "<!!!>" + pluginfilename;
             else
                 tmpStr += "<!!!>";

             if(plugindesc != null)
                 tmpStr += "<!!!>" + plugindesc;
             else
                 tmpStr += "<!!!>";

             result.add(tmpStr);
         }

         return (String[]) result.toArray(new String[result.size()]);
         }
    }

    /**
     * Looks the package up by name and returns true only if its requested permissions include
     * android.webkit.permission.PLUGIN. An unknown package, or one requesting no permissions,
     * gives false. Unlike isTrustedPlugin, it does not check signatures.
     */
    final boolean hasPluginPermission(String pkgName) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkg = pm.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES |
                    PackageManager.GET_PERMISSIONS);
            if (null != pkg) {
                String[] perms = pkg.requestedPermissions;
                if (null != perms) {
                    boolean permOk = false;
                    for (String perm : perms) {
                        if ("android.webkit.permission.PLUGIN".equals(perm)) {
                            permOk = true;
                            break;
                        }
                    }
                    return permOk;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            String logInfo = "Can't find plugin: " + pkgName;
        }
        return false;
    }

    /**
     * Blocks a package only on API 18 exactly, when its first signature equals one fixed string
     * and its version name starts with "2.0" or "1.". For example, version 1.9 on API 18 is
     * blocked but the same version on API 19 is not, and 2.1 is never blocked. The "2.0" prefix
     * also matches names such as 2.05.
     */
    private static boolean isBlockedLegacyPlugin(PackageInfo pkg){
        boolean ret = false;
        Signature[] signs = pkg.signatures;
        String signString = null;
        if(signs.length > 0 && signs[0] != null)
            signString = signs[0].toCharsString();
        if(signString != null){
            // check black list
            if(Build.VERSION.SDK_INT == 18 && signString.equals(
                    "30820267308201d0a00302010202044ecb7d98300d06092a864886f70d01010505003078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e506179301e170d3131313132323130343634385a170d3336313131353130343634385a3078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e50617930819f300d06092a864886f70d010101050003818d0030818902818100c42e6236d5054ffccaaa430ecd929d562b1ff56cef0e21c87260c63ce3ca868bf5974c14d9255940da7b6cd07483f4b4243fd1825b270508eb9b5c67474d027fa03ce35109b11604083ab6bb4df2c46240f879f8cc1d6ed5e1b2cc00489215aec3fc2eac008e767b0215981cb5ee94ddc285669ec06b8a405dd4341eac4ea7030203010001300d06092a864886f70d0101050500038181001a3e74c601e3beb1b7ae4f9ab2872a0aaf1dbc2cba89c7528cd54aa526e7a37d8ba2311a1d3d2ab79b3fbeaf3ebb9e7da9e7cdd9be1ae5a53595f47b1fdf62b0f540fca5458b063af9354925a6c3505a18ff164b6b195f6e517eaee1fb78364c2f89fdffa16729c9779f99562bc189d2ce4722ba0faedb11aa22d0d9db228fda")
                    && ( pkg.versionName.startsWith("2.0") || pkg.versionName.startsWith("1."))
                ){
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Requires both conditions: the package requests android.webkit.permission.PLUGIN, and the
     * toCharsString of its first signature is in allowedSignatures. A null permission array, a
     * null or empty signature array, or a null first entry gives false. A package signed with
     * several certificates is judged by its first one alone.
     */
    private boolean isTrustedPlugin(PackageInfo pkg) {
        final String[] perms = pkg.requestedPermissions;
        if(perms == null) return false;

        boolean requested = false;
        for (String perm : perms) {
            if ("android.webkit.permission.PLUGIN".equals(perm)) {
                requested = true;
                break;
            }
        }
        if (!requested) {
            return false;
        }

        // check if signature matches allowed signature strings
        Signature[] signs = pkg.signatures;
        if(signs == null) return false;

        String signString = null;
        if(signs.length > 0 && signs[0] != null)
            signString = signs[0].toCharsString();
        if(signString != null){
            // allowed list
            if(allowedSignatures.contains(signString)){
                return true;
            }
        }
         return false;
    }

    /**
     * Returns the first package in pluginPackages whose name occurs anywhere in the path. A null
     * or empty path, or no match, gives null. This is a substring test, so order matters when one
     * name contains another: with "com.a" listed before "com.a.b", a path under com.a.b returns
     * com.a.
     */
    public final String findPluginPackageForPath(String path){
        if(path == null || path.length() == 0)
            return null;

        String result = null;
        synchronized(pluginPackages){
            for(Iterator it = pluginPackages.iterator(); it.hasNext();){
                PackageInfo plugin = (PackageInfo)it.next();
                if(path.contains(plugin.packageName)){
                    result = plugin.packageName;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns the first signature string of the first accepted package whose data-directory lib
     * path prefixes the given path. Packages that getPluginPaths mapped to the system plugins
     * directory are still tested only against their data-directory path here. A matching package
     * with no signatures is passed over, while one whose first signature is null ends the search
     * with null.
     */
    public final String getPluginSignatureForPath( String path ){
        String result = null;
        synchronized (pluginPackages){
            for(Iterator it = pluginPackages.iterator(); it.hasNext();){
                PackageInfo pkg = (PackageInfo) it.next();
                String privateLibPath = pkg.applicationInfo.dataDir + "/lib";
               if(!path.startsWith(privateLibPath))continue;

               Signature[] signs = pkg.signatures;
               if(null == signs || signs.length <= 0)continue;
               if(signs[0] != null)result = signs[0].toCharsString();
               break;
            }
        }

        return result;
    }

   /**
    * Paths the registry recognises are answered from the registry alone, returning null if no file
    * name matches. All other paths are matched by prefix against each accepted package's library
    * directory.
    */
   public final String getPluginVersionForPath(String path) {
       if (pluginStore.isAppDataPath(path)) {
           PluginRegistry store = pluginStore;
           // Only the last path component is compared, case-insensitively, so ".../libDemo.so"
           // matches an entry named "libdemo.so".
           String name = (new File(path)).getName();
           for (int i = 0; i < store.plugins.size(); i++) {
               PluginDescriptor entry = (PluginDescriptor) store.plugins.get(i);
               if (entry.pluginFileName.equalsIgnoreCase(name)) {
                   return entry.versionName;
               }
           }
           return null;
       } else {
           synchronized(pluginPackages){
               String result = null;
               String pluginPath = null;
               for (Iterator i = pluginPackages.iterator(); i.hasNext(); ) {
                   PackageInfo plugin = (PackageInfo) i.next();
                   pluginPath = plugin.applicationInfo.dataDir + "/lib";
                   // Same flag test as getPluginPaths, so the lookup uses the directory that scan
                   // returned for this package.
                   if( (plugin.applicationInfo.flags & 129) == 1 )
                       pluginPath = "/system/lib/plugins/" + plugin.packageName;
                   if (path.startsWith(pluginPath)) {
                       result = plugin.versionName;
                       break;
                   }
               }
               return result;
           }
       }
   }

    /**
     * Returns the declared "mimetype" metadata if present, otherwise one of two fixed MIME types
     * chosen by exact match of the first signature, otherwise null. signs must be non-null, and
     * every caller in this class checks that before calling.
     */
    private static String getMimeTypeForService(ServiceInfo serviceInfo, Signature[] signs){
        String result = null;
        if(serviceInfo != null && serviceInfo.metaData != null){
            result = serviceInfo.metaData.getString("mimetype");
        }

        // no mime type declared: derive it from known signatures
        if (result == null && signs.length > 0 && signs[0] != null) {
            String sign = signs[0].toCharsString();

            if( sign.equals("30820267308201d0a00302010202044ecb7d98300d06092a864886f70d01010505003078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e506179301e170d3131313132323130343634385a170d3336313131353130343634385a3078310b30090603550406130238363111300f060355040813085368616e676861693111300f060355040713085368616e6768616931173015060355040a130e4368696e6120556e696f6e50617931173015060355040b130e4368696e6120556e696f6e5061793111300f06035504031308556e696f6e50617930819f300d06092a864886f70d010101050003818d0030818902818100c42e6236d5054ffccaaa430ecd929d562b1ff56cef0e21c87260c63ce3ca868bf5974c14d9255940da7b6cd07483f4b4243fd1825b270508eb9b5c67474d027fa03ce35109b11604083ab6bb4df2c46240f879f8cc1d6ed5e1b2cc00489215aec3fc2eac008e767b0215981cb5ee94ddc285669ec06b8a405dd4341eac4ea7030203010001300d06092a864886f70d0101050500038181001a3e74c601e3beb1b7ae4f9ab2872a0aaf1dbc2cba89c7528cd54aa526e7a37d8ba2311a1d3d2ab79b3fbeaf3ebb9e7da9e7cdd9be1ae5a53595f47b1fdf62b0f540fca5458b063af9354925a6c3505a18ff164b6b195f6e517eaee1fb78364c2f89fdffa16729c9779f99562bc189d2ce4722ba0faedb11aa22d0d9db228fda"))
            {
            result="application/x-unionpayplugin";
            }
            else  if(sign.equals("30820237308201a0a00302010202044fb3c045300d06092a864886f70d01010505003060310b300906035504061302434e310e300c0603550408130548754e616e3111300f060355040713084368616e67536861310e300c060355040a1305686973756e310e300c060355040b1305686973756e310e300c06035504031305686973756e301e170d3132303531363134353730395a170d3337303531303134353730395a3060310b300906035504061302434e310e300c0603550408130548754e616e3111300f060355040713084368616e67536861310e300c060355040a1305686973756e310e300c060355040b1305686973756e310e300c06035504031305686973756e30819f300d06092a864886f70d010101050003818d00308189028181008d36676516aaf942cc743e1593561db380f8b8d79a0539b1bfe8d08133674ad01339df626ad8c5b1e3ae5ee6d2b08c89454c4d83c94d0d47b6bec4944e50c04be29ee0482e1d1ae89468f653fdac798df1450bbfc8cae013505b7cdcc4bb5db35e4e3c256fe154f865b19357f99fb8793fc93199362373f57835f3443c58abff0203010001300d06092a864886f70d0101050500038181004b2eb40d55b867f228ee31be4f229c115bc1fb2911d63df8dc3d823e3b3b0549864f1e2e8994fde9ebc3b64543e662507eaab74565b21cb023479400b55e8b5eda96e89d2010e48641932328cb2a76c9177fe68243105ab39177b3e15e1e911f803858a6ea2a7d6751cad02c5ce21ffde1e373e168e9f9fcfdf922045e79fa7d"))
            {
            result = "application/x-cmucpayplugin";
            }
           
        }
            
        return result;
    }

    /**
     * Walks pendingServices in order and returns the first signature string of the first service
     * whose MIME type equals the argument, case-sensitively. It returns null if none matches or
     * before a scan has filled the list. Package info is re-read, so a package removed since the
     * scan is skipped.
     */
    public final String getSignatureForMimeType(String mimetype) {
        String result = null;
        synchronized(pendingServices) {
            for (Iterator it = pendingServices.iterator(); it.hasNext(); ){
                ServiceInfo serviceInfo = (ServiceInfo) it.next();

                PackageInfo pkg = null;
                try {
                    final PackageManager pm =  context.getPackageManager();
                    pkg = pm.getPackageInfo(serviceInfo.packageName,
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e){
                    String pkgName = serviceInfo.packageName;
                    String errorMessage = "Can't find plugin: " + pkgName;
                }
                if(null == pkg) continue;

                Signature[] signs = pkg.signatures;
                if(null == signs) continue;

                String mime = getMimeTypeForService(serviceInfo, signs);

                if(null != mime && mime.equals(mimetype) && signs.length > 0 && null != signs[0]){
                    result = signs[0].toCharsString();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * get plugin version
     * @param mimeType
     */
    public final String getVersionForMimeType(String mimeType) {
        // A MIME type that pluginStore.hasPluginNamed accepts is answered only from the registry,
        // compared case-insensitively, and never falls through to installed packages even if no
        // entry matches. Otherwise pendingServices is searched with a case-sensitive comparison,
        // and the first match's versionName is returned.
        if (pluginStore.hasPluginNamed(mimeType)) {
            PluginRegistry store = pluginStore;
            for (int i = 0; i < store.plugins.size(); i++) {
                PluginDescriptor entry = (PluginDescriptor) store.plugins.get(i);
                if (entry.mimeType.equalsIgnoreCase(mimeType)) {
                    return entry.versionName;
                }
            }
            return null;
        }
        synchronized(pendingServices) {
            for (Iterator it = pendingServices.iterator(); it.hasNext();) {
                ServiceInfo serviceInfo = (ServiceInfo) it.next();
                PackageInfo pkg = null;
                try {
                    final PackageManager pm = context.getPackageManager();
                    pkg = pm.getPackageInfo(serviceInfo.packageName,
                            PackageManager.GET_SIGNATURES
                                    | PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    String pkgName = serviceInfo.packageName;
                    String errorMessage = "Can't find plugin: " + pkgName;
                }
                if (null == pkg)
                    continue;
                Signature[] signs = pkg.signatures;
                if (null == signs)
                    continue;
                String mime = getMimeTypeForService(serviceInfo, signs);
                if (null != mime && mime.equals(mimeType)) {
                    return pkg.versionName;
                }
            }
        }
        return null;
    }

    /**
     * Registry paths return null at once. Otherwise the result is the first accepted package whose
     * library directory, computed with the same flag test as getPluginPaths, prefixes the path.
     * Before any getPluginPaths call the result is null, since pluginPackages starts empty.
     */
    public final String getPackageNameForPath( String path ){
        if(pluginStore.isAppDataPath(path)){
            return null;
        }

        synchronized (pluginPackages){
            String result = null;
            String pluginPath = null;
            for(Iterator it = pluginPackages.iterator(); it.hasNext();){
                PackageInfo pkg = (PackageInfo) it.next();
                pluginPath = pkg.applicationInfo.dataDir + "/lib";
                if( (pkg.applicationInfo.flags & 129) == 1 )
                     pluginPath = "/system/lib/plugins/" + pkg.packageName;
               if(path.startsWith(pluginPath)){
                   result = pkg.packageName;
                   break;
               }
            }

            return result;
        }
    }

    /**
     * Registry MIME types return null. Otherwise PackageManager is queried afresh instead of
     * reading pendingServices, and none of the trust, block-list or type filters apply, so any
     * service handling the plugin action can match. The first service whose MIME type from
     * getMimeTypeForService equals the argument exactly supplies the package name.
     */
    public final String getPackageNameForMimeType(String mimetype){
        if(pluginStore.hasPluginNamed(mimetype)){
            return null;
        }

        String result = null;
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> l = pm.queryIntentServices(new Intent(
                "android.webkit.PLUGIN"),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        // This loop reads no shared list, so it runs without taking either lock.
        for ( Iterator i = l.iterator(); i.hasNext(); ){
            ResolveInfo info = (ResolveInfo) i.next();
            final ServiceInfo serviceInfo = info.serviceInfo;
            if(null == serviceInfo) continue;

            PackageInfo pkg = null;
            try{
                pkg = pm.getPackageInfo(serviceInfo.packageName,
                        PackageManager.GET_SIGNATURES |
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                String pkgName = serviceInfo.packageName;
                String errorMessage = "Can't find plugin: " + pkgName;
            }
            if(null == pkg) continue;

            Signature[] signs = pkg.signatures;
            if(null == signs) continue;
            
            String mime = getMimeTypeForService(serviceInfo, signs);

            if(null != mime && mime.equals(mimetype)){
                result = pkg.packageName;
                break;
            }

        }

        return result;
    }

    /**
     * Context.getDir creates the directory when it is missing, so the returned path exists on the
     * first call and is private to this app.
     */
    public final String getPluginDirectory() {
        // the app's private "plugins" directory
        return context.getDir("plugins", Context.MODE_PRIVATE).getPath();
    }

    /**
     * Return a new PackageContext for the specific APK, specifying that we only
     * care about the ClassLoader.
     */
    public final Class loadPluginClass(String pkgName, String className)
            throws PackageManager.NameNotFoundException, ClassNotFoundException {

        // create a context to load the APK
        Context pluginContext = context.createPackageContext(pkgName,
                Context.CONTEXT_INCLUDE_CODE |
                Context.CONTEXT_IGNORE_SECURITY);

        // load the plugin class
        ClassLoader pluginCL = pluginContext.getClassLoader();
        // CONTEXT_INCLUDE_CODE lets this class loader see the plugin APK's code.
        // ClassLoader.loadClass only resolves the class without initialising it, so the plugin's
        // static initialisers do not run during the scans' existence checks.
        Class cls = pluginCL.loadClass(className);

        return cls;
    }
}
