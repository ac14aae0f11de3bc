/* Stand-in for the game's MenuProvider (class_3908): a menu with its title. */
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
