/*
 * Shape of the verification-code reply: a stat, a message, and a data object holding verifyCode.
 * The fields have only getters, so nothing in the client sets them.
 */
package com.cyverel.dev.driver.entity.json;

public class CodeResponse {
    private String stat;
    private String message;
    private Code data;

    public String getStat() {
        return stat;
    }
    public String getMessage() {
        return message;
    }
    public Code getData() {
        return data;
    }

    public static class Code {
        private String verifyCode;
        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
