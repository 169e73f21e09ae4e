// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package org.lwjgl.input;

public class Keyboard {
    public Keyboard() {}
    public static int KEY_DOWN;
    public static int KEY_ESCAPE;
    public static int KEY_HOME;
    public static int KEY_LEFT;
    public static int KEY_R;
    public static int KEY_RIGHT;
    public static int KEY_UP;
    public static void enableRepeatEvents(boolean p0) { }
}
