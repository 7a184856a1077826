/*
 * Hands each posted event to the bus executor. Every enqueue stores one PendingPost and submits
 * one run, and each run takes one post and delivers it through invokeSubscriber.
 */
package com.ads.mediation;

/**
 * Posts events in background.
 */
class BackgroundPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventBus bus;

    BackgroundPoster(EventBus eventBus) {
        bus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        bus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        // A run with nothing to poll means the one-post-per-run pairing did not hold, and it is
        // raised as an IllegalStateException.
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        bus.invokeSubscriber(pendingPost);

    }
}
