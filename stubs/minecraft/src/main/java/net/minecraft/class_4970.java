/* Stand-in for the game's BlockBehaviour (class_4970): what a block may override. */
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_4970 {
    /**
     * The properties are dropped here, while the game reads collision, sound, strength and more
     * from them.
     */
    protected class_4970(class_2251 properties) {
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_2248.method_9541(0, 0, 0, 16, 16, 16);
    }

    /** Using the block with an empty hand; by default nothing happens. */
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** The menu the block opens, or null. */
    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        return null;
    }

    /* Stand-in for BlockBehaviour.Properties. */
    public static class class_2251 {
        private class_3620 mapColor;
        private float strength;
        private class_2498 sound;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_9632(float strength) {
            this.strength = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 sound) {
            this.sound = sound;
            return this;
        }
    }
}
