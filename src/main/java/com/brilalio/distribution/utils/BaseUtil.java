/*
 * Static null-and-blank checks for strings and lists, shared by the other utilities.
 */
package com.brilalio.distribution.utils;

import java.util.List;

/**
 * 常用的空值判断
 */
public class BaseUtil {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 任意一个为空即返回 true
     */
    public static boolean isEmpty(String str1, String str2) {
        return isEmpty(str1) || isEmpty(str2);
    }

    /**
     * True only when the string has at least one non-whitespace character.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Both null and size zero count as empty.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
