/*
 * Holds string key names as public constants shared across the program.
 */
package com.cyralin.common.constant;

public class SecuritySpConstant {

    //CPU名称
    public static final String KEY_CPU_NAME = "cpu_name";


    public static final String KEY_BASESTATION_LIST_INFO = "basestation_list_info";

    public static final String KEY_ALBUM_COUNT = "album_count";
}
