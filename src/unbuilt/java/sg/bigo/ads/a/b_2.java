/*
 * Assembles one JSONObject describing the device and host app from a Context: build brand, model
 * and fingerprint, SDK level, boot count, seconds since boot, signing-certificate values,
 * lock-screen security, screen-off timeout, package and installer details, system locale and
 * helper-class values. Each value goes to g_2.a with info and a constant from a_2. Ten collectors
 * then fill a nested object, passed last.
 */
package sg.bigo.ads.a;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

import sg.bigo.ads.b.c_2;
import sg.bigo.ads.b.d;
import sg.bigo.ads.b.h_2;
import sg.bigo.ads.b.i_2;
import sg.bigo.ads.b.j;
import sg.bigo.ads.b.k;
import sg.bigo.ads.c.e_2;
import sg.bigo.ads.c.f_2;
import sg.bigo.ads.c.g_2;

public final class b_2 {

    public static JSONObject a(Context context) {
        JSONObject info = new JSONObject();

        g_2.a(info, a_2.b, Integer.valueOf(a_2.a));

        g_2.a(info, a_2.f, Build.BRAND);

        g_2.a(info, a_2.g, Build.MODEL);

        g_2.a(info, a_2.h, Build.FINGERPRINT);

        int i = Build.VERSION.SDK_INT;
        // A missing boot_count setting falls back to 0.
        g_2.a(info, a_2.d, Integer.valueOf(Settings.Global.getInt(context.getContentResolver(), "boot_count", 0)));

        // elapsedRealtime is milliseconds since boot, so dividing by 1000 gives whole seconds, for
        // example 90500 ms becomes 90.
        g_2
                .a(info, a_2.e, Long.valueOf(SystemClock.elapsedRealtime() / 1000));

        Pair pair;
        Signature signature = f_2.a(context, a_2.M);
        if (signature != null) {
            byte[] byteArray = signature.toByteArray();
            // A null byte array gives an empty string as the first element, while the second still
            // comes from f_2.a.
            pair = new Pair(byteArray != null ? g_2.a(byteArray) : "", f_2.a(byteArray));
        } else {
            pair = null;
        }
        // With no Signature, neither value is passed.
        if (pair != null) {
            g_2.a(info, a_2.i, pair.first);
            g_2.a(info, a_2.j, pair.second);
        }

        g_2.a(info, a_2.c, Integer.valueOf(i));

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        g_2
                .a(info, a_2.k, Boolean.valueOf(keyguardManager != null && keyguardManager.isKeyguardSecure()));

        // Reads -1 when screen_off_timeout is not set.
        g_2.a(info, a_2.l, Integer.valueOf(Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", -1)));
        // getPackageInfo runs before the first value is passed, so if it throws, all five package
        // values are left out.
        try {
            String packageName = context.getPackageName();
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            g_2.a(info, a_2.A, packageName);

            g_2.a(info, a_2.G, Integer.valueOf(packageInfo.versionCode));

            // A null or empty installer name is replaced by an empty string.
            g_2.a(info, a_2.H, !TextUtils.isEmpty(installerPackageName) ? installerPackageName : "");

            g_2.a(info, a_2.I, Long.valueOf(packageInfo.firstInstallTime));

            g_2.a(info, a_2.J, Long.valueOf(packageInfo.lastUpdateTime));
        } catch (Exception unused) {
        }

        // Uses the first locale of the system configuration, not the app's own resources.
        g_2.a(info, a_2.m, Resources
                .getSystem().getConfiguration().getLocales().get(0).toLanguageTag());

        g_2.a(info, a_2.n, e_2
                .a(a_2.X));

        g_2.a(info, a_2.o, sg.bigo.ads.c.b_2.a(context));

        g_2.a(info, a_2.aa, sg.bigo.ads.c.b_2.b(context));

        g_2.a(info, a_2.ab, e_2
                .a(a_2.Z));
        // The loop below assumes exactly ten entries here; changing this array means changing that
        // bound too.
        sg.bigo.ads.b.g_2[] collectors = {new sg.bigo.ads.b.a_2(), new sg.bigo.ads.b.b_2(), new c_2(), new d(), new sg.bigo.ads.b.e_2(), new sg.bigo.ads.b.f_2(), new h_2(), new i_2(), new j(), new k()};
        JSONObject details = new JSONObject();
        // Each collector adds one optional entry; a failing collector is skipped.
        for (int index = 0; index < 10; index++) {
            sg.bigo.ads.b.g_2 collector = collectors[index];
            try {
                // Catching Throwable also covers Errors, and a null result adds nothing.
                Object collected = collector.a(context);
                if (collected != null) {
                    details.put(collector.a(), collected);
                }
            } catch (Throwable unused2) {
            }
        }
        g_2.a(info, a_2.F, details);

        return info;
    }
}
