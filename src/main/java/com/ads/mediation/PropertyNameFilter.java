package com.ads.mediation;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerialContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Decides per property whether to serialize it, checking owner type, excluded names, nesting depth
 * and allowed names in that order.
 */
public class PropertyNameFilter implements PropertyPreFilter {
    private final Set<String> allowedNames = new HashSet<String>();
    private final Set<String> excludedNames = new HashSet<String>();
    private int maxDepth = 0;
    private final Class<?> type;

    public PropertyNameFilter(Class<?> type, String... allowedNames) {
        this.type = type;
        for (String allowedName : allowedNames) {
            // Null names are dropped.
            if (allowedName != null) this.allowedNames.add(allowedName);
        }
    }

    public PropertyNameFilter(String... allowedNames) {
        this(null, allowedNames);
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    /**
     * Serialization only will be active to this depth.  Beyond that
     * no values will be serialized.  If not set, the default is zero (not active).
     * Setting this to a value greater than 0 makes the depth limit active.
     * @param maxDepth max depth to serialize.
     */
    public void setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public Class<?> getType() {
        return type;
    }

    public Set<String> getAllowedNames() {
        return allowedNames;
    }

    public Set<String> getExcludedNames() {
        return excludedNames;
    }

    @Override
    public boolean apply(JSONSerializer writer, Object object, String name) {
        // Null objects and objects outside type are not filtered.
        if (object == null) return true;
        if (type != null && !type.isInstance(object)) return true;
        // Exclusion wins over the allow-list.
        if (excludedNames.contains(name)) return false;

        // Depth counts the writer's context chain. With maxDepth 2, a third nested context rejects
        // the property.
        if (maxDepth > 0) {
            SerialContext serialContext = writer.getContext();
            int depth = 0;
            while (serialContext != null) {
                depth = depth + 1;
                if (depth > maxDepth) return false;
                serialContext = serialContext.parent;
            }
        }

        // An empty allow-list admits every name that got this far.
        if (allowedNames.size() == 0) return true;
        return allowedNames.contains(name);
    }
}
