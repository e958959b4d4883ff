/*
 * Holds one player work: a list of images and a PlayerWorks that carries the video url and cover.
 * Both getters replace null with an empty object and keep it.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** A player's work: images and an optional video. */
public class PlayerWorkVOBean {
    private List<ActivityImageBean> images = new ArrayList<>();
    private PlayerWorks playerWorks;

    public List<ActivityImageBean> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public PlayerWorks getPlayerWorks() {
        if (playerWorks == null) {
            // An empty PlayerWorks returns null for both the video url and the cover, so callers
            // still have to check those values.
            playerWorks = new PlayerWorks();
        }
        return playerWorks;
    }

    public static class PlayerWorks {
        private String videoUrl;
        private String videoCover;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }
    }
}
