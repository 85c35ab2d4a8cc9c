/*
 * Sends a colour string and a task id to projectTask/setcolour, both set through chained setters
 * that return this.
 */
package com.jalnoto.pmcs.http.request.common;

public final class SetColourApi extends BaseApi<SetColourApi>{


    private String colour;
    private int taskId;


    public SetColourApi setColour(String colour) {
        this.colour = colour;
        return this;
    }

    public SetColourApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "projectTask/setcolour";
    }
}
