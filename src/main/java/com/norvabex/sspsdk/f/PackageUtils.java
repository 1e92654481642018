/*
 * Checks whether a package is installed by asking the package manager of the context stored in
 * SdkInfo for that package's info.
 */
package com.norvabex.sspsdk.f;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvabex.sspsdk.b.SdkInfo;

/**
 * 应用包工具。
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * 是否已安装该包；asks the package manager of the context the SDK was started with.
     */
    public static boolean isInstalled(String packageName) {
        Context context = SdkInfo.getContext();
        // A missing stored context or an empty name gives false without a query.
        if (null == context || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
