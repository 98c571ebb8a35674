/*
 * Stores one page of rows together with its counters. Only the row list has an accessor; total,
 * size, current, pages and code are kept as passed in. The rows argument becomes itemList, and
 * getItemList returns that same list instance rather than a copy.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * One page of abnormal log rows with its paging counts, as built by makeData.
 */
public class PritevexAbnormalLogData {
    private int total;
    private int size;
    private int current;
    private int pages;
    private int code;
    private ArrayList<PritevexAbnormalLogItem> itemList;

    public PritevexAbnormalLogData(int total, int size, int current, int pages, int code, ArrayList<PritevexAbnormalLogItem> rows) {
        this.total = total;
        this.size = size;
        this.current = current;
        this.pages = pages;
        this.code = code;
        this.itemList = rows;
    }

    public ArrayList<PritevexAbnormalLogItem> getItemList() {
        return itemList;
    }
}
