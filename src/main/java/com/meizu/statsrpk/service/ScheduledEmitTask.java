/*
 * Runs one emit pass for a worker when a scheduler fires it, handing the stored RpkEmitterWorker
 * to RpkEmitterWorker.emitEvent whatever type value was given.
 */
package com.meizu.statsrpk.service;

public final class ScheduledEmitTask implements Runnable {
    public final int type;
    public final RpkEmitterWorker emitter;

    public ScheduledEmitTask(RpkEmitterWorker emitterWorker, int type) {
        this.type = type;
        this.emitter = emitterWorker;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                RpkEmitterWorker.emitEvent(emitter);
                break;
            default:
                RpkEmitterWorker.emitEvent(emitter);
                break;
        }
    }
}
