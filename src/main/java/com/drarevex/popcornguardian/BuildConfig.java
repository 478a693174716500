package com.drarevex.popcornguardian;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
