/*
 * Carries six int scores of a trust-level result. The constructor sets them once, getters read
 * them, and toString prints all six for logging.
 */
package com.pritevex.go;

public class PritevexTrustLevelData {
    private int FinalScore;      //信任等级值
    private int ScoreLevel;      //信任等级值等级
    private int AbnormalBehavior; //异常行为
    private int WeakConfig;       //弱配置
    private int UltraVires;       //越权操作
    private int AntiVir;          //反病毒

    /**
     * All six parameters are ints, so a swapped argument compiles without error and lands in the
     * wrong field. The order must match the declaration. No range checks are applied.
     */
    public PritevexTrustLevelData(int FinalScore, int ScoreLevel, int AbnormalBehavior, int WeakConfig, int UltraVires, int AntiVir) {
        this.FinalScore = FinalScore;
        this.ScoreLevel = ScoreLevel;
        this.AbnormalBehavior = AbnormalBehavior;
        this.WeakConfig = WeakConfig;
        this.UltraVires = UltraVires;
        this.AntiVir = AntiVir;
    }

    public int getFinalScore() {
        return FinalScore;
    }

    public int getScoreLevel() {
        return ScoreLevel;
    }

    public int getAbnormalBehavior() {
        return AbnormalBehavior;
    }

    public int getWeakConfig() {
        return WeakConfig;
    }

    public int getUltraVires() {
        return UltraVires;
    }

    public int getAntiVir() {
        return AntiVir;
    }

    @Override
    public String toString() {
        // Prints each field under its capitalized name. For example, a FinalScore of 80 appears as
        // "PritevexTrustLevelData{FinalScore=80, ...}".
        return "PritevexTrustLevelData{" +
                "FinalScore=" + FinalScore +
                ", ScoreLevel=" + ScoreLevel +
                ", AbnormalBehavior=" + AbnormalBehavior +
                ", WeakConfig=" + WeakConfig +
                ", UltraVires=" + UltraVires +
                ", AntiVir=" + AntiVir +
                '}';
    }
}
