package com.briribex.peoplewar.bd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
