/*
 * Subclasses implement callBack. makeData packs six int scores, in the data constructor's order,
 * into the PritevexTrustLevelData that a caller passes with respCode.
 */
package com.pritevex.go;

public abstract class PritevexTrustLevelDataCallBack {
    public PritevexTrustLevelData makeData(int finalScore,int scoreLevel,int abnormalBehavior,int weakConfig,int ultraVires,int antiVir){
        return new PritevexTrustLevelData(finalScore,scoreLevel,abnormalBehavior,weakConfig,ultraVires,antiVir);
    }
    public abstract void callBack(int respCode,  PritevexTrustLevelData message);
}
