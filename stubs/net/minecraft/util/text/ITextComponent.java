// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A chat text: its own text plus appended siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends Iterable<ITextComponent> {
    /** appendSibling */
    ITextComponent func_150257_a(ITextComponent sibling);

    /** appendText */
    ITextComponent func_150258_a(String text);

    /** getSiblings */
    List<ITextComponent> func_150253_a();

    /** getUnformattedComponentText: this component's own text only */
    String func_150261_e();

    /** getUnformattedText: own text followed by every sibling's */
    String func_150260_c();

    /** getFormattedText (no styles are kept here, so the same as the unformatted text) */
    String func_150254_d();

    /** createCopy */
    ITextComponent func_150259_f();
}
