/*
 * Decides when a ViewNode is built and attached to its parent. bindInfo copies depth and level
 * into state and mode; dispatch then either renders at once or defers, and deferred nodes (state
 * 1) are later driven by handleData and handleTap. applyState and applyData rebuild a node,
 * recurse into ContainerNode children, then start transitions and animations. The locked flag
 * blocks handleData, handleTap, applyState and applyData.
 */
package com.lormetix.adn.node;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.config2.Flags;
import com.lormetix.adn.json.LiteralValue;
import com.lormetix.adn.json.TemplateExpression;
import com.lormetix.adn.jsonutil.JsonMerger;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.remoteconfig.Config;
import com.lormetix.adn.response.AdNode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeController {

    /**
     * Read once at class load; true only when the setting is 1, and it changes when handleData and
     * applyData notify the parent.
     */
    public static final boolean legacyFlowEnabled = Config.getInstance().getSettings().getInt("fsalb", 0x0) == 0x1;

    public final ViewNode node;
    public ContainerNode parent;

    public TemplateExpression rule;
    public JSONObject dataJson;

    public AdNode renderInfo;
    public int state = 0x0, mode = 0x0;
    public boolean locked = false;

    public NodeController(ViewNode node) {
        this.node = node;
    }

    /**
     * Must precede dispatch and the build paths, which all hand renderInfo to applyConfig.
     */
    public void bindInfo(AdNode renderInfo) {

        this.state = renderInfo.getDepth();
        this.mode = renderInfo.getLevel();

        this.renderInfo = renderInfo;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void refresh() {

        node.initialize();

        node.applyConfig(renderInfo);

        if (parent != null) {
            parent.notifyChildAdded(node);
        }
    }

    /**
     * Renders at once when the eager flag is set or neither state nor mode is 1; with state 1 and
     * no "15" attribute it also reports an event, and with mode 1 under a bound parent it renders.
     * Otherwise nothing is built, and for state 1 the attribute lookup leaves the "15" rule
     * stored.
     */
    public void dispatch() {
        if (Flags.eagerRender) {
            refresh();
            return;
        }

        if (state == 0x1 || mode == 0x1) {
            Map<String, TemplateExpression> attributes = renderInfo.attributes;

            // rule might be non-assigned
            if (state == 0x1 && (attributes == null || (rule = attributes.get("15")) == null)) {

                refresh();
                reportEvent();
                return;
            }

            if (parent != null && 0x1 == mode && parent.isBound()) {
                refresh();
                return;
            }
        } else {

            refresh();

            return;
        }

        if (state != 0x1) {
            return;
        }

        if (rule != null) {
            rule.getSource();
        }
    }


    public boolean isLocked() {

        return locked;
    }

    public final void reportEvent() {

        Analytics.report(1190201, node.getRoot().getId(), 1);
    }


    public int getState() {
        return state;
    }


    /**
     * Only deferred, unlocked nodes accept data. A rule result that triggers a re-apply drops the
     * incoming data and returns false; otherwise the first call copies the data, later calls merge
     * into it, and a merge that throws JSONException keeps the old data.
     */
    public boolean handleData(JSONObject dataJson) {
        if (this.state != 0x1 || isLocked()) {
            return false;
        }

        if (this.parent != null && parent.isBound() && rule != null) {
            // rule is assigned only when dispatch finds a "15" attribute; without one the data is
            // just stored below.
            Object res = rule.evaluate(dataJson);
            // any integer result other than 2 re-applies the stored data
            if (res instanceof Integer && (int) res != 2) {
                rule.getSource();

                // Uses the data stored by earlier calls, not this call's argument.
                applyData(this.dataJson, false);

                node.updateFromJson(this.dataJson);

                if (legacyFlowEnabled) {
                    this.parent.notifyChildAdded(this.node);
                }
                return false;
            }
        }

        if (this.dataJson == null) {
            this.dataJson = JsonMerger.copy(dataJson);
        } else {
            try {
                this.dataJson = JsonMerger.merge(this.dataJson, dataJson);
            } catch (JSONException ex) {
            }
        }
        return true;
    }

    /**
     * Deferred, unlocked nodes return true; only key "15" with a value other than 2 under a bound
     * parent rebuilds the subtree, rebinds values and re-attaches the node. Other nodes return
     * false.
     */
    public boolean handleTap(String key, LiteralValue value) {
        if (this.state != 0x1 || isLocked()) {
            return false;
        }

        if (this.parent != null && this.parent.isBound()) {
            if (!"15".equals(key)) {
                return true;
            }
            if (value.asInt(new JSONObject[0x0]) == 0x2) {
                return true;
            }

            if (rule != null) {
                rule.getSource();
            }

            applyState(false);

            this.node.rebindValues();
            this.parent.notifyChildAdded(this.node);
        }
        return true;
    }

    /**
     * Recursive calls pass inside true: a deferred child is skipped, a built child attaches
     * itself, and the top-level node leaves attaching to its caller. Children finish before this
     * node's animations start.
     */
    public final void applyState(boolean inside) {

        if (locked || inside && state == 0x1) {
            return;
        }

        // 1) create self object
        node.initialize();

        node.applyConfig(renderInfo);

        // 2) on self completed, start calculate every child
        if (this.node instanceof ContainerNode) {
            for (ViewNode child : ((ContainerNode) this.node).getChildren()) {
                child.getNodeController().applyState(true);
            }
        }

        // 3) add into tree
        if (inside) {
            this.parent.notifyChildAdded(this.node);
        }

        // 4) start transition, and another childs
        node.startTransitions();

        node.startAnimations();
    }

    /**
     * Children get itemPreviewMode true, so a deferred child only records the data. Whenever the
     * parent is notified it is used without a null check, so it must be set.
     */
    public final void applyData(JSONObject data, boolean itemPreviewMode) {
        if (locked) {
            return;
        }

        if (itemPreviewMode && state == 0x1) {
            this.dataJson = data;
            return;
        }

        // 1) create self object
        node.initialize();

        node.applyConfig(renderInfo);

        // 2) on self completed, start calculate every child
        if (this.node instanceof ContainerNode) {
            for (ViewNode child : ((ContainerNode) this.node).getChildren()) {
                child.getNodeController().applyData(data, true);
            }
        }

        // 3) add into tree
        if (legacyFlowEnabled) {
            if (itemPreviewMode) {
                this.parent.notifyChildAdded(this.node);
            }
        } else {
            this.parent.notifyChildAdded(this.node);
        }

        // 4) start transition, and another childs
        node.startTransitions();

        node.startAnimations();
    }


    /**
     * Unlocks and drops stored data; rule, parent and state stay.
     */
    public void reset() {

        locked = false;
        dataJson = null;
    }

    public void setParent(ContainerNode parent) {

        this.parent = parent;
    }
}
