/*
 * Holds a campaign player with the vote count, sign-up form fields and works. Only voteNumber can
 * be changed after loading, which lets the shown count be updated in place.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** A vote campaign player with votes, sign-up results and works. */
public class PlayerVOBean {
    private Player player;
    private int voteNumber;
    private List<PlayerViewResultBean> results = new ArrayList<>();
    private List<PlayerWorkVOBean> playerWorksList = new ArrayList<>();

    public Player getPlayer() {
        return player;
    }

    public int getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(int voteNumber) {
        this.voteNumber = voteNumber;
    }

    public List<PlayerViewResultBean> getResults() {
        return results;
    }

    public List<PlayerWorkVOBean> getPlayerWorksList() {
        return playerWorksList;
    }

    public static class Player {
        /**
         * Boxed Integer, so the id can be null, unlike the int ids in the other beans.
         */
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
