/* Replacement for the library's wait screen: shows its title until the server's screen replaces it; Escape goes back. */
package dev.caldara.nekorolibrary.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class WaitMenu extends class_437 {
    private final String id;
    private final class_437 parent;

    public WaitMenu(class_2561 title, String id, class_437 parent) {
        super(title);
        this.id = id;
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        String text = field_22785.getString() + "...";
        graphics.method_25303(field_22793, text, (field_22789 - field_22793.method_1727(text)) / 2, field_22790 / 2 - 4, 0xFFFFFF);
    }

    // gives up when the menu it waits for is no longer available
    @Override
    public void method_25393() {
        NekoroMenus.Menu menu = NekoroMenus.find(id);
        if (menu != null && !menu.available()) {
            method_25419();
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
