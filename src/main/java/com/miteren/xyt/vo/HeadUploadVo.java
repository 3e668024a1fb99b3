/*
 * Holds the code and msg fields of a head-upload response.
 */
package com.miteren.xyt.vo;

public class HeadUploadVo {

    public int code;
    public String msg;
}
