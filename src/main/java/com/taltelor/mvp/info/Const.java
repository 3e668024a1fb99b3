/*
 * Holds the JSON key names that BaseModel reads when checking replies, plus shared static strings
 * that start empty and can be reassigned from anywhere in the program.
 */
package com.taltelor.mvp.info;

public class Const {

    public interface Data_tag {

        /**
         * 封装实体类
         */
        String T_USER = "T_User";
    }


    public interface json_tag {
        String tag_code = "code";
        String tag_data = "data";
        String msg = "msg";
    }


    public static String packageName = "";
    public static String packageVersion = "";
    public static String timeStamp = "";
    public static String token = "";


    public static String is_change_sessionId = "";
}
