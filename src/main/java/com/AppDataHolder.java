package com;

/**
 * Holds the app data kept in memory between loads. SplashActivity drops it before each load so the
 * freshly loaded state replaces it.
 */
public class AppDataHolder {

    public static volatile Object cache;
}
