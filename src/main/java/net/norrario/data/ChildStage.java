package net.norrario.data;

public enum ChildStage {
    BABY,
    CHILD,
    ADULT;

    /** Only a BABY keeps its parents from having another child. */
    public boolean blocksNewChild() {
        return this == BABY;
    }

    /** Like valueOf, but case-insensitive and never throws; null, empty or unknown values give BABY. */
    public static ChildStage safeValueOf(String value) {
        if (value != null) {
            String trimmed = value.trim();
            for (ChildStage stage : values()) {
                if (stage.name().equalsIgnoreCase(trimmed)) {
                    return stage;
                }
            }
        }
        return BABY;
    }
}
