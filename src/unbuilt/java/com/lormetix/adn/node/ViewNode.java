/*
 * Connects one template-described node to an Android View and keeps the view in step with incoming
 * JSON data. bindConfig copies effects, animations, value expressions, actions and rules from an
 * AdNode. initialize then builds the view, layout and styler and locks the controller, which is
 * what isBound reports. applyData evaluates the expressions and stores each changed literal in
 * values. Each literal goes through bindAction, which tries the fixed keys in applyAction first,
 * then the styler, then extras. Drawing parameters live in updateTracker and trigger an invalidate
 * only when a setter reports a change, while visibility is held as a 0/1/2 state that is merged
 * with ancestors' states.
 */
package com.lormetix.adn.node;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.lormetix.adn.render.GestureHandler;
import com.lormetix.adn.render.ImageRequest;
import com.lormetix.adn.debug.DebugFlags;
import com.lormetix.adn.animation.AnimationGroup;
import com.lormetix.adn.animation.AnimationNode;
import com.lormetix.adn.response.AdCreative;
import com.lormetix.adn.response.AdExtras;
import com.lormetix.adn.response.AdNode;
import com.lormetix.adn.response.AdUnit;
import com.lormetix.adn.json.ArrayBinding;
import com.lormetix.adn.json.LiteralValue;
import com.lormetix.adn.json.TemplateExpression;
import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.json.TemplateParser;
import com.lormetix.adn.json.ValueParser;
import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.drawing.LayerGroup;
import com.lormetix.adn.touch.AdConfig2;
import com.lormetix.adn.touch.GestureDispatcher;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.layout.LayoutMeasurer;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.host.JsonReceiver;
import com.lormetix.adn.host.LoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply createView and createLayout. initialize has to run before any path that
 * reaches layout or styler, because bindAction, notifyLayoutChanged and getLayoutWidth dereference
 * them directly.
 */
public abstract class ViewNode implements JsonReceiver {
    /**
     * Built around this node in the constructor. Its locked flag is the node's bound state, and it
     * can consume a value (handleTap) or a data object (handleData) before the node applies it.
     */
    public final NodeController nodeController;
    /**
     * Final, so initEffects clears and refills this list rather than replacing it; clear keeps the
     * entries and calls reload on each.
     */
    public final List effects;
    /**
     * Holds the last literal applied per key. bindValue and applyData compare against it to skip
     * unchanged values, and rebindValues replays it.
     */
    public final Map values;
    /**
     * Holds the drawing parameters (colors, radii, stroke width, shadow, value arrays). The node
     * repaints only when one of its setters returns true.
     */
    public final LayerGroup updateTracker;
    /**
     * Non-null means the animations have been set up. startAnimations returns early while it is
     * set, and clear resets it to null.
     */
    public AnimationGroup animationGroup;
    /**
     * Starts as the immutable empty list so the loop in applyData can run before initAnimations.
     * initAnimations replaces it with a fresh list instead of adding to it.
     */
    public List animations;
    public LayoutMeasurer layout;
    public LayoutInfo styler;
    public ViewNodeListener listener;
    /**
     * Works as a start-once guard like animationGroup: startTransitions does nothing while it is
     * non-null, and clear nulls it.
     */
    public GestureDispatcher transitionRunner;
    public ChildCallback childCallback;
    public ContainerNode parent;
    public LoadListener host;
    public String nodeName;
    /**
     * Written only by action key "45" and read back through getOrderMode; nothing in this class
     * acts on it.
     */
    public int orderMode;
    /**
     * Set on the first applyCameraDistance call that finds a view, so the multiplier is applied at
     * most once instead of compounding on every rotation.
     */
    public boolean cameraDistanceSet = false;
    /**
     * 1 maps to INVISIBLE and 2 to GONE in setVisibilityState; any other value shows the view.
     */
    public int visibilityState = View.VISIBLE;
    /**
     * While true the view is kept GONE, and visibilityState is still recorded for when the node is
     * shown again.
     */
    public boolean hidden = false;
    /**
     * The last merged visibility sent to state listeners. Starting at -1 means the first computed
     * state always differs from it and is reported.
     */
    public int level = -1;
    public int layerIndex = -1;
    public List stateListeners;
    public StyleSet extras = new StyleSet();
    /**
     * Key-to-expression map filled by initMappings. applyData evaluates these against each data
     * object, and clear resets them.
     */
    public Map valueExpressions;
    public AdUnit[] rules;
    /**
     * Created on the first addBinding and keyed by AdUnit, so adding the same unit again replaces
     * its binding.
     */
    public Map bindings;
    /**
     * Taken from the AdNode's matchedFields in bindConfig and replayed through bindAction by
     * bindActions.
     */
    public Map actions;
    public View view;

    /**
     * Only the final containers and the controller are made here. The view, layout and styler stay
     * null until initialize.
     */
    public ViewNode() {
        animations = Collections.EMPTY_LIST;
        values = new HashMap();
        effects = new ArrayList(2);
        updateTracker = new LayerGroup();
        nodeController = new NodeController(this);
    }

    /**
     * Example: if the view reports a camera distance of 0, the fallback 1920 is used, and 1920 ×
     * 2.56576 ≈ 4926.26 is set.
     */
    public final void applyCameraDistance() {
        if (!this.cameraDistanceSet && this.view != null) {
            this.cameraDistanceSet = true;
            float cameraDistance = this.view.getCameraDistance();
            if (cameraDistance <= 0.0f) {
                cameraDistance = 1920.0f;
            }
            this.view.setCameraDistance(cameraDistance * 2.56576f);
        }
    }

    /**
     * Hands n to the layout's height setter, and does nothing before initialize has created the
     * layout.
     */
    public final void applyLayoutFlag(final int n) {
        if (this.layout != null) {
            this.layout.setHeight(n);
        }
    }

    /**
     * Hands n to the layout's width setter, and does nothing before initialize has created the
     * layout.
     */
    public final void applyLayoutWidth(final int n) {
        if (this.layout != null) {
            this.layout.setWidth(n);
        }
    }

    /**
     * Short-circuit order sets the precedence. A key that applyAction recognises never reaches the
     * styler or extras, and false means no handler took the key.
     */
    public final boolean bindAction(String s, TemplateNode nodeProp) {
        return this.handleAction(s, nodeProp)
        		|| this.styler.parseAttribute(s, nodeProp)
        		|| this.extras.setProperty(s, nodeProp);
    }

    /**
     * If the view, the host context or its gesture handler is missing, the call is dropped with no
     * error.
     */
    public final void bindGestureState(final int n) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        final ImageRequest hostContext = this.getHostContext();
        if (hostContext == null) {
            return;
        }
        final GestureHandler gestureHandler = hostContext.getGestureHandler();
        if (gestureHandler == null) {
            return;
        }
        gestureHandler.apply(view, n);
    }

    /**
     * Each binding's expression is evaluated against the data, and its string form is parsed as a
     * JSON array. A null result or a parse failure leaves that binding's earlier values unchanged.
     */
    public final void bindJsonArrays(final JSONObject jsonObject) {
        if (this.bindings != null && this.bindings.size() > 0) {
        	Iterator map_entrySetIterator = this.bindings.entrySet().iterator();
        	while(map_entrySetIterator.hasNext()) {
                final ArrayBinding arrayBinding = (ArrayBinding) ((Entry) map_entrySetIterator
                															.next()).getValue();
                if (arrayBinding == null) {
                    continue;
                }
                final Object evaluate = arrayBinding.getExpression().evaluate(jsonObject);
                if (evaluate == null) {
                    continue;
                }
                try {
                    arrayBinding.setValues(new JSONArray(evaluate.toString()));
                } catch (Throwable t) {}
            }
        }
    }

    /**
     * Resolves the node value asynchronously through the host's resource context, so a host must
     * be set. The callback stores the array and repaints only when the tracker reports a change.
     */
    public final void bindObjectValue(final TemplateNode nodeProp) {
        ValueParser.resolveIntArrayAsync(nodeProp, this.getHostContext().getResourceContext(),
        		new ValueParser.ResultCallback() {
            @Override
            public void accept(final Object[] array) {
                if (ViewNode.this.updateTracker.setValues(array)) {
                    ViewNode.this.invalidateDrawing();
                }
            }
        });
    }

    // Combines this node's state with its ancestors' states; the highest one wins, 2 being gone.
    public final int computeVisibility(int viewVisibility) {
        // A GONE view returns 2 at once, whatever the node's own or its ancestors' states are.
        if (viewVisibility != View.GONE) {
            int visibilityState = this.getVisibilityState();
            if (visibilityState != 2) {
                // An INVISIBLE view lifts a non-gone own state to 1 before the ancestors are
                // checked.
                if (viewVisibility == View.INVISIBLE) {
                    visibilityState = 1;
                }
                ViewNode viewNode = this;
                // Example: own state 0, parent 1, grandparent 2 gives 0, then 1, then 2, and the
                // loop stops at 2 without walking further up.
                do {
                    viewNode = viewNode.getParent();
                    if (viewNode == null) {
                        break;
                    }
                    final int parentState = viewNode.getVisibilityState();
                    if (parentState > visibilityState) {
                        visibilityState = parentState;
                    }
                } while (visibilityState != 2);
                return visibilityState;
            }
        }
        return 2;
    }

    public abstract LayoutMeasurer createLayout();

    public abstract View createView(final ImageRequest p0);

    /**
     * A null array leaves the current list unchanged. Otherwise every AnimationNode is created
     * first and each is then bound to the host as it stands and to this node.
     */
    public final void initAnimations(AdExtras[] adExtras) {
        if (adExtras == null) {
            return;
        }
        this.animations = new ArrayList(adExtras.length);
        for (AdExtras extra2 : adExtras) {
            this.animations.add(new AnimationNode(extra2));
        }
        Iterator aniIterator = animations.iterator();
        while(aniIterator.hasNext()) {
            ((AnimationNode) aniIterator.next()).bind(this.host, this);
        }
    }

    /**
     * Reads adNode.creatives, so adNode must not be null. Null creatives keep the existing
     * effects, and otherwise the list is rebuilt and each AdConfig2 registers its binders with the
     * current host.
     */
    public final void initEffects(AdNode adNode) {
        AdCreative[] creatives = adNode.creatives;
        if (creatives == null) {
            return;
        }
        if (!this.effects.isEmpty()) {
            this.effects.clear();
        }
        for (final AdCreative creative : creatives) {
            this.effects.add(new AdConfig2(creative));
        }
        Iterator creativeIterator = this.effects.iterator();
        while(creativeIterator.hasNext()) {
            ((AdConfig2) creativeIterator.next()).registerBinders(this.host, this);
        }
    }

    /**
     * Stores the result of copy() for each attribute expression. These stored expressions are the
     * ones applyData evaluates and clear resets. With no attributes, valueExpressions is left as
     * it was.
     */
    public final void initMappings(final AdNode adNode) {
        final int n = (adNode.attributes != null) ? adNode.attributes.size() : 0;
        if (n > 0) {
            this.valueExpressions = new HashMap(n);
            final Iterator iterator = adNode.attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                final Entry entry = (Entry) iterator.next();
                final String s = (String) entry.getKey();
                final TemplateExpression expression =
                        (TemplateExpression) ((TemplateExpression) entry.getValue()).copy();
                this.valueExpressions.put(s, expression);
                if (DebugFlags.isEnabled()) {
                    // Reaches the host's debug inspector, so a host must be set whenever debug
                    // flags are on.
                    this.host.getDebugInspector().trackAttribute(this, expression, s);
                }
            }
        }
    }

    /**
     * A View flagged willNotDraw skips its own drawing, so the flag is turned off first. Tracker
     * changes can then be painted by the node's view.
     */
    public final void invalidateDrawing() {
        View view = this.getView();
        if (view == null) {
            return;
        }
        if (view.willNotDraw()) {
            view.setWillNotDraw(false);
        }
        invalidateView();
    }

    public final void invalidateView() {
        View view = this.getView();
        if (view == null) {
            return;
        }
        view.invalidate();
    }

    /**
     * The index argument is a View visibility constant passed to computeVisibility. Without
     * listeners, level is not updated at all.
     */
    public final void notifyStateChanged(final View view, final int index) {
        if (this.stateListeners == null || this.stateListeners.size( ) <= 0) {
            return;
        }
        final int state = computeVisibility( index);
        if (state == this.level) {
            return;
        }
        final Iterator iterator = this.stateListeners.iterator();
        // Listeners receive the old level (−1 on the first report) and the new state. The field is
        // updated only after all of them have run.
        while (iterator.hasNext()) {
            ((StateListener) iterator.next()).onStateChanged(this, this.level, state);
        }
        this.level = state;
    }

    /**
     * Replays every stored value through bindAction and then runs one layout pass; with no stored
     * values, no layout pass runs.
     */
    public void rebindValues() {
        if (this.values.size() > 0) {
            final Iterator iterator = this.values.entrySet().iterator();
            while (iterator.hasNext()) {
                final Entry entry = (Entry) iterator.next();
                this.bindAction((String) entry.getKey(), (TemplateNode) entry.getValue());
            }
            notifyLayoutChanged();
        }
    }

    /**
     * Requires a bound node, a child callback, no existing group and at least one animation. Reads
     * parent directly, so a parent must be set.
     */
    public final void startAnimations() {
        if (isBound() == false) {
            return;
        }
        if (this.childCallback == null) {
            return;
        }
        if (this.animationGroup != null) {
            return;
        }
        if (animations == null || this.animations.size( ) <= 0) {
            return;
        }
        this.animationGroup = new AnimationGroup(this, this.childCallback);
        // The group is created even when the parent is not bound, but start is called here only
        // when it is. The non-null group then blocks later calls until clear.
        if (this.parent.isBound( )) {
            this.animationGroup.start(animations);
        }
    }

    /**
     * Runs when a listener is added, and does nothing unless the node is bound, has effects and
     * has not already built a dispatcher.
     */
    public void startTransitions() {
        if (isBound() == false) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (this.transitionRunner != null) {
            return;
        }
        if (effects.size( ) <= 0) {
            return;
        }
        this.transitionRunner = new GestureDispatcher(this, listener);
        this.transitionRunner.attachGestures(this.effects);
    }

    /**
     * Parses the unit's urls JSON into an expression. A null parse adds no binding, while the map
     * is still created.
     */
    public void addBinding(final AdUnit adUnit) {
        if (this.bindings == null) {
            this.bindings = new ConcurrentHashMap();
        }
        final TemplateExpression expression = TemplateParser.parseExpression((Object) adUnit.getUrlsJson());
        if (expression != null) {
            this.bindings.put(adUnit, new ArrayBinding(expression));
            if (DebugFlags.isEnabled()) {
                this.host.getDebugInspector().trackBinding(this, expression, adUnit);
            }
        }
    }

    public void applyConfig(NodeConfig config) {
    }

    /**
     * A null layer is ignored; otherwise the tracker copies the layer's parameters, and no repaint
     * is requested here.
     */
    public void applyDrawLayer(DrawLayer drawLayer) {
        if (drawLayer == null) {
            return;
        }
        this.updateTracker.copyFrom(drawLayer);
    }

    /**
     * Registers this node's rules with the host's registry before the controller dispatches.
     */
    public void attach() {
        this.host.getRuleRegistry().register(this.rules, this);
        if (this.nodeController != null) {
            this.nodeController.dispatch();
        }
    }

    /**
     * The steps run in order: label, controller info, effects, animations, mappings, then actions
     * and rules. Effects, animations and debug tracking all use the host as it stands at this
     * call.
     */
    public void bindConfig(final AdNode h) {
    	nodeName = h.label;
        nodeController.bindInfo(h);
        initEffects(h);
        initAnimations(h.extras);
        initMappings(h);
        actions = h.matchedFields;
        this.rules = h.units;
    }

    /**
     * Needs the layout from initialize. A layout pass runs here only when no values are stored
     * yet; otherwise later value updates run their own passes.
     */
    public void bindConfigFromNode(AdNode h) {
        if (h == null) {
            return;
        }
        layout.setAdjustable(h.hasAds);
        layout.setPropagateChanges(h.hasChildAds);
        bindHandlers(h);
        if (this.values.size() == 0) {
            notifyLayoutChanged();
        }
    }

    /**
     * Resolves the node as a color asynchronously and applies it as the stroke color, repainting
     * only if the color changed. A host context must exist.
     */
    public void bindIntValue(final TemplateNode nodeProp) {
        ValueParser.resolveColor(nodeProp, this.getHostContext().getResourceContext(),
        		new ValueParser.IntCallback() {
            @Override
            public void accept(final int color) {
                if (ViewNode.this.updateTracker.setStrokeColor(color)) {
                    ViewNode.this.invalidateDrawing();
                }
            }
        });
    }

    /**
     * An empty string or a missing host context drops the call. Otherwise the string is parsed as
     * a literal, resolved as a color and stored as the solid color.
     */
    public void bindTrigger(final String s) {
        final ImageRequest hostContext = this.getHostContext();
        if (!TextUtils.isEmpty(s) && hostContext != null) {
            ValueParser.resolveColor(TemplateParser.parseLiteral((Object) s), hostContext.getResourceContext(),
            		new ValueParser.IntCallback() {
                @Override
                public void accept(final int color) {
                    if (ViewNode.this.updateTracker.setSolidColor(color)) {
                        ViewNode.this.invalidateDrawing();
                    }
                }
            });
        }
    }

    /**
     * Sends each data field of the node through bindAction. A null node or empty fields do
     * nothing, and no layout pass runs here.
     */
    public final void bindHandlers(final AdNode adNode) {
        if (adNode == null) {
            return;
        }
        if ((adNode.dataFields == null) || (adNode.dataFields.isEmpty())) {
            return;
        }
        Iterator iterator2 = adNode.dataFields.entrySet().iterator();
        while(iterator2.hasNext()) {
            final Entry Map_StringToTemplateNode_entry = (Entry)iterator2.next();
            this.bindAction((String) Map_StringToTemplateNode_entry.getKey(), 
            				(TemplateNode) Map_StringToTemplateNode_entry.getValue());
        }
    }

    /**
     * Sends each stored action entry through bindAction without a layout pass; callers that need
     * layout must trigger it themselves.
     */
    public void bindActions() {
        if (actions == null || actions.size( ) <= 0) {
            return;
        }

        for (Entry String_TemplateNode_Entry : (Set<Entry>) actions.entrySet()) {
            bindAction((String) String_TemplateNode_Entry.getKey(),
            		(TemplateNode) String_TemplateNode_Entry.getValue());
        }
    }

    /**
     * Null values and values equal to the stored one are ignored. The value is stored before the
     * controller sees it, so a consumed value still counts as current.
     */
    public void bindValue(final String s, final Object o) {
        if (o == null) {
            return;
        }
        final LiteralValue parseLiteral = TemplateParser.parseLiteral(o);
        if (parseLiteral.equals(this.values.get(s))) {
            return;
        }
        this.values.put(s, parseLiteral);
        if (this.nodeController.handleTap(s, parseLiteral)) {
            return;
        }
        // An unbound node only records the value; rebindValues or a later update applies it. Each
        // applied value runs its own layout pass.
        if (isBound()) {
            this.bindAction(s, parseLiteral);
            notifyLayoutChanged();
        }
    }

    /**
     * The controller may consume the data first. Then effects, animations and array bindings
     * update, and the value expressions are evaluated last.
     */
    public void applyData(final JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0
                && !this.nodeController.handleData(jsonObject) && isBound()) {
            for (AdConfig2 effect : (List<AdConfig2>) this.effects) {
                effect.update(jsonObject);
            }
            for (AnimationNode animation : (List<AnimationNode>) this.animations) {
                animation.update(jsonObject);
            }
            bindJsonArrays(jsonObject);
            if (this.valueExpressions != null && this.valueExpressions.size() != 0) {
                // With no stored values yet every evaluated value is applied, even if equal.
                final boolean firstBinding = this.values.size() == 0;
                boolean changed = false;
                for (Entry entry : (Set<Entry>) this.valueExpressions.entrySet()) {
                    final Object evaluate = ((TemplateExpression) entry.getValue()).evaluate(jsonObject);
                    if (evaluate == null) {
                        continue;
                    }
                    final LiteralValue parseLiteral = TemplateParser.parseLiteral(evaluate);
                    final String key = (String) entry.getKey();
                    if (!firstBinding && parseLiteral.equals(this.values.get(key))) {
                        continue;
                    }
                    this.values.put(key, parseLiteral);
                    this.bindAction(key, parseLiteral);
                    changed = true;
                }
                // One layout pass covers all keys changed in this call; with no change, layout is
                // left alone.
                if (changed) {
                    notifyLayoutChanged();
                }
            }
        }
    }

    /**
     * Resets runtime state so the node can be rebound. Configuration such as expressions,
     * bindings, rules and animations is kept, and effects and expressions only have their own
     * state reset.
     */
    public void clear() {
        this.nodeController.reset();
        this.view = null;
        this.layout = null;
        this.values.clear();
        this.extras = new StyleSet();
        this.listener = null;
        this.transitionRunner = null;
        final List effects = this.effects;
        int n;
        if (effects == null) {
            n = 0;
        } else {
            n = effects.size();
        }
        for (int i = 0; i < n; ++i) {
            final AdConfig2 adConfig2 = (AdConfig2) this.effects.get(i);
            if (adConfig2 != null) {
                adConfig2.reload();
            }
        }
        this.childCallback = null;
        this.animationGroup = null;
        this.stateListeners = null;
        if (this.valueExpressions == null || this.valueExpressions.size() <= 0) {
            return;
        }
        final Iterator iterator = this.valueExpressions.entrySet().iterator();
        while (iterator.hasNext()) {
            ((TemplateExpression)
            			((Entry)iterator.next())
            			.getValue())
            .reset();
        }
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is notified twice.
     */
    public void addStateListener(final StateListener stateListener) {
        if (stateListener == null) {
            return;
        }
        if (this.stateListeners == null) {
            this.stateListeners = new ArrayList();
        }
        this.stateListeners.add(stateListener);
    }

    /**
     * Replaces any earlier listener and then tries to start transitions. If a dispatcher already
     * exists, it keeps the listener it was built with.
     */
    public void addUpdateListener(final ViewNodeListener listener) {
        this.listener = listener;
        this.startTransitions();
    }

    public int getLayerIndex() {
        return this.layerIndex;
    }

    public final ContainerNode getParent( ) {
        return parent;
    }

    public LayoutInfo getStyler( ) {
        return styler;
    }

    public DrawLayer getUpdateTracker() {
        return updateTracker;
    }

    public List getEffects() {
        return effects;
    }

    /**
     * This and the three methods below call invalidateView, not invalidateDrawing, so a view
     * marked willNotDraw stays marked.
     */
    public void invalidateIfChanged(final int n) {
        if (this.updateTracker.setSolidColor(n)) {
            this.invalidateView();
        }
    }

    public void invalidateIfDirty(final int n) {
        if (this.updateTracker.setStrokeColor(n)) {
            this.invalidateView();
        }
    }

    public void invalidateIfIntsChanged(final int[] array) {
        if (this.updateTracker.setRadii(array)) {
            this.invalidateView();
        }
    }

    public void invalidateIfUpdated(final int n) {
        if (this.updateTracker.setStrokeWidth(n)) {
            this.invalidateView();
        }
    }

    /**
     * True from the end of initialize onward, since that is where the controller is locked.
     */
    public boolean isBound() {
        return this.nodeController.isLocked();
    }

    /**
     * Requires the layout, so it can only be used after initialize.
     */
    public void notifyLayoutChanged() {
        this.layout.applyViewLayout();
    }

    @Override
    public void onJsonProperty(String String, JSONObject JSONObject) {
    }

    /**
     * Used by action key "20" with the parsed paddings; a change turns drawing on and repaints.
     */
    public void onValuesChanged(Object[] Object) {
        if (this.updateTracker.setValues(Object)) {
            this.invalidateDrawing();
        }
    }

    /**
     * Used by action key "67" with the parsed border widths; a change to the tracker's shadow
     * parameters turns drawing on and repaints.
     */
    public void relayoutIfIntsChanged(int[] params) {
        if (this.updateTracker.setShadowParams(params)) {
            this.invalidateDrawing();
        }
    }

    /**
     * Returns null if there is no view, it is not shown, or no part of it is visible. Otherwise
     * the visible rectangle is shifted by the gap between its screen and window positions.
     */
    public Rect getScreenRect() {
        View view = this.getView();
        if (view == null) {
            return null;
        } else if (!view.isShown()) {
            return null;
        } else {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return null;
            } else {
                int[] screenCoords = new int[2];
                view.getLocationOnScreen(screenCoords);
                int[] localCoords = new int[2];
                view.getLocationInWindow(localCoords);
                // Example: screen position (20,130) and window position (20,30) give dx 0 and dy
                // 100, so the rectangle moves 100 pixels down.
                int dx = screenCoords[0] - localCoords[0];
                if (dx != 0) {
                    rect.right = rect.right + dx;
                    rect.left = rect.left + dx;
                }

                int dy = screenCoords[1] - localCoords[1];
                if (dy != 0) {
                    rect.bottom = rect.bottom + dy;
                    rect.top = rect.top + dy;
                }

                return rect;
            }
        }
    }

    public void setHost(LoadListener loadListener) {
        this.host = loadListener;
    }

    public LoadListener getHost() {
        return host;
    }

    public final int getVisibilityState() {
        return visibilityState;
    }

    /**
     * Order matters. The view needs the host context, createStyler may read the layout made just
     * before it, and locking comes last so isBound becomes true only once everything exists.
     */
    public void initialize() {
        View view = this.createView(getHostContext());
        this.view = view;
        ((NodeAwareView) view).setViewNode( this);
        this.prepareLayout();
        this.layout = this.createLayout();
        this.styler = this.createStyler(this.view);
        this.nodeController.setLocked(true);
    }

    /**
     * Hiding forces GONE without touching visibilityState, and showing again reapplies the stored
     * state through setVisibilityState.
     */
    public void setHidden(boolean bln) {
        this.hidden = bln;
        if (bln) {
            View view = this.getView();
            if (view != null) {
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            this.setVisibilityState(this.visibilityState);
        }
    }

    public void setLayerIndex(int n) {
        this.layerIndex = n;
    }

    /**
     * Null is ignored, so this cannot detach a node; the controller is given the same parent.
     */
    public final void setParent(ContainerNode containerNode) {
        if (containerNode == null) {
            return;
        }
        this.parent = containerNode;
        this.nodeController.setParent(containerNode);
    }

    public View getView() {
        return view;
    }

    public LayoutMeasurer getLayout() {
        return layout;
    }

    /**
     * Null when no host is set. Callers such as bindObjectValue and bindIntValue dereference the
     * result without checking.
     */
    public final ImageRequest getHostContext() {
        LoadListener loadListener = host;
        if (loadListener == null) {
            return null;
        }
        return loadListener.getHostContext();
    }

    public int getOrderMode() {
        return orderMode;
    }

    public NodeController getNodeController() {
        return nodeController;
    }

    public int getLayoutWidth() {
        return this.layout.getMeasuredWidth();
    }

    public int getLayoutHeight() {
        return this.layout.getMeasuredHeight();
    }

    public final void prepareLayout() {
    }

    public StyleSet getExtras() {
        return extras;
    }

    /**
     * Asks the parent's layout for a config when a parent is set, or else the node's own layout,
     * and passes this.view in either case.
     */
    public LayoutInfo createStyler(View view) {
        if (parent != null) {
            return parent.getLayout().createLayoutConfig(this.view);
        } else {
            return layout.createLayoutConfig(this.view);
        }
    }

    /**
     * Uses the parent size recorded in the styler, so the styler must exist.
     */
    public boolean handleAction(String String_Action, TemplateNode nodeProp) {
        return this.applyAction(String_Action, nodeProp, 
        						this.styler.getParentWidth(), this.styler.getParentHeight());
    }

    /**
     * Returns true for every recognised key, even when parsing yields null and nothing is applied.
     * Unknown keys return false so bindAction moves on.
     */
    public final boolean applyAction(String String_Action, TemplateNode nodeProp,
    						int styler_m, int styler_b) {
        switch(String_Action) {
            case "19": {
            	bindIntValue(nodeProp);
            	break;
            }
            case "82": {
                // A null range from the parser leaves the layout's height range as it was.
                final int[] setHeightRange = ValueParser.parseIntRange(nodeProp);
                if (setHeightRange != null) {
                    this.layout.setHeightRange(setHeightRange);
                }
                break;
            }
            case "47": {
            	bindTrigger(nodeProp.toString());
                break;
            }
            case "16": {
            	invalidateIfChanged(ValueParser.getColor(nodeProp));
                break;
            }
            case "49": {
                Pair setScale = ValueParser.parseFloatPair(nodeProp);
                if (setScale != null) {
                	setScale((Float) setScale.first, (Float) setScale.second);
                }
                break;
            }
            case "40": {
            	// Dimension keys build EdgeInsets from the parent size and the host's screen size,
            	// so they need a host.
            	setPivotX(nodeProp.asDimension().evaluateWith(new EdgeInsets(styler_m, styler_b, 
                        getHost().getScreenWidth(), getHost().getScreenHeight())));
                break;
            }
            case "41": {
                setPivotY(nodeProp.asDimension()
                				  .evaluateWith(new EdgeInsets(styler_m, styler_b, 
                				 				getHost().getScreenWidth(), getHost().getScreenHeight())));
                break;
            }
            case "48": {
                Pair setTranslation = ValueParser.parseFloatPairOrScale(nodeProp);
                if (setTranslation != null) {
                	setTranslation( (Float) setTranslation.first, (Float) setTranslation.second);
                }
                break;
            }
            case "37": {
            	bindObjectValue(nodeProp);
                break;
            }
            case "67": {
            	relayoutIfIntsChanged(ValueParser.parseBorderWidths(nodeProp, 
            										new EdgeInsets(styler_m, styler_b, 
            					                        this.getHost().getScreenWidth(), 
            					                        this.getHost().getScreenHeight())));
                break;
            }
            case "65": {
            	// Called with no JSON objects, so the value is read from the node alone.
            	setRotationX(nodeProp.asFloat(new JSONObject[0]));
                break;
            }
            case "66": {
            	setRotationY(nodeProp.asFloat(new JSONObject[0]));
                break;
            }
            case "42": {
            	setRotation(nodeProp.asFloat(new JSONObject[0]));
                break;
            }
            case "20": {
            	onValuesChanged(ValueParser.parsePaddings(nodeProp, 
            								new EdgeInsets(styler_m, styler_b, 
            				                this.getHost().getScreenWidth(), this.getHost().getScreenHeight())));
                break;
            }
            case "26": {
            	// The int is passed through to the host's gesture handler.
            	bindGestureState(nodeProp.asInt());
                break;
            }
            case "18": {
            	invalidateIfUpdated(nodeProp.asDimension()
										.evaluateWith( new EdgeInsets(styler_m, 
																	  styler_b, 
																	  this.getHost().getScreenWidth(), 
																	  this.getHost().getScreenHeight())));
                break;
            }
            case "viewTag": {
            	// The tag is the node's string form; without a view it is dropped.
            	final View view = this.getView();
            	if (view != null) {
            		view.setTag(nodeProp.toString());
                }
                break;
            }
            case "45": {
            	// Only stores the value; nothing on the view changes.
            	this.orderMode = nodeProp.asInt();
                break;
            }
            case "17": {
            	setAlpha(nodeProp.asFloat(new JSONObject[0]));
                break;
            }
            case "81": {
                // A null range from the parser leaves the layout's width range as it was.
                final int[] setWidthRange = ValueParser.parseIntRange(nodeProp);
                if (setWidthRange != null) {
                    this.layout.setWidthRange(setWidthRange);
                }
                break;
            }
            case "15" : {
            	setVisibilityState(nodeProp.asInt());
                break;
            }
            default: {
            	return false;
            }
        }
        return true;
    }

    public final void setAlpha(final float alpha) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public final void setPivotX(final int pivotX) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        view.setPivotX((float) pivotX);
    }

    public final void setPivotY(final int pivotY) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        view.setPivotY((float) pivotY);
    }

    public final void setRotation(final float rotation) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        view.setRotation(rotation);
    }

    public final void setRotationX(final float rotationX) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        this.applyCameraDistance();
        view.setRotationX(rotationX);
    }

    public final void setRotationY(final float rotationY) {
        final View view = this.getView();
        if (view == null) {
            return;
        }
        this.applyCameraDistance();
        view.setRotationY(rotationY);
    }

    /**
     * A null component leaves that axis at its current scale; setTranslation below follows the
     * same rule.
     */
    public final void setScale(final Float n, final Float n2) {
        final View view = this.getView();
        if (view != null) {
            if (n != null) {
                view.setScaleX(n);
            }
            if (n2 != null) {
                view.setScaleY(n2);
            }
        }
    }

    public final void setTranslation(final Float n, final Float n2) {
        final View view = this.getView();
        if (view != null) {
            if (n != null) {
                view.setTranslationX(n);
            }
            if (n2 != null) {
                view.setTranslationY(n2);
            }
        }
    }

    /**
     * The state is always stored, even while hidden or before a view exists. setVisibility is
     * called only when the view's current value differs.
     */
    public void setVisibilityState(int n) {
        visibilityState = n;
        if (hidden == false) {
            final View view = getView();
            if (view != null) {
                switch (n) {
                    default:
                        if (view.getVisibility() == View.VISIBLE) {
                            break;
                        }
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        if (view.getVisibility() == View.INVISIBLE) {
                            break;
                        }
                        view.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        final View view2 = view;
                        if (view2.getVisibility() == View.GONE) {
                            break;
                        }
                        view2.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * True only for state 0, so 1 or 2 count as not visible.
     */
    public final boolean shouldBeVisible() {
        return visibilityState == 0;
    }

    /**
     * Prefers the array last bound from data and falls back to the unit's static urls. The
     * bindings map must already exist from addBinding.
     */
    public JSONArray resolveUrls(AdUnit adUnit) {
        if (adUnit == null) {
            return null;
        }
        ArrayBinding arrayBinding = (ArrayBinding) bindings.get(adUnit);
        if (arrayBinding != null) {
            JSONArray values = arrayBinding.getValues();
            if (values != null) {
                return values;
            }
        }
        return adUnit.urls;
    }

    /**
     * index is the previous level, which is −1 on the first report, and newState is the merged
     * visibility from computeVisibility.
     */
    public static interface StateListener {
        void onStateChanged(ViewNode viewNode, int index, int newState);
    }

    public static interface ViewNodeListener extends NodeListener {
    }

    /**
     * Passed to AnimationGroup in startAnimations; without one, animations never start.
     */
    public static interface ChildCallback {
        void onAnimationEvent(ViewNode viewNode, AnimationNode animationNode);
    }

    public static interface ViewProvider {
        ViewNode getNode();
    }
}
