/*
 * A HashMap whose typed getters never return null. getString turns any value into text. getInt and
 * getDouble take Number values directly and parse strings otherwise. getBoolean takes a Boolean or
 * parses the text. A missing key gives "", 0 or false.
 */
package com.taltelor.mvp.utils;

import java.util.HashMap;

/**
 * 扩展的Map，按类型取值。缺少的键取到 ""、0 或 false，不会返回null。
 */
public class ExtendMap<K, V> extends HashMap<K, V> {

    /**
     * 数字、布尔和嵌套的json都转成字符串
     */
    public String getString(Object key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * 数字字符串（如 "1"）也能取到
     */
    public int getInt(Object key) {
        Object value = get(key);
        // Number values are converted directly, and getInt truncates: 2.9 gives 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String str = getString(key);
        // A string such as "12" parses to 12. Text that is not an integer, such as "abc" or "1.5",
        // makes Integer.parseInt throw NumberFormatException.
        return str.equals("") ? 0 : Integer.parseInt(str);
    }

    public double getDouble(Object key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String str = getString(key);
        return str.equals("") ? 0 : Double.parseDouble(str);
    }

    public boolean getBoolean(Object key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only the text "true", in any letter case, gives true; anything else gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
