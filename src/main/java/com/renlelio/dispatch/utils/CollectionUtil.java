/*
 * Null-tolerant helpers for checking and merging collections.
 */
package com.renlelio.dispatch.utils;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具, 参数可以为 null。
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 把 src 中 target 还没有 (按 equals) 的元素依次加到 target 末尾。
     */
    public static <T> void addAllIgnoreContains(List<T> target, List<T> src) {
        // Either list being null makes the call do nothing.
        if (target == null || src == null) {
            return;
        }
        for (T item : src) {
            // Duplicates inside src are added once: src [a, a] into an empty target gives [a].
            if (!target.contains(item)) {
                target.add(item);
            }
        }
    }

    public static <T> void addAll(List<T> target, List<T> src) {
        if (target == null || src == null) {
            return;
        }
        target.addAll(src);
    }
}
