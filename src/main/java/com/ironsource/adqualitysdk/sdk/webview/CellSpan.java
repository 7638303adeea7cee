/*
 * Holds a row index, a column index, and a start and a stop time, each read through its own
 * getter. Only the four-argument constructor sets them, the no-argument one leaves every field
 * zero, and no ordering between start and stop is checked.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class CellSpan {

    private int rowIndex;
    private int columnIndex;

    private long startTime;
    private long stopTime;

    public CellSpan() {}

    public final long getStopTime() {
        return stopTime;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final long getStartTime() {
        return startTime;
    }

    public CellSpan(int rowIndex, int columnIndex, long startTime, long stopTime) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
}
