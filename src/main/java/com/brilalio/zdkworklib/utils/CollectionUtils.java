package com.brilalio.zdkworklib.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists and other collections.
 */
public class CollectionUtils {

    /** True for null or a collection without elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for a collection with at least one element. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
