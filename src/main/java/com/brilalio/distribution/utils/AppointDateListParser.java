/*
 * Turns the untyped content of the appointment-date response into a list of trimmed, non-blank
 * strings. parse chooses a path by the runtime type of the content. Every candidate item then goes
 * through add, which takes a date field from map items and formats the value through toText.
 */
package com.brilalio.distribution.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 预约日期列表接口的 content 没有固定类型（Gson 解析为 Object），在这里统一转成字符串列表
 */
public class AppointDateListParser {

    /**
     * content 为 List 时逐项取字符串（对象项取 appointDate / date 字段，整数型数字去掉 ".0"），
     * 为字符串时按 JSON 数组解析，不是 JSON 则按逗号拆分；null 得到空列表。空项跳过。
     */
    public static ArrayList<String> parse(Object content) {
        ArrayList<String> list = new ArrayList<>();
        if (content == null) {
            return list;
        }
        if (content instanceof Collection) {
            for (Object o : (Collection<?>) content) {
                add(list, o);
            }
        } else if (content instanceof String) {
            String s = ((String) content).trim();
            // Text starting with "[" is read as a JSON array; a malformed array is logged and the
            // list stays empty, because the exception is raised before any item is added.
            if (s.startsWith("[")) {
                try {
                    Object[] arr = new Gson().fromJson(s, Object[].class);
                    if (arr != null) {
                        for (Object o : arr) {
                            add(list, o);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Example: "a, b,,c" gives [a, b, c], because add trims each part and drops the
                // empty one.
                for (String part : s.split(",")) {
                    add(list, part);
                }
            }
        } else {
            // Any other single value, such as a number or a map, yields at most one entry.
            add(list, content);
        }
        return list;
    }

    private static void add(ArrayList<String> list, Object o) {
        String value = null;
        if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            // appointDate wins whenever the key exists, even with a null value; date is read only
            // when appointDate is absent.
            Object v = map.containsKey("appointDate") ? map.get("appointDate") : map.get("date");
            value = v == null ? null : toText(v);
        } else if (o != null) {
            value = toText(o);
        }
        if (!BaseUtil.isEmpty(value)) {
            list.add(value.trim());
        }
    }

    private static String toText(Object o) {
        // Gson reads untyped JSON numbers as Double, so 20 would print as "20.0"; whole values go
        // through longValue and give "20", while 20.5 stays "20.5".
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }
}
