package com.tencent.game.qqrestaurant;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
