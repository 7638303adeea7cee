// Stand-in for the Ogury SDK's log switch (not served to this build): keeps the level it is given.
package com.ogury.core;

public class OguryLog {
    public enum Level { DEBUG, ERROR }

    private static Level level = Level.ERROR;

    public static void enable(Level value) { level = value; }
}
