package com.garronex.lyzt.byledou.u96;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
