// Stand-in for Minecraft's Holder: a reference to a registered value (the UI click sound is handed out as one).
package net.minecraft.core;

public interface Holder<T> {
    /** value: the value held. */
    T m_203334_();

    /** A holder of a value that is already known. */
    final class Reference<T> implements Holder<T> {
        private final T value;

        private Reference(T value) {
            this.value = value;
        }

        // host hook: a reference holding a value that exists already.
        public static <T> Reference<T> direct(T value) {
            return new Reference<>(value);
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + value + "}";
        }
    }
}
