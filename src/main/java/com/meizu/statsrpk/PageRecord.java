/*
 * Records one opened page: its name, plus its start on both the wall clock and the
 * elapsed-since-boot clock.
 */
package com.meizu.statsrpk;

public final class PageRecord {

    public String pageName;
    public long startElapsed;
    public long startTime;

}
