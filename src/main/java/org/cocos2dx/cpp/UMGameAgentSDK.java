/*
 * Passes level, item-use and player-level events straight to UMGameAgent, one call each.
 */
package org.cocos2dx.cpp;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Hands the game's statistics to UMeng's game agent.
 */
public class UMGameAgentSDK {
    public static void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public static void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    public static void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    // 道具 id 用掉一个，价格 coin
    public static void use(int id, int coin) {
        // Each call reports exactly one item used, with coin as its price; use(7, 50) is logged as
        // "use 7 x1 price 50.0".
        UMGameAgent.use(String.valueOf(id), 1, coin);
    }

    public static void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }
}
