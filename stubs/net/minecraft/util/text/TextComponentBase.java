// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> siblings = new ArrayList<ITextComponent>();

    public ITextComponent func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    public ITextComponent func_150258_a(String text) {
        return func_150257_a(new TextComponentString(text));
    }

    public List<ITextComponent> func_150253_a() { return siblings; }

    public String func_150260_c() {
        StringBuilder text = new StringBuilder(func_150261_e());
        for (ITextComponent sibling : siblings) text.append(sibling.func_150260_c());
        return text.toString();
    }

    public String func_150254_d() { return func_150260_c(); }

    /** Iterates this component and then, depth first, its siblings. */
    public Iterator<ITextComponent> iterator() {
        List<ITextComponent> all = new ArrayList<ITextComponent>();
        all.add(this);
        for (ITextComponent sibling : siblings) {
            for (ITextComponent part : sibling) all.add(part);
        }
        return all.iterator();
    }

    @Override
    public String toString() { return func_150260_c(); }
}
