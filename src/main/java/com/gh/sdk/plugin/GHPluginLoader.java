/*
 * Singleton that loads a plugin APK. It creates an AssetManager by reflectively calling
 * addAssetPath, builds Resources with the host's display metrics and configuration, and parses the
 * archive's package info to get its version code. It then creates a DexClassLoader whose parent is
 * the system class loader. init must be called before loadApk or loadPackageInfo, since they use
 * the stored context. The getters that take a Context fill missing pieces from ghmini.apk in
 * GHFile.getDir; the no-argument getters return whatever is cached, which may be null.
 */
package com.gh.sdk.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.gh.sdk.GHLib;
import com.gh.sdk.util.GHFile;
import com.gh.sdk.util.GHPluginParams;
import com.gh.sdk.util.dto.GHResInfo;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

/**
 * @Description: Plugin entry loading class.
 */
public class GHPluginLoader {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static GHPluginLoader instance;
    private Context context;
    //Plugin AssetManager
    private AssetManager pluginAssetManager;
    //Plugin Resources
    private Resources pluginResources;
    //Plugin DexClassLoader
    private DexClassLoader dexClassLoader;
    //Plugin PackageInfo
    private PackageInfo pluginPackageInfo;
    //Apk path of the loadable plug-in
    public File libFile;
    //GHPluginParams Parameter class
    private GHPluginParams ghPluginParams;
    //Resource class
    private GHResInfo resInfo;

    private GHPluginLoader() {
    }

    public static GHPluginLoader getInstance() {
        if (instance == null) {
            instance = new GHPluginLoader();
        }
        return instance;
    }

    /**
     * @Description: initialization
     * @Params: context
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * @Description: load plug-in
     * @Params: apk path
     */
    public DexClassLoader loadApk(File file) {

        // getDir creates the private "dex" directory if needed; the class loader uses it as its
        // optimized-dex output directory.
        File fileDir = context.getDir("dex", Context.MODE_PRIVATE);
        // Resources are rebuilt before the archive is checked, so a file that fails to parse still
        // replaces the cached AssetManager and Resources.
        loadRes(file.getAbsolutePath());

        loadPackageInfo(file.getAbsolutePath());
        // A file that getPackageArchiveInfo cannot parse gives null here: no class loader is built
        // and the stored SDK version is left unchanged.
        if (ghPluginParams == null) {
            return null;
        }
        // The version code was turned into text in loadPackageInfo, so parsing it back is safe;
        // for example versionCode 12 becomes "12", which is stored as 12.
        GHLib.getInstance().getConfigSP(context).setSdkVersion(Integer.parseInt(ghPluginParams.getPluginVersionCode()));
        // With the system class loader as parent and no native library path, plugin classes are
        // not resolved through the host app's class loader.
        dexClassLoader = new DexClassLoader(file.getAbsolutePath(), fileDir.getAbsolutePath(), null, ClassLoader.getSystemClassLoader());
        return dexClassLoader;
    }

    /**
     * @Description: plugin existence address
     * @Params: context
     */
    public String getLoadApkPath(Context context) {
        File dir = GHFile.getDir(context);
        File apkFile = new File(dir, "ghmini.apk");
        return apkFile.getAbsolutePath();
    }

    /**
     * @Description: load plug-in classes
     * @Params: context
     */
    public void loadClassDex(Context context) {
        File fileDir = context.getDir("dex", Context.MODE_PRIVATE);
        try {
            // The path is not checked first; any failure is only printed, and dexClassLoader keeps
            // its previous value.
            dexClassLoader = new DexClassLoader(getLoadApkPath(context), fileDir.getAbsolutePath(), null, ClassLoader.getSystemClassLoader());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: get the plug-in AssetManager
     * @Params: context
     */
    public AssetManager getAssets(Context context) {
        // Built lazily from the default APK path; if reflection fails it stays null and is retried
        // on the next call.
        if (pluginAssetManager == null) {
            getAsset(getLoadApkPath(context));
        }
        return pluginAssetManager;
    }

    /**
     * @Description: get plug-in Resources
     * @Params: context
     */
    public Resources getResources(Context context, Resources res) {
        if (pluginResources == null) {
            // This uses the cached pluginAssetManager as it is, so getAssets(context) or loadRes
            // should run first to fill it in.
            getRes(context, pluginAssetManager, res);
        }
        return pluginResources;
    }

    /**
     * @Description: get plug-in DexClassLoader
     * @Params: context
     */
    public DexClassLoader getDexClassLoader(Context context) {
        if (dexClassLoader == null) {
            loadClassDex(context);
        }
        return dexClassLoader;
    }

    /**
     * @Description: get the host package name
     * @Params: context
     */
    public String getHostPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @Description: get plug-in PackageInfo
     */
    public PackageInfo getPluginPackageInfo() {
        return pluginPackageInfo;
    }

    /**
     * @Description: public AssetManager
     */
    public AssetManager getAssets() {
        return pluginAssetManager;
    }

    /**
     * @Description: public Resources
     */
    public Resources getResources() {
        return pluginResources;
    }

    /**
     * @Description: public DexClassLoader
     */
    public DexClassLoader getDexClassLoader() {
        return dexClassLoader;
    }

    /**
     * @Description: create plug-in AssetManager
     * @Params: apk path absolute path to resources
     */
    public void loadRes(String dexPath) {
        createAsset(dexPath);
    }

    /**
     * @Description: create plug-in AssetManager and Resources
     * @Params: apkpath apk path
     */
    private void createAsset(String dexPath) {

        try {
            // Both the no-argument constructor and addAssetPath are reached through reflection. If
            // creation succeeds but the method lookup fails, the field holds an AssetManager with
            // no path added.
            pluginAssetManager = AssetManager.class.newInstance();
            Method addAssetPath = pluginAssetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(pluginAssetManager, dexPath);
            createRes(pluginAssetManager);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @Description: create plugInResources
     */
    private void createRes(AssetManager a) {
        Resources superRes = context.getResources();
        // Copying the host's display metrics and configuration makes plugin resources resolve
        // density and locale qualifiers the same way as the host.
        pluginResources = new Resources(a, superRes.getDisplayMetrics(), superRes.getConfiguration());
    }

    /**
     * Same reflective setup as createAsset but without building Resources; getAssets(context)
     * relies on this.
     */
    public void getAsset(String dexPath) {

        try {
            pluginAssetManager = AssetManager.class.newInstance();
            Method addAssetPath = pluginAssetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(pluginAssetManager, dexPath);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void getRes(Context context, AssetManager a, Resources res) {

        try {
            // Metrics and configuration come from the res argument rather than from the stored
            // context.
            pluginResources = new Resources(a, res.getDisplayMetrics(), res.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @Description: Initialize plug-in parameters
     * @Params: apkPath apk path
     */
    @SuppressLint("WrongConstant")
    public void loadPackageInfo(String apkPath) {
        ghPluginParams = new GHPluginParams();
        // getPackageArchiveInfo reads the APK without installing it and returns null when the file
        // is missing or unreadable.
        pluginPackageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pluginPackageInfo == null) {
            // Resetting the params to null is the failure signal that loadApk and
            // getGHPluginParams check.
            ghPluginParams = null;
            return;
        }
        ghPluginParams.setPluginPackageName(pluginPackageInfo.packageName);
        ghPluginParams.setPluginVersionCode(pluginPackageInfo.versionCode + "");

    }

    /**
     * @Description: Get plugin parameters
     * @Params: context
     */
    public GHPluginParams getGHPluginParams(Context context) {
        // Parsing is retried on each call while the params are still null.
        if (ghPluginParams == null) {
            loadPackageInfo(getLoadApkPath(context));
        }
        return ghPluginParams;
    }

    /**
     * @Description: Get resources
     */
    public GHResInfo getResInfo(Context context) {
        if (resInfo == null) {
            // Fetched from GHLib once and cached; a null result is fetched again on the next call.
            resInfo = GHLib.getInstance().getResInfo(context);
        }
        return resInfo;
    }

    /**
     * @Description: save resources
     */
    public void setResInfo(Context context, GHResInfo resInfo) {
        this.resInfo = resInfo;
        // Updates the cache and also persists the value through GHLib, so a later getResInfo after
        // a restart can reload it.
        GHLib.getInstance().saveResInfo(context, resInfo);
    }
}
