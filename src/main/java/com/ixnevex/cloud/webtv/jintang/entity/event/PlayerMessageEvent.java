package com.ixnevex.cloud.webtv.jintang.entity.event;

/** Vote campaign refresh: message ("updateAct", "updatePlayerList") and the player id. */
public class PlayerMessageEvent {
    private final String message;
    private final Integer id;

    public PlayerMessageEvent(String message, Integer id) {
        this.message = message;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getId() {
        return id;
    }
}
