/*
 * Exposes one permission name string as a constant under Manifest.permission.
 */
package com.quarebex.jerrypartner;

public final class Manifest {

    public static final class permission {
        public static final String jerrypartner = "getui.permission.GetuiService.com.quarebex.jerrypartner";
    }
}
