/*
 * Request body for checking a ticket: the user id, the run id matching LineResponse.Lines jobId,
 * and the ticket text.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 验证票据 请求实体
 */
public class RequestJP {
    private int userId;//userid
    private int jobId;//车次id
    private String ticket;//票据

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
