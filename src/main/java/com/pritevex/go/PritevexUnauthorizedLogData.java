/*
 * Holds one page of log rows with its paging counters and a code, all fixed at construction. Only
 * the row list has an accessor, and it is the very list passed in as rows, so the caller and this
 * object share it.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * One page of unauthorized access log rows with its paging counts, as built by makeData.
 */
public class PritevexUnauthorizedLogData {
    private int total;
    private int size;
    private int current;
    private int pages;
    private int code;
    private ArrayList<PritevexUnauthorizedLogItem> itemList;

    public PritevexUnauthorizedLogData(int total, int size, int current, int pages, int code, ArrayList<PritevexUnauthorizedLogItem> rows) {
        this.total = total;
        this.size = size;
        this.current = current;
        this.pages = pages;
        this.code = code;
        this.itemList = rows;
    }

    public ArrayList<PritevexUnauthorizedLogItem> getItemList() {
        return itemList;
    }
}
