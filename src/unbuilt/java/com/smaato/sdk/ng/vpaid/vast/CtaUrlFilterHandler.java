package com.smaato.sdk.ng.vpaid.vast;

import com.smaato.sdk.ng.InterstitialActionBehaviour;
import com.smaato.sdk.ng.vpaid.InvalidCTAUrlListener;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOFunction;

// Shared holder for two callbacks: as a file function both values are file filters,
// as a CTA listener they are the view controller and its action behaviour.
public final class CtaUrlFilterHandler implements InvalidCTAUrlListener, IOFunction {
    /**
     * The fields are untyped because their meaning depends on which interface method is called;
     * each method casts them to the types it needs.
     */
    public final Object viewController;
    public final Object ctaBehaviour;

    public CtaUrlFilterHandler(Object viewController, Object ctaBehaviour) {
        this.viewController = viewController;
        this.ctaBehaviour = ctaBehaviour;
    }

    @Override
    public Object apply(Object input) {
        // Throws ClassCastException unless both fields are IOFileFilter and the input is a File.
        return FileUtils.s((IOFileFilter) this.viewController, (IOFileFilter) this.ctaBehaviour, (File) input);
    }

    @Override
    public void invalidCTAUrl() {
        // Throws ClassCastException unless the fields hold a ViewControllerVast and an
        // InterstitialActionBehaviour.
        ViewControllerVast.handleInvalidCtaUrl((ViewControllerVast) this.viewController, (InterstitialActionBehaviour) this.ctaBehaviour);
    }
}
