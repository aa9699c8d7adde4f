/*
 * Singleton that starts an APK install through the installer of CommonNewProvider when that class
 * can be loaded, otherwise through TbsServiceProxy. It then reports progress by registering the
 * caller's callback, wrapped in ChainedInstallCallback, with the InstallReceiver that
 * InstallObserverFactory returns for the integer type. download only registers a callback for a
 * package name and installs nothing.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tbs.common.ugInterface.CommonNewProvider;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.InstallReceiver;
import com.tencent.tbs.ug.core.framework.InstallObserverFactory;
import com.tencent.tbs.ug.core.framework.Installer;
import com.tencent.tbs.ug.core.framework.UgDownloadCallback;

import java.io.File;

public class InstallerProxy implements Installer
{
    private static final String TAG = "TbsInstallerProxy";

    private static InstallerProxy INSTANCE = new InstallerProxy();

    private InstallerProxy()
    {
    }

    public static InstallerProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Resolving the class literal throws when the class cannot be loaded; that Throwable is caught
     * and printed, and the method returns false.
     */
    private boolean isCommonProviderAvailable()
    {
        Class cls = null;
        try {
            cls = CommonNewProvider.class;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return cls != null;
    }

    @Override
    public InstallReceiver getDownloader(int i)
    {
        return InstallObserverFactory.get(i);
    }

    @Override
    public void install(Context context, File file, int i, UgDownloadCallback callback)
    {
        // A null or missing file returns at once, without any callback.
        if (file != null) {
            if (file.exists()) {
                String packageNameFromApkFile;
                // The lock on the class makes concurrent install calls read package names one at a
                // time.
                synchronized (InstallerProxy.class) {
                    packageNameFromApkFile = UgUtils.getPackageNameFromApkFile(file);
                }
                // A file whose package name cannot be read is not installed and is reported
                // through onFailed.
                if (TextUtils.isEmpty(packageNameFromApkFile)) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                if (isCommonProviderAvailable()) {
                    CommonNewProvider.getInstaller().startInstall(context, file, null);
                } else {
                    TbsServiceProxy.getInstance().startInstall(context, file);
                }
                // With a null callback the install still starts but nothing is registered;
                // otherwise onStart is reported after the install was started.
                if (callback != null) {
                    ChainedInstallCallback chainedInstallCallback = new ChainedInstallCallback(file, callback);
                    chainedInstallCallback.onStart();
                    InstallReceiver downloader = getDownloader(i);
                    // When the factory has no receiver for this type, the caller gets onStart and
                    // nothing further from here.
                    if (downloader != null) {
                        downloader.register(TbsServiceProxy.getInstance().getAppContext(), packageNameFromApkFile, chainedInstallCallback);
                    }
                }
            }
        }
    }

    @Override
    public void download(String pkgName, int i, UgDownloadCallback callback)
    {
        // An empty package name or a null callback makes this a no-op.
        if (!TextUtils.isEmpty(pkgName)) {
            if (callback != null) {
                InstallReceiver downloader = getDownloader(i);
                if (downloader != null) {
                    downloader.register(TbsServiceProxy.getInstance().getAppContext(), pkgName, callback);
                }
            }
        }
    }
}
