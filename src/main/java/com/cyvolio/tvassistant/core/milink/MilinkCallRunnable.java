package com.cyvolio.tvassistant.core.milink;

/**
 * One call to the box, run on the adapter's worker and kept until its reply.
 */
class MilinkCallRunnable implements Runnable {
    final MilinkAdapter owner;
    final String method;
    final String packageName;
    final long marketId;
    final String apkPath;

    MilinkCallRunnable(MilinkAdapter owner, String method, String packageName, long marketId, String apkPath) {
        this.owner = owner;
        this.method = method;
        this.packageName = packageName;
        this.marketId = marketId;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        owner.perform(this);
    }
}
