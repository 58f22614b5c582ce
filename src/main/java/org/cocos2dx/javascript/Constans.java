/*
 * Compile-time String constants, so javac copies their values into each class that reads them:
 * after changing one, rebuild those classes too.
 */
package org.cocos2dx.javascript;

/**
 * The app's Pangle (CSJ) ids. No real ids are known, so these are placeholders, one for each
 * slot: put the app's own ids here.
 */
public class Constans {
    public static final String SDK_ADAPPID = "5000000";
    public static final String SDK_INTERSTIAL_ID = "900000001";
    public static final String SDK_ExpressAdID = "900000002";
    public static final String VIDEO_POSITION_ID = "900000003";
    public static final String SDK_FULLAD_ID = "900000004";
}
