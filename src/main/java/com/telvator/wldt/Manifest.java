/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package com.telvator.wldt;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.telvator.wldtgoogfree.permission.C2D_MESSAGE";
    }
}
