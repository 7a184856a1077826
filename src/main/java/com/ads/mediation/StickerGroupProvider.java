/*
 * Exposes a list of sticker groups through the StickerProvider interface, so callers index and
 * search groups the same way they do items. Subclasses supply the initial groups. The list is
 * copy-on-write, so iterating it while another thread replaces groups does not throw.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StickerGroupProvider<T extends StickerGroupBase> implements StickerProvider {
    private List<T> groups;
    private final Context context;

    @Override
    public ImageSource getItem(int index) {
        return this.getGroup(index);
    }

    @Override
    public ImageSource findItem(String name) {
        return this.findGroup(name);
    }

    protected abstract Collection<? extends T> createGroups();

    /**
     * createGroups runs inside this constructor, before any subclass field initialisers, so it
     * must not rely on subclass state.
     */
    StickerGroupProvider(Context context) {
        this.context = context;
        this.groups = new CopyOnWriteArrayList();
        this.groups.addAll(this.createGroups());
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount2() {
        return this.groups.size();
    }

    /**
     * Returns null for an empty list, but an index outside a non-empty list throws.
     */
    public StickerGroupBase getGroup(int postion) {
        StickerGroupBase group = null;
        if (this.groups != null && this.groups.size() > 0) {
            group = this.groups.get(postion);
        }

        return group;
    }

    public StickerGroupBase findGroup(String name) {
        StickerGroupBase found = null;

        for(int i = 0; i < this.groups.size(); ++i) {
            StickerGroupBase image = this.groups.get(i);
            if (image.getName().compareTo(name) == 0) {
                found = image;
                break;
            }
        }

        return found;
    }

    @Override
    public boolean hasName(String name) {
        return false;
    }

    public List<T> getGroups() {
        return this.groups;
    }
}
