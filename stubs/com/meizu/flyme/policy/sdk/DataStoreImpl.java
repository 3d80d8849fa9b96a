/*
 * Stand-in for the maker's privacy-policy SDK data store com.meizu.flyme.policy.sdk.DataStoreImpl:
 * only the sink it hands updates to (a data.DataSink), which CallbackValueRunnable's data-store kind reads.
 */
package com.meizu.flyme.policy.sdk;

public class DataStoreImpl {
    public Object sink;
}
