/*
 * Wraps a single EQGraph in an object whose final field never changes.
 */
package app.eq.curve;

import com.meizu.earphone.telvaza.eq.EQGraph;

public final class GraphHolder {
    public final EQGraph graph;

    public GraphHolder(EQGraph eQGraph) {
        this.graph = eQGraph;
    }
}
