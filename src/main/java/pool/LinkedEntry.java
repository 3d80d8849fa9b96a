package pool;

import java.util.ArrayList;

/**
 * One key of a grouped LRU map with the values stored under it; entries form a ring through prev
 * and next (a new entry links to itself).
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(ConnectionStateTask key) {
        this.key = key;
    }
}
