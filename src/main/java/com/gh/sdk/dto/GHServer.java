package com.gh.sdk.dto;

/**
 * @Description: Obtained on the server side
 */
public class GHServer {
    //Call back data
    private Server server;
    //Whether the interface is successful or not
    private boolean isSuccess;

    public Server getServer() {
        return server;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
