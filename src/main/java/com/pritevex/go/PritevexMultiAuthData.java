/*
 * Pairs a count with the record list. The count is stored as given, not computed from rows, and
 * has no getter here. getItemList returns the rows list itself.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * The multi-factor records with their count, as built by makeData.
 */
public class PritevexMultiAuthData {
    private int count;
    private ArrayList<PritevexMultiAuthItem> itemList;

    public PritevexMultiAuthData(int count, ArrayList<PritevexMultiAuthItem> rows) {
        this.count = count;
        this.itemList = rows;
    }

    public ArrayList<PritevexMultiAuthItem> getItemList() {
        return itemList;
    }
}
