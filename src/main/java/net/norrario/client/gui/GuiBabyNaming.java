/*
 * Shows a client screen for naming a newborn. The constructor copies the child id, gender and
 * suggested name from the prompt packet. Initialization builds a 32-character text field, filled
 * with the suggestion if there is one, plus Confirm and Cancel buttons. Each tick or handled
 * keystroke enables Confirm only while the trimmed text is non-empty. Confirming, by button or
 * Enter, sends the child id and trimmed name to the server and closes the screen, while Cancel
 * closes it without sending anything. Gender is only displayed, never edited.
 */
package net.norrario.client.gui;

import java.io.IOException;
import java.util.UUID;

import net.norrario.network.NetworkHandler;
import net.norrario.network.PacketBabyNameSubmit;
import net.norrario.network.PacketBabyNamingPrompt;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiBabyNaming extends GuiScreen {
    private static final int ID_CONFIRM = 1;
    private static final int ID_CANCEL = 2;

    private final UUID childId;
    private final String gender;
    private final String suggestedName;
    private GuiTextField nameField;
    private GuiButton confirmButton;

    /**
     * Only reads the prompt's three values; the field and buttons exist only after initialization,
     * which is why the input handlers check them for null.
     */
    public GuiBabyNaming(PacketBabyNamingPrompt prompt) {
        this.childId = prompt.getChildId();
        this.gender = prompt.getGender();
        this.suggestedName = prompt.getSuggestedName();
    }

    @Override
    public void func_73866_w_() {
        // Key repeat lets a held key such as Backspace act repeatedly in the field; it is switched
        // off again when the screen closes.
        Keyboard.enableRepeatEvents(true);
        // Initialization also runs on resize, so old buttons are cleared first; the field is
        // rebuilt too, which puts the suggestion back in place of any typed text.
        this.field_146292_n.clear();
        int cx = this.field_146294_l / 2;
        int fieldWidth = 220;
        this.nameField = new GuiTextField(0, this.field_146289_q, cx - fieldWidth / 2, this.field_146295_m / 2 - 5, fieldWidth, 20);
        // Caps the name at 32 characters and focuses the field so typing goes straight into it.
        this.nameField.func_146203_f(32);
        this.nameField.func_146195_b(true);
        if (suggestedName != null && !suggestedName.isEmpty()) {
            this.nameField.func_146180_a(suggestedName);
            this.nameField.func_146202_e();
        }

        // The two 105-wide buttons with a 10-pixel gap span cx-110 to cx+110, matching the field's
        // 220 width.
        this.confirmButton = new GuiButton(ID_CONFIRM, cx - 110, this.field_146295_m / 2 + 32, 105, 20, "Confirm Name");
        this.field_146292_n.add(this.confirmButton);
        this.field_146292_n.add(new GuiButton(ID_CANCEL, cx + 5, this.field_146295_m / 2 + 32, 105, 20, "Cancel"));
        // Confirm starts disabled when there is no suggestion.
        updateConfirmState();
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        if (this.nameField != null) this.nameField.func_146178_a();
        updateConfirmState();
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == ID_CONFIRM && button.field_146124_l) submit();
        else if (button.field_146127_k == ID_CANCEL) this.field_146297_k.func_147108_a(null);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Enter submits only when Confirm is enabled and is never passed on to the field or the
        // base screen.
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            if (confirmButton != null && confirmButton.field_146124_l) submit();
            return;
        }
        // Keys the field consumes stop here; the rest go to the base screen's handling, which
        // closes the screen on Escape.
        if (nameField != null && nameField.func_146201_a(typedChar, keyCode)) {
            updateConfirmState();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Base handling dispatches button clicks first; the field then gets the click to focus or
        // place its cursor.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (nameField != null) nameField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        int cx = this.field_146294_l / 2;
        // Header lines sit 72, 50 and 34 pixels above the vertical centre.
        int top = this.field_146295_m / 2 - 72;
        this.func_73732_a(this.field_146289_q, TextFormatting.GOLD + "Name Your Baby", cx, top, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q,
                TextFormatting.YELLOW + "Baby's Gender: " + TextFormatting.WHITE + friendlyGender(gender),
                cx, top + 22, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q,
                TextFormatting.GRAY + "Gender is determined before naming and cannot be changed here.",
                cx, top + 38, 0xFFFFFF);
        // The label lines up with the field's left edge, just above it.
        this.func_73731_b(this.field_146289_q, "Name:", cx - 110, this.field_146295_m / 2 - 18, 0xFFFFFF);
        if (nameField != null) nameField.func_146194_f();
        // The base class draws the buttons last, over the text.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Keeps the game running while the screen is open.
     */
    @Override
    public boolean func_73868_f() { return false; }

    private void submit() {
        if (nameField == null) return;
        // Trims before checking, so a name of only spaces is ignored and the screen stays open; "
        // Ada " is sent as "Ada".
        String name = nameField.func_146179_b() == null ? "" : nameField.func_146179_b().trim();
        if (name.isEmpty()) return;
        NetworkHandler.CHANNEL.sendToServer(new PacketBabyNameSubmit(childId, name));
        this.field_146297_k.func_147108_a(null);
    }

    private void updateConfirmState() {
        if (confirmButton != null && nameField != null) {
            // Same trimmed non-empty rule as submit, so Confirm and Enter agree on when a name is
            // valid.
            confirmButton.field_146124_l = nameField.func_146179_b() != null && !nameField.func_146179_b().trim().isEmpty();
        }
    }

    /**
     * Matching ignores case and accepts underscore and hyphen spellings; null or any other key
     * shows "Unspecified".
     */
    private static String friendlyGender(String key) {
        if ("female".equalsIgnoreCase(key)) return "Female";
        if ("male".equalsIgnoreCase(key)) return "Male";
        if ("non_binary".equalsIgnoreCase(key) || "non-binary".equalsIgnoreCase(key)) return "Non-binary";
        return "Unspecified";
    }
}
