// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Chat formatting codes; toString() is the section sign and the code character, as in the game.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'),
    UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char formattingCode;

    TextFormatting(char formattingCode) {
        this.formattingCode = formattingCode;
    }

    @Override
    public String toString() { return "\u00a7" + formattingCode; }
}
