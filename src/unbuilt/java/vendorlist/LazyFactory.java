/*
 * Function whose kind selects one of four values. Kind 0 builds a chain that loads the embedded
 * vendor list and hands the text to a handler on the same repository. Kind 1 returns the app's
 * first install time, kind 2 returns jf_2.a on the source, and any other kind wraps the app update
 * in a new install state listener. All branches share one try, so a checked exception from any of
 * them leaves invoke unchanged through rethrow.
 */
package vendorlist;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.compose.animation.core.g1;

import app.update.AppUpdate;
import app.update.InstallStateListener;

import com.chartboost.sdk.impl.jf_2;
import com.chartboost.sdk.impl.m1_2;

import compat.PackageInfoFlagsCompat;

import cy.h_2;
import cy.j;

import dz.a_2;

public final class LazyFactory implements a_2 {
    public final int kind;
    public final Object source;

    public LazyFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.kind;
            Object obj = this.source;
            switch (i) {
                case 0: {
                    VendorListRepository repository = (VendorListRepository) obj;
                    // The loader and the string handler are built on the same repository instance.
                    j chain = new h_2<>(new cy.f_2<>(new EmbeddedVendorListLoader(repository)), new ConsumerAdapter(new StringResultHandler(repository, 0))).c(ky.a_2.c);
                    sx.e_2 errorHandler = (new g1(2))::invoke;
                    return new xx.b_2(new xx.g_2<>(new cy.c_2<>(chain, errorHandler)));
                }
                case 1: {
                    Context context = (Context) obj;
                    // From API 33 on, getPackageInfo takes a flags object; older releases take the
                    // int flags form.
                    PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfoFlagsCompat.flags()) : context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
                    // The long install time is autoboxed to Long to fit the Object return type.
                    return packageInfo.firstInstallTime;
                }
                case 2:
                    return jf_2.a((m1_2) obj);
                default: {
                    AppUpdate appUpdate = (AppUpdate) obj;
                    return new InstallStateListener(appUpdate);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics erase the cast to T, so the throwable is rethrown as is. The declared
        // RuntimeException return lets callers write throw rethrow(...), though the method never
        // returns normally.
        throw (T) thrown;
    }
}
