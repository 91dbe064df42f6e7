/*
 * Request body for changing a password: the user id plus the old and new password strings, set
 * separately and sent together.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 修改密码 请求实体
 */
public class RequestEditPwd {
    private int userId;//userid
    private String oldPwd;//旧密码
    private String newPwd;//新密码

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
