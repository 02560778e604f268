package com.belvoria.mh3gsim;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
