/*
 * Runs queued subscriber deliveries on the bus executor through one drain loop. enqueue adds a
 * PendingPost under the object lock and submits this runnable only when the scheduled flag is
 * clear. run keeps delivering until a timed poll comes back empty. It then polls again under the
 * same lock before clearing the flag. Because of that recheck, a post that races with the exit is
 * either drained by this loop or sees the flag cleared and schedules a new run.
 */
package com.ads.mediation;

import android.util.Log;

final class AsyncPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventBus bus;
    /**
     * Volatile because enqueue and run set and read it on different threads.
     */
    private volatile boolean scheduled;

    AsyncPoster(EventBus eventBus) {
        bus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if(!scheduled) {
                scheduled = true;
                bus.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while(true) {
                    PendingPost pendingPost = queue.poll(1000);
                    if(pendingPost == null) {
                       synchronized (this){
                           pendingPost = queue.poll();
                           if(pendingPost == null) {
                               scheduled = false;
                               return;
                           }
                       }
                    }
                    bus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the drain loop with a warning; the finally block still clears
                // the flag so a later enqueue can reschedule.
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            scheduled = false;
        }
    }
}
