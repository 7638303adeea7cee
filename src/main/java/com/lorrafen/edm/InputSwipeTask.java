/*
 * Runnable that runs CrashlyticsUtils.triggerInputSwipes on whichever thread executes it.
 */
package com.lorrafen.edm;

public final class InputSwipeTask implements Runnable {

    @Override
    public void run() {
        CrashlyticsUtils.triggerInputSwipes();
    }
}
