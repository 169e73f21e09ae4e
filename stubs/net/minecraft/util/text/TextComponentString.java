// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) {
        this.text = text == null ? "" : text;
    }

    /** getText */
    public String func_150265_g() { return text; }

    public String func_150261_e() { return text; }

    public ITextComponent func_150259_f() {
        TextComponentString copy = new TextComponentString(text);
        for (ITextComponent sibling : siblings) copy.func_150257_a(sibling.func_150259_f());
        return copy;
    }
}
