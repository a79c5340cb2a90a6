package com.bellator.wb;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
