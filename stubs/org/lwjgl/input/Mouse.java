// Stand-in for LWJGL's Mouse, for this project's console host: the mouse event being handled (set by the
// host when it clicks or scrolls). Positions are in window pixels, y counted from the bottom as LWJGL does.
package org.lwjgl.input;

public class Mouse {
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static int eventX;
    private static int eventY;
    private static int eventDWheel;

    private Mouse() {}

    public static int getEventButton() { return eventButton; }

    public static boolean getEventButtonState() { return eventButtonState; }

    public static int getEventX() { return eventX; }

    public static int getEventY() { return eventY; }

    public static int getEventDWheel() { return eventDWheel; }

    /** The host: a mouse event (button -1 for none; dWheel 120 per notch, positive away from the user). */
    public static void setEvent(int button, boolean pressed, int x, int y, int dWheel) {
        eventButton = button;
        eventButtonState = pressed;
        eventX = x;
        eventY = y;
        eventDWheel = dWheel;
    }
}
