package com.evsatro.model;

/**
 * A ranking reward: the courier's own rank and reward, or a rule giving the reward of a rank.
 */
public class RankReward {
    private String rank; // "0": no ranking
    private String rewardMoney;
    private String rewardOther;
    private String rewardOtherImage;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getRewardOther() {
        return rewardOther;
    }

    public void setRewardOther(String rewardOther) {
        this.rewardOther = rewardOther;
    }

    public String getRewardOtherImage() {
        return rewardOtherImage;
    }

    public void setRewardOtherImage(String rewardOtherImage) {
        this.rewardOtherImage = rewardOtherImage;
    }
}
