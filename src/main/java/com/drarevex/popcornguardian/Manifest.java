/*
 * Holds the app-specific C2D_MESSAGE permission name used for cloud-to-device messaging.
 */
package com.drarevex.popcornguardian;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.drarevex.popcornguardian.permission.C2D_MESSAGE";
    }
}
