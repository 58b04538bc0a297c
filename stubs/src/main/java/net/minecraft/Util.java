// Stand-in for Minecraft's Util: the clock in milliseconds and memoizing of two-argument functions.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public final class Util {
    /** getMillis: a monotonic clock in milliseconds. */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    /** memoize: the function computes once per argument pair, then hands back the same result. */
    public static <A, B, R> BiFunction<A, B, R> m_143821_(BiFunction<A, B, R> function) {
        Map<List<Object>, R> cache = new ConcurrentHashMap<>();
        return (a, b) -> cache.computeIfAbsent(List.of(a, b), k -> function.apply(a, b));
    }
}
