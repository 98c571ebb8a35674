/*
 * Holds three int weak-configuration values, clientVersion, root and lockScreen. The constructor
 * sets them once, getters read them, and toString prints all three.
 */
package com.pritevex.go;

public class PritevexWeakConfigData {
    private int clientVersion;
    private int root;
    private int lockScreen;

    /**
     * The three ints are stored without checks, so callers must pass them in declared order.
     */
    public PritevexWeakConfigData(int clientVersion, int root,int lockScreen){
        this.clientVersion = clientVersion;
        this.root = root;
        this.lockScreen = lockScreen;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public int getRoot() {
        return root;
    }

    public int getLockScreen() {
        return lockScreen;
    }

    @Override
    public String toString() {
        return "PritevexWeakConfigData{" +
                "clientVersion=" + clientVersion +
                ", root=" + root +
                ", lockScreen=" + lockScreen +
                '}';
    }
}
