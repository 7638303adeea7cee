/*
 * Listener for ad events whose subject is an AdView, adding no methods of its own.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.ad.AdListener;

public interface AdViewCallback extends AdListener<AdView> {
}
