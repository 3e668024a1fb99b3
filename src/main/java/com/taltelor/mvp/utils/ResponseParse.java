/*
 * Parses fastjson text into ExtendMap values, one map for an object or a list of maps for an
 * array. Null or empty input skips parsing and yields an empty container, so callers can use the
 * typed getters without null checks.
 */
package com.taltelor.mvp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器返回的json字符串转换成ExtendMap。空字符串得到空的Map或空的List，不返回null。
 */
public class ResponseParse {

    public static ExtendMap<String, Object> parseMapData(String json) {
        ExtendMap<String, Object> map = new ExtendMap<>();
        // When parsing returns null, the map stays empty.
        JSONObject obj = StringUtils.isEmpty(json) ? null : JSON.parseObject(json);
        if (obj != null) {
            map.putAll(obj);
        }
        return map;
    }

    public static List<ExtendMap<String, Object>> parseMapListData(String json) {
        List<ExtendMap<String, Object>> list = new ArrayList<>();
        JSONArray array = StringUtils.isEmpty(json) ? null : JSON.parseArray(json);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ExtendMap<String, Object> map = new ExtendMap<>();
                // Each array element is copied into its own ExtendMap. Nested objects stay
                // fastjson values, which getString renders as json text.
                map.putAll(array.getJSONObject(i));
                list.add(map);
            }
        }
        return list;
    }
}
