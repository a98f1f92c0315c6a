package com.pririrex.guardian.whitelist;

import java.util.HashMap;

/**
 * Concrete map type from app version to its {@link WhitelistVersion}.
 */
public class WhitelistVersions extends HashMap<String, WhitelistVersion> {
}
