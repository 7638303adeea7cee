/*
 * Abstract view node that turns template attributes into GIF playback settings and holds back
 * image loading until the source is resolved. handleAction maps string attribute IDs to fields.
 * The source attribute clears the ready flag and asks the host loader to resolve it. Changes to
 * the image, sample size or extras set the dirty flag, and the next layout notification loads once
 * if the node is ready. setHost restores ready, stores the finish listener and loads at once, and
 * clear puts every field back to its default. Subclasses supply loading, scale-type and matrix
 * handling.
 */
package com.lormetix.adn.gif;

import android.text.TextUtils;

import com.lormetix.animation.FinishListener;
import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.loader.LoadListener;
import com.lormetix.adn.node.ViewNode;

import org.json.JSONArray;

public abstract class AnimatedGifNode extends ViewNode {

    public String source;

    /**
     * False while the host is still resolving the source; loading is deferred until then
     */
    public boolean ready = true;

    public FinishListener finishListener;

    /**
     * Scale type for GIF images; mapped to ImageView.ScaleType enum
     */
    public int scaleType;

    /**
     * Start delay before playing GIF, in ms
     */
    public int startDelay;

    /**
     * Times to loop the GIF after starting, 0 for infinite
     */
    public int loopCount;

    /**
     * Gap between the GIF loops, in ms
     */
    public int loopGap;

    /**
     * Value passed to loadSource, set by attribute "91".
     */
    public Object image;
    public JSONArray extras2;
    public int sampleSize = 0;
    /**
     * Set by any change that needs a reload and cleared as soon as a load is started.
     */
    public boolean dirty = false;

    /**
     * A pending reload runs here only when both flags allow it, so an image set while the source
     * is still resolving waits for a later layout pass or setHost.
     */
    @Override
    public void notifyLayoutChanged() {
        super.notifyLayoutChanged();
        if (this.dirty && this.ready) {
            this.dirty = false;
            loadSource(image);
        }
    }

    public abstract void loadSource(Object obj);

    public int getLoopCount() {
        return loopCount;
    }

    public int getLoopGap() {
        return loopGap;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getStartDelay() {
        return startDelay;
    }

    @Override
    public boolean handleAction(String attributeID, TemplateNode value) {
        switch (attributeID) {
            case "100":
                source = value.toString();
                // An empty or null source leaves the node ready. Otherwise the node stays not
                // ready, even when no host is available to resolve the source.
                if (TextUtils.isEmpty(source)) {
                    ready = true;
                } else {
                    ready = false;
                    LoadListener loader = getHost();
                    if (loader != null) {
                        loader.load(source, this);
                    }
                }
                return true;
            case "97":
                this.startDelay = value.asInt();
                return true;
            case "99":
                this.loopGap = value.asInt();
                return true;
            case "98":
                this.loopCount = value.asInt();
                return true;
            case "95":
                JSONArray extras2 = (JSONArray) value.evaluate();
                this.extras2 = extras2;
                this.dirty = true;
                return true;
            case "94":
                this.sampleSize = value.asInt();
                this.dirty = true;
                return true;
            case "93":
                this.scaleType = value.asInt();
                // Scale type takes effect at once instead of waiting for a reload.
                applyScaleType(scaleType);
                return true;
            case "91":
                this.image = value.evaluate();
                this.dirty = true;
                return true;
            case "96":
                Object decoded = value.evaluate();
                // Missing entries default to 0, 0, 1, 1. For example, [0.5, 0.5] becomes {0.5,
                // 0.5, 1, 1} and is applied. [1] becomes {1, 0, 1, 1} and is dropped because its
                // first value is 1. Empty arrays and non-arrays apply nothing but still count as
                // handled.
                if ((decoded instanceof JSONArray) && ((JSONArray) decoded).length() != 0) {
                    JSONArray jArr = (JSONArray) decoded;
                    float[] mFloatArr = {(float) jArr.optDouble(0, 0.0d), (float) jArr.optDouble(1, 0.0d), (float) jArr.optDouble(2, 1.0d), (float) jArr.optDouble(3, 1.0d)};
                    // Ignore values that would leave the bitmap unchanged
                    if (mFloatArr[0] == 1.0f || mFloatArr[1] == 1.0f || mFloatArr[2] == 0.0f || mFloatArr[3] == 0.0f
                            || (mFloatArr[0] == 0.0f && mFloatArr[1] == 0.0f && mFloatArr[2] == 1.0f && mFloatArr[3] == 1.0f)) {
                        return true;
                    }
                    applyMatrix(mFloatArr);
                }
                return true;
            default:
                return super.handleAction(attributeID, value);
        }
    }

    public abstract void applyScaleType(int scaleType);

    public abstract void applyMatrix(float[] mFloatArr);

    @Override
    public void clear() {
        super.clear();
        this.scaleType = 0;
        startDelay = 0;
        loopCount = 0;
        loopGap = 0;
        source = null;
        extras2 = null;
        image = null;
        dirty = false;
        sampleSize = 0;
        ready = true;
        finishListener = null;
    }

    /**
     * Clearing dirty keeps a following layout pass from loading the same image a second time.
     */
    public void setHost(FinishListener finishListener) {
        ready = true;
        dirty = false;
        this.finishListener = finishListener;
        loadSource(image);
    }
}
