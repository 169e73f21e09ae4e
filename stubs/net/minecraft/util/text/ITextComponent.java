// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A chat text: its own text plus appended siblings.
package net.minecraft.util.text;

public interface ITextComponent {
    /** appendSibling */
    ITextComponent func_150257_a(ITextComponent sibling);

    /** getUnformattedComponentText: this component's own text only */
    String func_150261_e();

    /** getUnformattedText: own text followed by every sibling's */
    String func_150260_c();
}
