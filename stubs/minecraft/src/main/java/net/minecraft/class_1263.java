/* Stand-in for the game's Container (class_1263): numbered item slots. */
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    // the most this container holds of that stack in one slot
    int method_58350(class_1799 stack);
}
