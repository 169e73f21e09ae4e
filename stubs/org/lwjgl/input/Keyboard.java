// Stand-in for LWJGL's Keyboard, for this project's console host: the key codes, the key event being
// handled (set by the host when a key is typed) and the keys held down.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_NONE = 0;
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_TAB = 15;
    public static final int KEY_R = 19;
    public static final int KEY_RETURN = 28;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_NUMPADENTER = 156;
    public static final int KEY_RCONTROL = 157;
    public static final int KEY_HOME = 199;
    public static final int KEY_UP = 200;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;
    public static final int KEY_END = 207;
    public static final int KEY_DOWN = 208;
    public static final int KEY_DELETE = 211;

    private static final Set<Integer> held = new HashSet<Integer>();
    private static int eventKey;
    private static char eventCharacter;
    private static boolean eventKeyState;

    private Keyboard() {}

    /** enableRepeatEvents: the host sends each key once, so there is nothing to repeat */
    public static void enableRepeatEvents(boolean enable) { }

    /**
     * A key counts as held here only if it was sent down through setEvent. LWJGL reads the real
     * keyboard and throws IllegalStateException until Keyboard is created.
     */
    public static boolean isKeyDown(int key) { return held.contains(key); }

    public static int getEventKey() { return eventKey; }

    public static char getEventCharacter() { return eventCharacter; }

    public static boolean getEventKeyState() { return eventKeyState; }

    /** The host: the key event a screen handles next (pressed when down is true). */
    public static void setEvent(int key, char character, boolean down) {
        eventKey = key;
        eventCharacter = character;
        eventKeyState = down;
        if (down) {
            held.add(key);
        } else {
            held.remove(key);
        }
    }
}
