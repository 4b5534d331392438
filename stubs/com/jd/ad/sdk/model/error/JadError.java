// Stand-in for the JD ad SDK: a load error.
package com.jd.ad.sdk.model.error;

public class JadError {
    private final Integer code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
