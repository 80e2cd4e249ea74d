/*
 * Holds the name of the custom TT_PANGOLIN permission as a string constant that code can refer to.
 */
package com.zenrofen.etcar;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.zenrofen.etcar.openadsdk.permission.TT_PANGOLIN";

        public permission() {
        }
    }
}
