package com.evronor.brunella;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
