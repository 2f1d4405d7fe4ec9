/*
 * Drives the owner's animation in 10 ms steps. Each run adds 10 to the owner's offset and applies
 * computeDisplacement of that value through setOffset. It then reposts itself, and keeps doing so
 * until cancel removes it from the handler.
 */
package com.cyvolio.tvassistant;

class VibrateAnimationTicker implements Runnable {

    VibrateAnimation owner;

    VibrateAnimationTicker(VibrateAnimation owner) {
        this.owner = owner;
    }

    public void scheduleNext() {
        this.owner.handler.postDelayed(this, 10L);
    }

    public void cancel() {
        this.owner.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        this.owner.offset += 10;
        int offset = this.owner.computeDisplacement(this.owner.offset);
        this.owner.setOffset(offset);
        this.scheduleNext();
    }
}
