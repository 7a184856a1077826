/*
 * Watches a directory and every subdirectory present when watching starts, and reports file
 * creations to a listener. startWatching walks the tree with a stack and starts one inner observer
 * per directory. Each inner observer prefixes the event name with its directory and forwards it to
 * the outer onEvent, which passes only CREATE events to the listener. The outer observer's own
 * watch is never started, and directories added later are not picked up until stopWatching and
 * startWatching run again.
 */
package com.ads.mediation;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The type Recursive file observer.
 */
public class RecursiveFileObserver extends FileObserver {

    /**
     * Null while not watching; the null checks make repeated startWatching or stopWatching calls
     * do nothing.
     */
    List<SingleFileObserver> observers;
    /**
     * The Mask.
     */
    int mask;
    /**
     * The Path.
     */
    String path;
    private FileCreatedListener listener;

    /**
     * Instantiates a new Recursive file observer.
     *
     * @param path the path
     */
    public RecursiveFileObserver(String path) {
        this(path, ALL_EVENTS);
    }

    /**
     * Instantiates a new Recursive file observer.
     *
     * @param path the path
     * @param mask the mask
     */
    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        this.path = path;
        this.mask = mask;
    }

    /**
     * Sets file created listener.
     *
     * @param listener the listener
     */
    public void setFileCreatedListener(FileCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void startWatching() {
        if (observers != null) return;
        observers = new ArrayList<SingleFileObserver>();
        Stack<String> stack = new Stack<String>();
        stack.push(path);

        while (!stack.empty()) {
            String parent = stack.pop();
            observers.add(new SingleFileObserver(parent, mask));
            File path = new File(parent);
            File[] files = path.listFiles();
            // listFiles returns null for an unreadable path or a non-directory, which then gets
            // only its own observer.
            if (files == null) continue;
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory() && !files[i].getName().equals(".")
                    && !files[i].getName().equals("..")) {
                    stack.push(files[i].getPath());
                }
            }
        }
        for (int i = 0; i < observers.size(); i++)
            observers.get(i).startWatching();
    }

    @Override
    public void stopWatching() {
        if (observers == null) return;

        for (int i = 0; i < observers.size(); ++i)
            observers.get(i).stopWatching();

        observers.clear();
        observers = null;
    }

    @Override
    public void onEvent(int event, String path) {
        // Only events exactly equal to CREATE reach the listener, which runs on the observer's
        // event thread.
        if ((event == FileObserver.CREATE))
            if (listener != null)
                listener.onFileCreated(new File(path));
    }

    class SingleFileObserver extends FileObserver {
        private String path;

        /**
         * Instantiates a new Single file observer.
         *
         * @param path the path
         * @param mask the mask
         */
        public SingleFileObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // Event names are relative to the watched directory, so joining them gives the full
            // path, for example dir/a.jpg.
            String newPath = this.path + "/" + path;
            RecursiveFileObserver.this.onEvent(event, newPath);
        }
    }

    public interface FileCreatedListener {
        void onFileCreated(File createdFile);
    }
}
