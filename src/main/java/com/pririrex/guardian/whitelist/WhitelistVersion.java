/*
 * Holds one whitelist version read by Jackson from JSON: the blacklist by manufacturer then model,
 * graylisted major OS versions by manufacturer, the whitelist by model, and a maximum phone screen
 * size. Each map getter returns an empty map when its field is absent, otherwise a new shallow
 * copy, so callers may change the returned map without touching this object.
 */
package com.pririrex.guardian.whitelist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WhitelistVersion {

    @JsonProperty("BLACKLIST")
    private Map<String, Map<String, Device>> blacklist;

    @JsonProperty("GRAYLIST")
    private Map<String, List<Integer>> graylist;

    @JsonProperty("WHITELIST")
    private Map<String, Device> whitelist;

    @JsonProperty("MAX_PHONE_SCREEN_CONFIG")
    private float maxPhoneScreen = -1f;

    public Map<String, Map<String, Device>> getBlacklist() {
        if (this.blacklist == null) {
            return new HashMap<String, Map<String, Device>>();
        }
        return new HashMap<String, Map<String, Device>>(this.blacklist);
    }

    public Map<String, List<Integer>> getGraylist() {
        if (this.graylist == null) {
            return new HashMap<String, List<Integer>>();
        }
        return new HashMap<String, List<Integer>>(this.graylist);
    }

    public float getMaxPhoneScreen() {
        return maxPhoneScreen;
    }

    public Map<String, Device> getWhitelist() {
        if (this.whitelist == null) {
            return new HashMap<String, Device>();
        }
        return new HashMap<String, Device>(this.whitelist);
    }

}
