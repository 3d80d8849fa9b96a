/*
 * Lazily created, process-wide singleton around one raw list that the palette views add themselves
 * to and remove themselves from directly. notifyColorChanged calls onColorChanged on each entry in
 * insertion order. getForClass scans the same list, under the instance lock, for an entry whose
 * type is a supertype of the given class.
 */
package flyme.support.v7.app.palette;

import java.util.ArrayList;

import registry.ServiceEntry;
import service.ServiceHolder;

public final class ColorListenerRegistry {
    public static ColorListenerRegistry instance;
    public final ArrayList items;

    public ColorListenerRegistry(int kind) {
        switch (kind) {
            case 1:
                this.items = new ArrayList();
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    /**
     * Synchronized, so two concurrent first calls cannot create two instances.
     */
    public static synchronized ColorListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ColorListenerRegistry(0);
        }

        return instance;
    }

    // returns the holder of the first entry whose type accepts the given class
    public ServiceHolder getForClass(Class type) {
        synchronized (this) {
            int size = this.items.size();
            for (int index = 0; index < size; index++) {
                ServiceEntry entry = (ServiceEntry) this.items.get(index);
                if (entry.type.isAssignableFrom(type)) {
                    return entry.holder;
                }
            }
            return null;
        }
    }

    public void notifyColorChanged(int color) {
        ArrayList listeners = this.items;
        // The size is read once, and every element is cast to ColorChangeListener, so an entry
        // that is not a listener throws ClassCastException.
        int size = listeners.size();
        for (int index = 0; index < size; index++) {
            ColorChangeListener listener = (ColorChangeListener) listeners.get(index);
            listener.onColorChanged(color);
        }

    }
}
