/*
 * Login reply: stat, message, and a user object with id, user name and head picture string.
 */
package com.cyverel.dev.driver.entity.json;

public class LoginResponse {
    private String stat;
    private String message;
    private User data;

    public String getStat() {
        return stat;
    }
    public String getMessage() {
        return message;
    }
    public User getData() {
        return data;
    }

    public static class User {
        /**
         * userId is an int here, while RegistResponse carries the user id as a String.
         */
        private int userId;
        private String userName;
        private String headPic;
        public int getUserId() {
            return userId;
        }
        public String getUserName() {
            return userName;
        }
        public String getHeadPic() {
            return headPic;
        }
    }
}
