package registry;

import service.ServiceHolder;

/**
 * One entry of a type-keyed registry: the holder serves every class assignable to type.
 */
public final class ServiceEntry {
    public final Class type;
    public final ServiceHolder holder;

    public ServiceEntry(Class type, ServiceHolder holder) {
        this.type = type;
        this.holder = holder;
    }
}
