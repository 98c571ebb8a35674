package com.pritevex.go;

import java.util.ArrayList;

/**
 * The multi-factor records with their count, as built by makeData.
 */
public class PritevexMultiAuthData {
    private int countId;
    private ArrayList<PritevexMultiAuthItem> itemList;

    public PritevexMultiAuthData(int countId, ArrayList<PritevexMultiAuthItem> rows) {
        this.countId = countId;
        this.itemList = rows;
    }

    public ArrayList<PritevexMultiAuthItem> getItemList() {
        return itemList;
    }
}
