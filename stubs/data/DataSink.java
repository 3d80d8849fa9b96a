/*
 * Stand-in for the sink of the privacy-policy SDK's data store (see com.meizu.flyme.policy.sdk.DataStoreImpl):
 * takes one update, a key and its value.
 */
package data;

public interface DataSink {
    void update(int key, Object value);
}
