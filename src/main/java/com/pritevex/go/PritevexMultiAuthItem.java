/*
 * Holds one second-authentication record as read-only values. The constructor sets them, getters
 * read them, and there are no setters.
 */
package com.pritevex.go;

public class PritevexMultiAuthItem {
    private String id; //二次认证单号
    private String userId; // 用户ID
    private int state; //认证状态
    private int authCount; //二次认证次数
    private String createTime; // 创建时间
    private String expireTime; // 过期时间

    /**
     * The constructor applies no checks. Both times stay as the strings passed in, unparsed, and
     * state and authCount are stored without range validation, so any int is accepted.
     */
    public PritevexMultiAuthItem(String id,String userId,int state,int authCount,String createTime, String expireTime){
        this.id = id;
        this.userId =userId;
        this.state = state;
        this.authCount = authCount;
        this.createTime= createTime;
        this.expireTime = expireTime;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getState() {
        return state;
    }

    public int getAuthCount() {
        return authCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
