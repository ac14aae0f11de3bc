/*
 * Replacement for the library's container screen: a window with the registered menus in a left column, a header and
 * a top row of buttons, an optional right button panel, a content area and the player inventory below it.
 */
package dev.caldara.nekorolibrary.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

public abstract class NekoroContainerMenu<M extends class_1703> extends class_465<M> {
    private static final int WIDTH = 320;
    private static final int MARGIN = 6;
    private static final int MENU_W = 44;
    private static final int CONTENT_X = MARGIN + MENU_W + 6;
    private static final int CONTENT_Y = 28;
    private static final int PANEL_W = 84;
    private static final int ROW = 18;

    private final String id;
    private final Map<FlatButton, NekoroMenus.Menu> menuButtons = new LinkedHashMap<>();
    private int inventoryX;
    private int inventoryY;
    private int hotbarY;
    private int topX;
    private int rightY;

    protected NekoroContainerMenu(M menu, class_1661 inventory, class_2561 title, String id) {
        super(menu, inventory, title);
        this.id = id;
        this.field_2792 = WIDTH;
    }

    // sets the window height through placeInventory
    protected abstract void placeWindow();

    // slot positions: the 3 inventory rows end `gap` + 4 px above the hotbar; relative to the window's top left
    protected void placeInventory(int x, int hotbarY, int gap) {
        this.inventoryX = x;
        this.hotbarY = hotbarY;
        this.inventoryY = hotbarY - 3 * ROW - 4 - gap;
        this.field_2779 = hotbarY + ROW + MARGIN;
    }

    protected void initMenu() {
    }

    protected boolean rightPanel() {
        return false;
    }

    protected class_2561 header() {
        return field_22785;
    }

    protected void renderContent(class_332 graphics, float partialTick, int mouseX, int mouseY) {
    }

    @Override
    protected void method_25426() {
        placeWindow();
        super.method_25426();
        topX = field_2776 + field_2792 - MARGIN;
        rightY = contentTop();
        menuButtons.clear();
        int y = contentTop();
        for (NekoroMenus.Menu menu : NekoroMenus.menus()) {
            FlatButton button = method_37063(new FlatButton(field_2776 + MARGIN, y, MENU_W, 16,
                    class_2561.method_43471("nekoro.menu." + menu.id), b -> {
                        if (!menu.id.equals(id) && menu.available()) {
                            menu.open(this);
                        }
                    }));
            button.selected = menu.id.equals(id);
            menuButtons.put(button, menu);
            y += ROW;
        }
        initMenu();
    }

    protected FlatButton addTopButton(FlatButton button) {
        button.method_46421(topX - button.method_25368());
        button.method_46419(field_2800 + 4);
        topX -= button.method_25368() + 2;
        return method_37063(button);
    }

    protected FlatButton addRightButton(FlatButton button) {
        button.method_46421(contentRight() + 4);
        button.method_46419(rightY);
        button.method_25358(PANEL_W);
        button.method_53533(16);
        rightY += ROW;
        return method_37063(button);
    }

    protected int contentLeft() {
        return field_2776 + CONTENT_X;
    }

    protected int contentTop() {
        return field_2800 + CONTENT_Y;
    }

    protected int contentRight() {
        return field_2776 + field_2792 - MARGIN - (rightPanel() ? PANEL_W + 4 : 0);
    }

    protected int contentWidth() {
        return contentRight() - contentLeft();
    }

    // one box per inventory slot placed as placeInventory says, 1 px around the slot's item
    protected void renderSlotBoxes(class_332 graphics) {
        for (int i = 0; i < 36; i++) {
            int x = field_2776 + inventoryX - 1 + i % 9 * ROW;
            int y = field_2800 - 1 + (i < 9 ? hotbarY : inventoryY + (i / 9 - 1) * ROW);
            FlatButton.box(graphics, FlatButton.ICON_BOX, x, y, ROW, ROW);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        FlatButton.box(graphics, FlatButton.DIALOG, field_2776, field_2800, field_2792, field_2779);
        menuButtons.forEach((button, menu) -> button.field_22763 = button.selected || menu.available());
        graphics.method_27535(field_22793, header(), field_2776 + MARGIN, field_2800 + 10, 0xFFFFFF);
        renderContent(graphics, partialTick, mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        menuButtons.forEach((button, menu) -> {
            int color = menu.dotColor();
            if (color == 0) {
                return;
            }
            int x = button.method_46426() + button.method_25368() - 5;
            graphics.method_25294(x, button.method_46427() + 1, x + 4, button.method_46427() + 5, color);
            List<class_2561> tooltip = menu.dotTooltip();
            if (!tooltip.isEmpty() && mouseX >= button.method_46426() && mouseX < button.method_46426() + button.method_25368()
                    && mouseY >= button.method_46427() && mouseY < button.method_46427() + 16) {
                graphics.method_51434(field_22793, tooltip, mouseX, mouseY);
            }
        });
    }
}
