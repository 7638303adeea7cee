package com.lormetix.adn.response;

import org.json.JSONObject;

/**
 * Mutable result the parser fills while it walks the node tree.
 */
public class AdResponse2 {
    public int flags;
    public boolean flagged;
    public AdNode node;
    public JSONObject extras;
}
