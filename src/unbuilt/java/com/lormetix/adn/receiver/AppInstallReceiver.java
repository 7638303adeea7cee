/*
 * Watches for package installs and tells a callback when the installed package matches the ad's
 * package name. register subscribes only when the receiver is not yet registered and the ad has a
 * non-empty package name. onReceive passes only package-added broadcasts on to handlePackageAdded,
 * which compares the broadcast's package with the ad's package.
 */
package com.lormetix.adn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.lormetix.adn.lib.dysi.IGDTBiz;
import com.lormetix.adn.ad.AdBase;

/**
 应用安装广播接收器
 */
public class AppInstallReceiver extends BroadcastReceiver{

    public final AdBase appInfo;

    public final IGDTBiz callback;

    public boolean registered = false;

    public AppInstallReceiver(IGDTBiz adListener, AdBase adAppInfo) {
        this.callback = adListener;
        this.appInfo = adAppInfo;
    }

    // 执行取消注册
    public void unregister(Context context) {
        // A null context or an unregistered receiver makes this a no-op; a failed unregister
        // leaves the flag true.
        if (this.registered && context != null) {
            try {
                context.getApplicationContext().unregisterReceiver(this);
                this.registered = false;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                    handlePackageAdded(intent);
                }
            }
        }
    }

    public final void handlePackageAdded(Intent intent) {
        if (this.appInfo != null) {
            String pkgSourceApp = this.appInfo.getPackageName();
            if (!TextUtils.isEmpty(pkgSourceApp)) {
                Uri uri = intent.getData();
                // For a package URI the scheme-specific part is the bare package name, so
                // package:x.y.z yields x.y.z.
                String str = uri != null ? uri.getSchemeSpecificPart() : "";
                if (!TextUtils.isEmpty(str) && str.equals(pkgSourceApp)) {
                    // Fires for every matching broadcast while registered, because the receiver
                    // stays registered after it fires.
                    this.callback.onAppInstall();
                    return;
                }
                return;
            }
            return;
        }
    }

    // 执行注册
    public void register(Context context) {
        // Registers on the application context. The package data scheme is required because
        // package-added broadcasts carry a package URI, and a filter without a scheme would not
        // match them.
        if (!this.registered && context != null && this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getPackageName())) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");
                context.getApplicationContext().registerReceiver(this, intentFilter);
                this.registered = true;
            } catch (Exception ignored) {
            }
        }
    }
}
