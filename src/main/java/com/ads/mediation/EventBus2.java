package com.ads.mediation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one subscriber list per channel. A channel is created on first request and kept in the map
 * from then on.
 */
public class EventBus2 {
    private static HashMap<String, EventBus2> channels = new HashMap<>();
    /**
     * The default bus is separate from every named channel.
     */
    private static EventBus2 instance = new EventBus2();
    private CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private EventBus2() {

    }

    public static EventBus2 forChannel( @NonNull String channelName) {
        if (channels.containsKey(channelName)) {
            return channels.get(channelName);
        } else {
            EventBus2 eventBus = new EventBus2();
            channels.put(channelName, eventBus);
            return eventBus;
        }
    }

    public static EventBus2 getDefault() {
        return instance;
    }

    public void register( Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister( @NonNull Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post( @NonNull final Object event) {
        // Delivery runs on the worker scheduler, so post can return before any subscriber runs.
        // The copy-on-write list lets register and unregister run during delivery; each post sees
        // the list as it was when iteration began.
        Observable.create(new ObservableOnSubscribe<Subscriber>() {
            @Override
            public void subscribe( ObservableEmitter<Subscriber> e) throws Exception {

                for ( Subscriber subscriber : subscribers) {
                    e.onNext(subscriber);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Subscriber>() {
                    @Override
                    public void onNext(Subscriber value) {
                        try {
                            value.onEvent(event);
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    public interface Subscriber {
        void onEvent( Object event);
    }
}
