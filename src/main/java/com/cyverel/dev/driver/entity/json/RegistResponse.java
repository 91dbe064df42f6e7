/*
 * Reply to registration or password reset: stat, message, and the user's id and name. The id here
 * is a String, unlike the int in LoginResponse.
 */
package com.cyverel.dev.driver.entity.json;

public class RegistResponse {
    private String stat;
    private String message;
    private Regist data;

    public String getStat() {
        return stat;
    }
    public String getMessage() {
        return message;
    }
    public Regist getData() {
        return data;
    }

    public static class Regist {
        private String userId;
        private String userName;
        public String getUserId() {
            return userId;
        }
        public String getUserName() {
            return userName;
        }
    }
}
