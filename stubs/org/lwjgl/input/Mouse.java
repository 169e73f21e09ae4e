// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package org.lwjgl.input;

public class Mouse {
    public Mouse() {}
    public static int getEventDWheel() { return 0; }
    public static int getEventX() { return 0; }
    public static int getEventY() { return 0; }
}
