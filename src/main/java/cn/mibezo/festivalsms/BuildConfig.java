package cn.mibezo.festivalsms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
