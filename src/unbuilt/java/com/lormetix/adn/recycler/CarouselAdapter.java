/*
 * Supplies a RecyclerView with item views built from ad node descriptors. In circular mode a JSON
 * array sets the item count and each entry's "childIndex" picks the descriptor to build. Otherwise
 * there is one item per descriptor, and every JSON object passed to addItems is replayed onto each
 * bound item. Positions are wrapped by itemCount, so looping can report Integer.MAX_VALUE items
 * over a small set. Each built item node becomes a child of the owning CarouselWidget, and a
 * shared listener is forwarded to items with the wrapped position added as "viewIndex".
 */
package com.lormetix.adn.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.adn.node.NodeFactory;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdNode;
import com.lormetix.adn.touch.AdConfig2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarouselAdapter extends RecyclerView.Adapter {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ViewNode view;
        public ViewNode.ViewNodeListener itemListener;
        /**
         * Forwards each callback only while an itemListener is set; with none, shouldHandle
         * answers false and the other callbacks do nothing.
         */
        public final ViewNode.ViewNodeListener wrappedListener = new ViewNode.ViewNodeListener() {
            @Override
            public boolean shouldHandle(ViewNode view, AdConfig2 config) {
                if (itemListener == null) return false;
                // Add the view index to the config
                config.putField("viewIndex", computeViewIndex());
                return itemListener.shouldHandle(view, config);
            }
            @Override
            public void onStart(ViewNode view, AdConfig2 config) {
                if (itemListener == null) return;
                // Add the view index to the config
                config.putField("viewIndex", computeViewIndex());
                itemListener.onStart(view, config);
            }
            @Override
            public void onEnd(ViewNode view, AdConfig2 config) {
                if (itemListener == null) return;
                // Add the view index to the config
                config.putField("viewIndex", computeViewIndex());
                itemListener.onEnd(view, config);
            }
            // Reaches the adapter through the item view's current parent RecyclerView. Example:
            // looping with itemCount 3, layout position 7 gives 7 % 3 = 1.
            public final int computeViewIndex() {
                CarouselAdapter adapter = (CarouselAdapter)((RecyclerView)itemView.getParent()).getAdapter();
                // Wrap the layout position by the adapter's item count
                int count = adapter.itemCount;
                return getLayoutPosition()%count;
            }
        };

        public ItemViewHolder(View view) {
            super(view);
            // Placeholder holders carry no node, so onBindViewHolder skips them.
            this.view = null;
        }

        public ItemViewHolder(ViewNode view) {
            super(view.getView());
            this.view = view;
        }

    }

    public ViewNode.ViewNodeListener listener;
    public final boolean circular;
    public final AdNode[] descriptors;
    public final NodeFactory creator;
    public final CarouselWidget owner;
    /**
     * JSON objects added in non-circular mode, kept in arrival order and reapplied to each item on
     * bind.
     */
    public final List pendingItems = new ArrayList();
    public JSONArray itemsJson;
    /**
     * Number of distinct items; positions reported to the RecyclerView are reduced modulo this
     * value.
     */
    public int itemCount;
    public boolean looping = false;

    public CarouselAdapter(boolean circular, AdNode[] descriptors,
            NodeFactory creator, CarouselWidget owner) {
        this.circular = circular;
        this.descriptors = descriptors;
        this.creator = creator;
        this.owner = owner;
        // Circular adapters start with zero items until addItems delivers the array.
        if (!circular) {
            itemCount = descriptors.length;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public int getItemCount() {
        // Zero items reports 0 even when looping; otherwise looping reports Integer.MAX_VALUE so
        // the list scrolls practically without end.
        return itemCount > 0 ? (looping ? Integer.MAX_VALUE : itemCount) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the empty case, which onCreateViewHolder turns into a placeholder view.
        if (itemCount <= 0) return -1;
        // Wrap the index
        int index = position%itemCount;
        // The view type is the index of the box that the item view represents
        return circular ? itemsJson.optJSONObject(index).optInt("childIndex") : index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    public boolean isCircular() {
        return circular;
    }

    public void onBindViewHolder(ItemViewHolder view, int position) {
        if (view.view == null) return;
        if (itemCount > 0) {
            if (circular) {
                // Each position shows the array entry at its wrapped index, e.g. position 5 with 3
                // entries uses entry 2.
                view.view.updateFromJson(itemsJson.optJSONObject(position%itemCount));
            }
            else {
                // All pending objects are applied in order, so later objects update the node after
                // earlier ones.
                for (Object json : pendingItems) {
                    view.view.updateFromJson((JSONObject)json);
                }
            }
        }
        // Update the view with the listener
        if ((view.itemListener = listener) != null) {
            view.view.addUpdateListener(view.wrappedListener);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewNode node = null;
        if (viewType >= 0) {
            // viewType is used directly as an index into descriptors, so circular "childIndex"
            // values have to lie within that array.
            node = creator.createNodeTree(owner.getHost(), descriptors[viewType], owner, viewType);
        }
        if (node != null) {
            // Initialize the view
            owner.addChild(node);
            node.setHost(owner.getHost());
            node.attach();
            owner.notifyChildAdded(node);
            // Do layout
            node.getLayout().layoutView(parent.getMeasuredWidth(), parent.getMeasuredHeight(),
                owner.getHost().getDensity(), owner.getHost().getScaledDensity());
            return new ItemViewHolder(node);
        }
        // Create an empty placeholder view
        return new ItemViewHolder(new View(parent.getContext()));
    }

    public void addItems(Object data) {
        if (circular) {
            // Circular data replaces the whole array rather than appending; null leaves zero
            // items.
            itemsJson = (JSONArray)data;
            itemCount = itemsJson == null ? 0 : itemsJson.length();
        }
        else {
            // Non-circular data leaves itemCount unchanged; it only joins the objects replayed on
            // every bind.
            pendingItems.add((JSONObject)data);
        }
        notifyDataSetChanged();
    }

    public void setListener(ViewNode.ViewNodeListener listener) {
        // Setting the same listener again skips the full rebind.
        if (listener == this.listener) {
            return;
        }
        this.listener = listener;
        // Force-update the view cells with the listener
        notifyDataSetChanged();
    }

}
