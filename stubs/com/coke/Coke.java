// Stand-in for the outside encryption library com.coke (Coke), which can't be had here.
// Pass-through: it encodes and decodes nothing, so the SDK's hidden strings stay as they are.
package com.coke;

public class Coke {

    public static String dr(String text) {
        return text;
    }

    public static String ep(String text) {
        return text;
    }
}
