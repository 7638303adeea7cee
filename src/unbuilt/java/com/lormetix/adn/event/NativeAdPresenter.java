/*
 * Drives a native ad inside a NativeAdView supplied by the host instead of a view this class
 * builds. bindAdView stores that view, creates the player if needed, moves the player view into
 * the media container and places the ad logo, while visibility changes of the view start and pause
 * the shared timer. Timer ticks seek the player to the matching playback position, and the stay
 * tracker and media content share the attach and tick listener lists. Clicks come either through
 * the ClickDelegate presenter or through listeners set on host views, and both end in handleClick.
 */
package com.lormetix.adn.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.ads.nativead.AdChoicesView;
import com.lormetix.adn.ads.nativead.MediaContent;
import com.lormetix.adn.ads.nativead.NativeAdView;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.config2.AdPlayer;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.deeplink.ClickParams;
import com.lormetix.adn.image.BitmapDecoder;
import com.lormetix.adn.info.AdInfo2;
import com.lormetix.adn.message.AdMessage;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.nativead.AdChoicesContainer;
import com.lormetix.adn.nativead.ClickEventFactory;
import com.lormetix.adn.nativead.MediaContentImpl;
import com.lormetix.adn.registry.SessionRegistry;
import com.lormetix.adn.session.AdSession;
import com.lormetix.adn.stay.StayTracker;
import com.lormetix.adn.stayimpl.StayTrackerImpl;
import com.lormetix.adn.timer.TimerHandle;
import com.lormetix.adn.tracking.ViewTracker;
import com.lormetix.adn.util.ConversionUtil;

import java.util.LinkedList;
import java.util.List;

public class NativeAdPresenter extends AdController {

    /**
     * 20 dp converted to pixels once, when the class loads; used only for a newly created logo
     * view.
     */
    public static final int adLogoWidth = ConversionUtil.dpToPx(20.0);
    public static final int adLogoHeight = ConversionUtil.dpToPx(20.0);
    /**
     * May be null; the logo then goes top right and the muted flag is false.
     */
    public final AdConfig config;
    public ClickDelegate clickDelegate;
    /**
     * Created by createStayTracker and also placed in the attach and timer listener lists.
     */
    public StayTrackerImpl clickTracker;

    public ImageView logoView;

    /**
     * Set by bindAdView; createView returns null and getClickType returns 0 until then.
     */
    public NativeAdView adView;

    public final AdChoicesContainer adChoices;

    public final MediaContentImpl mediaContent;

    public NativeAdPresenter(AdConfig2 adConfig,
                             AdConfig config,
                             Context context) {

        super(adConfig);
        this.config = config;
        mediaContent = new MediaContentImpl(adConfig, this);
        adChoices = new AdChoicesContainer(context, this.adConfig);
    }

    @Override
    public void onAttached() {
        ((NativeAdView) contentView).setVisibilityChangedListener(new TouchTrackingLayout.VisibilityListener() {
            @Override
            public void onShown() {
                NativeAdPresenter.this.setPlaying(false);
                NativeAdPresenter.this.mediaContent.onShown();
            }

            @Override
            public void onHidden() {
                NativeAdPresenter.this.setPaused(false);
                NativeAdPresenter.this.mediaContent.onHidden();
            }
        });

    }

    public final void showMediaView() {
        // Without a media container, the base attachView places the player view, since this
        // class's own attachView does nothing.
        ViewGroup mediaView = adView.getMediaView();
        if (mediaView != null) {
            // Clearing the container first keeps earlier children from staying beside the player
            // view.
            mediaView.removeAllViews();
            // An Android view can have only one parent, so the player view is detached from its
            // current parent before being added.
            ViewGroup oldParent = (ViewGroup) player.getView().getParent();
            if (oldParent != null) {
                oldParent.removeView(player.getView());
            }
            mediaView.addView(player.getView());
        } else {
            super.attachView();
        }
    }


    public AdChoicesView getAdChoicesView() {
        return adChoices.getAdChoicesView();
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    @Override
    public NativeAdView createView() {
        return adView;
    }


    public void bindAdView(NativeAdView adView) {
        this.adView = adView;

        // A player is created only on the first bind; later binds reuse it and only move its view.
        if (player == null) {
            showFor(adView.getContext(), true);
        }
        showMediaView();
        logoView = (ImageView) this.adView.findViewWithTag("ad_logo");
        placeAdLogo();

        ViewTracker.track(AdInfo2.from(adConfig));
    }


    @Override
    public void setPlaying(boolean fullscreen) {
        timer.start();
    }

    @Override
    public void setPaused(boolean muted) {
        timer.pause();
    }

    public boolean onProgressTick(long pos) {
        // Each tick maps the timer position to a playback position and seeks the player there;
        // always returns true.
        long playbackPosition = getPlaybackPosition(pos);
        player.seekTo(playbackPosition);
        return true;
    }


    @Override
    public AdPresenterBase createPresenter() {
        // Created on first use and reused, so every call returns the same delegate.
        if (clickDelegate == null) {
            clickDelegate = new ClickDelegate(this);
        }
        return clickDelegate;
    }


    @Override
    public List createAttachListeners() {
        // The base listeners are copied into a new list, with the stay tracker and media content
        // appended after them.
        List listeners = new LinkedList(super.createAttachListeners());
        listeners.add(clickTracker);
        listeners.add(mediaContent);
        return listeners;
    }

    @Override
    public List createTimerListeners() {
        List listeners = new LinkedList(super.createTimerListeners());
        listeners.add(clickTracker);
        // The method reference is cast to TickListener so that each timer tick seeks the player
        // through onProgressTick.
        listeners.add((TimerHandle.TickListener) this::onProgressTick);
        listeners.add(mediaContent);
        return listeners;
    }

    @Override
    public StayTracker createStayTracker() {
        // Stored in clickTracker so the attach and timer listener lists can include this same
        // instance; it is given onProgressTick as a callback.
        clickTracker = new StayTrackerImpl(adConfig, this::onProgressTick, this);
        return clickTracker;
    }

    /**
     * Besides the muted flag, adds the ad source and the current remote config value to the base
     * JSON.
     */
    @Override
    public JsonBuilder buildConfig() {
        // Muted is set only when a config exists and its sound state is MUTED; with no config
        // the flag is false.
        return super.buildConfig()
                .setMuted(config != null && config.mute == AdConfig.SoundState.MUTED)
                .setAdSource(adConfig.getAdSource())
                .setConfig(RemoteConfig.getInstance().getValue());
    }

    /**
     * Left empty so the base attach step does nothing here; showMediaView places the player view
     * and calls the base version only when no media container exists.
     */
    @Override
    public void attachView() {}

    @Override
    public void release() {
        super.release();
    }




    public final void placeAdLogo() {
        // Reuses a host view tagged ad_logo if present; otherwise builds an ImageView from the
        // embedded image, sizes it 20 dp square, adds it to the ad view and tags it so later calls
        // find it.
        if ((logoView = (ImageView) adView.findViewWithTag("ad_logo")) == null) {
            logoView = new ImageView(adView.getContext());
            Bitmap logo = BitmapDecoder.decode("iVBORw0KGgoAAAANSUhEUgAAACoAAAAoCAYAAACIC2hQAAAAAXNSR0IArs4c6QAABORJREFUWEftl29Ia2Ucx888zvnCDLpOY4PbcrhemAU6NKIN/EdBmsyk5FIEKRjs7d74br4RwXcivlCwQohr4MamL8wuu7TRpVtbMypQRMviTK8KUUs6qzbie3p+4/F0zv7cViDswNjhnOf8fp/n+/vzPI9BuCaX4ZpwClXQSkeqqmhV0UorUGl7/0eOGotA/1HKpMoFJac1giDkOAdqZ/w4jNW7YIPsFAQuFZQc1zKP9P8nc8Q7U0NirBYsfcPb0IUtBZSHhFOCBDMpAmf40UXjAIifqCFplj3TsvEP4FJByXGtLMtvm0ymR+AkGAwGR0dHv2fApAzAFBVlWZ6ksTxoLpfLZDKZ9MnJycna2lrC7/f/zCbKT/gKbDFQqAnHdXAeCARuejweDzlNpVL7Vqv1Y0EQYBTKkKrKxPhJ6SZpLpfZ29v7vL29/UsVbNmgcApQoyRJgxaL5SlyCmUGBwc/iEQiv2iEXpRl+S0omkqlfpiZmbmH74xGY85ms9X19PTc6O7udpLiiUTijtPp/FYPthRF61ko62RZfgOGd3Z2EgMDA0/X1NSYYrHYXbfbDQfIOSoQJQo0/vj4+MBms33CxlBuC319ffWhUOiVhoaGG5i0x+N5PxwOXwqC8DsDzqtaCBRhp9w0bW5utg0NDb0IL2NjY6GlpaXnmpubW9LptNTY2BhmxklsFA8UVSbGQCNsIlREGCt6vd5HFxYWXsWkDw4OvnA4HFAeKQTYDBksBRRhr5ckqQ9hPzs7e9DS0nJ3ZWXFMjk56Yah/v7+dyORCJTgLzXoHaboFVDAnp+fe5qamh5nkw6ynL+iaiFQExWR1+s1Ly4u3gLF+vr6/fHx8e86OjqMu7u7Q1AikUjcczqdX3GhVdoRKcoVHaUHUoRaV108Hn+2q6vreYRfFMWVckAp7EoRRaPRdpfL1Uth39jY+A33+/v73Q6Ho/Xi4uLUbDaHVKuVFih1B77firx9g8GwyCYs83mqpyhA80VEoUH1Wq3WTwXh75PB7OyseXp6uh/3U1NTt5eXl3/lVAXoLVb11MagqHpheGjQK0Xk9Xofo7Ank8lvtre3H5AcZrPZSHmKd52dnZ+xdwBCjr7OgaKYkHe0Ev3r0F8Jezwe70T+6DVsvqeKorjGjyNQVvW6xSRJ0ssWi+VmucVEoAh9vhdiyUun0+rKVrhQsfhfXV3dmpiYOCVYFSi1J7ymylfaE0VM1fRJfaWXauVoPj/n5+etPp9vDAO3trY+Gh4e/lFL2Ww2+yaq/+jo6Gu73X5fB7Rgw4cQc3NzG36//6dSG34eVJKkl9A7Wdt4j6tqJQcJ6PDw8IXW1tYOjOvt7b0djUYVFbgczS+heN7W1lY7MjLyhN1ufwYT5ITYK2cJzeco7X5UfRB2qQ/iXgwEAlbarLDwQ3nsnpSqL5TfmFwymYwVWucLhb42Go0+6XK5XsOgWCz2odvtljhF+V2SUr3ZbPYdqMMVRH5lUoMC7vLy8uL09DTl8/mS4XAYfZm2eGS76O5JvVEmP2SA74N4p971025eb8NM9rQ2ztS6St4488eJfAdiN7wR/uDG7/z5CeidmbSOIvhO8zhSyjaPQAsdvrROmryyemla8cNdsX6v9b7YMVlXPS1jxRR9GMD/5JsqaKVlrSpaVbTSClTa3rXJ0b8Ank92RwRnkTgAAAAASUVORK5CYII=");
            logoView.setImageBitmap(logo);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adLogoWidth, adLogoHeight);
            adView.addView(logoView, params);
            logoView.setTag("ad_logo");
        }
        // Removing and re-adding makes the logo the last child of the ad view, so it draws above
        // the media and other children.
        ViewGroup parentView = (ViewGroup) logoView.getParent();
        if (parentView != null) {
            parentView.removeView(logoView);
        }

        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        // Gravity is set only when the view has layout params; with a null config the logo goes
        // top right, and any position other than the three listed falls to top left.
        if (parms != null) {
            if (config == null) {
                parms.gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                switch (config.adLogoPosition) {
                    case TOP_RIGHT:
                        parms.gravity = Gravity.TOP | Gravity.RIGHT;
                        break;
                    case BOTTOM_LEFT:
                        parms.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        break;
                    case BOTTOM_RIGHT:
                        parms.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        break;
                    default:
                        parms.gravity = Gravity.TOP | Gravity.LEFT;
                }
            }
        }

        adView.addView(logoView);
        logoView.bringToFront();
    }

    public boolean isVideoPlaying() {
        return playerView != null && playerView.isPlaying();

    }

    public void pauseVideo() {
        // Does nothing without a player view or once the player has finished.
        if (playerView != null && !player.isFinished()) {
            playerView.pause();
        }
    }

    public void playVideo() {
        if (playerView != null && !player.isFinished()) {
            // The video source is set only when the player view has no path yet, so later calls
            // resume the same source.
            if (TextUtils.isEmpty(playerView.getVideoPath())) {
                playerView.setDataSource(adConfig.getVideoUrl());
            }
            playerView.play();
        }
    }

    /**
     * Runs the base click handling, then the owner's handleClick, so clicks routed through the
     * presenter get the same tracking as direct view clicks.
     */
    public static class ClickDelegate extends AdPresenterBase {

        public final NativeAdPresenter owner;

        public ClickDelegate(NativeAdPresenter owner) {
            super(owner.player, owner.adConfig);
            this.owner = owner;
        }

        @Override
        public void handleClick(ClickParams clickParams, AdMessage config) {
            super.handleClick(clickParams, config);
            owner.handleClick(clickParams, config);
        }
    }

    public final void handleClick(ClickParams clickParams, AdMessage clickConfig) {
        AdConfig2 ad = clickParams.getAd();
        //点击打点相关API
        AdSession session = SessionRegistry.getInstance().getSession(contentView);
        // Session tracking runs only when a session is registered for this content view.
        if (session != null) {
            session.track(ClickEventFactory.create((NativeAdView) contentView, getAdChoicesView(), logoView));
        }

        // 其他打点逻辑
        impressionTracker.recordClick(clickParams, clickConfig, getPlaybackPosition(timer.getPosition()));

        // The listener is called with the native ad only when both the ad and its listener exist.
        BaseAdListener listener = ad != null ? ad.listener : null;
        if (listener != null) {
            listener.onAdClicked(ad.nativeAd);
        }
        AdPlayer player = this.player;
        if (player != null) {
            player.onClick(clickParams.resultCode);
        }
    }

    public void setClickListeners(List<View> clickableViews) {

        // A null or empty list leaves every view without a listener.
        if (clickableViews != null && !clickableViews.isEmpty()) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    ClickParams clickParam = new ClickParams(adConfig);
                    clickParam.resultCode = this.getClickType(v);
                    // Direct view clicks carry an empty url and a type-1 AdMessage with empty
                    // text.
                    clickParam.url = "";
                    handleClick(clickParam, new AdMessage(1, ""));
                });
            }
        }
    }

    /**
     * Checks by identity in a fixed order: a click on the call-to-action view gives 4 and one on
     * the AdChoices view gives 6, while an unknown view, a null view or a missing adView gives 0.
     */
    public final int getClickType(View v) {
        if (adView == null || v == null) {
            return 0;
        }

        if (v == adView.getHeadLineView()) {
            return 1;
        } else if (v == adView.getBodyView()) {
            return 2;
        } else if (v == adView.getIconView()) {
            return 3;
        } else if (v == adView.getCallToActionView()) {
            return 4;
        } else if (v == adView.getMediaView()) {
            return 5;
        } else if (v == getAdChoicesView()) {
            return 6;
        }

        return 0;
    }


}
