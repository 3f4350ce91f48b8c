// Stand-in for the outside charger lock-screen SDK: shows no lock screen, only keeps the enabled flag.
package com.google.android.gms.charger;

public class ChargerSdk {

    private static boolean lockerEnabled;

    public static boolean isLockerEnabled() {
        return lockerEnabled;
    }

    public static void setLockerEnabled(boolean enabled) {
        lockerEnabled = enabled;
    }
}
