/*
 * Serialization configuration holding eight lists of filters and processors that a JsonWriter
 * consults per property. Lists are created lazily by their getters, and creating any one clears
 * defaultFlag, which turns off direct writing for this instance. addFilter sorts a filter into
 * every list whose interface it implements. The apply and process methods always run the writer's
 * own list first and then this config's list.
 */
package com.ads.mediation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class SerializeConfig
{
    protected List<PropertyWriteFilter> propertyFilters = null;
    protected List<NameWriteFilter> nameFilters = null;
    protected List<Matcher> valueFilters = null;
    protected List<ValueProcessor> valueProcessors = null;
    protected List<NameFilter> nameProcessors = null;
    protected List<PropertyFilter> preFilters = null;
    protected List<LabelFilter> labelFilters = null;
    protected List<ContextProcessor> contextProcessors = null;

    /**
     * Stays true only while no list getter has created a list; isDirectWritable requires it.
     */
    protected boolean defaultFlag = true;

    /**
     * Calling any of these getters, even just to read, creates the list and clears defaultFlag.
     */
    public List<PropertyWriteFilter> getPropertyFilters()
    {
        if (propertyFilters == null)
        {
            propertyFilters = new ArrayList<PropertyWriteFilter>();
            defaultFlag = false;
        }
        return propertyFilters;
    }

    public List<NameWriteFilter> getNameFilters()
    {
        if (nameFilters == null)
        {
            nameFilters = new ArrayList<NameWriteFilter>();
            defaultFlag = false;
        }
        return nameFilters;
    }

    public List<NameFilter> getNameProcessors()
    {
        if (nameProcessors == null)
        {
            nameProcessors = new ArrayList<NameFilter>();
            defaultFlag = false;
        }
        return nameProcessors;
    }

    public List<PropertyFilter> getPreFilters()
    {
        if (preFilters == null)
        {
            preFilters = new ArrayList<PropertyFilter>();
            defaultFlag = false;
        }
        return preFilters;
    }

    public List<LabelFilter> getLabelFilters()
    {
        if (labelFilters == null)
        {
            labelFilters = new ArrayList<LabelFilter>();
            defaultFlag = false;
        }
        return labelFilters;
    }

    public List<Matcher> getValueFilters()
    {
        if (valueFilters == null)
        {
            valueFilters = new ArrayList<Matcher>();
            defaultFlag = false;
        }
        return valueFilters;
    }

    public List<ContextProcessor> getContextProcessors()
    {
        if (contextProcessors == null)
        {
            contextProcessors = new ArrayList<ContextProcessor>();
            defaultFlag = false;
        }
        return contextProcessors;
    }

    public List<ValueProcessor> getValueProcessors()
    {
        if (valueProcessors == null)
        {
            valueProcessors = new ArrayList<ValueProcessor>();
            defaultFlag = false;
        }
        return valueProcessors;
    }

    /**
     * A filter implementing several interfaces lands in several lists; null is ignored. The
     * mapping is by interface: PropertyFilter goes to preFilters, NameFilter to nameProcessors,
     * Matcher to valueFilters.
     */
    public void addFilter(Marker filter)
    {
        if (filter == null)
        {
            return;
        }
        if (filter instanceof PropertyFilter)
        {
            this.getPreFilters().add((PropertyFilter) filter);
        }
        if (filter instanceof NameFilter)
        {
            this.getNameProcessors().add((NameFilter) filter);
        }
        if (filter instanceof ValueProcessor)
        {
            this.getValueProcessors().add((ValueProcessor) filter);
        }
        if (filter instanceof ContextProcessor)
        {
            this.getContextProcessors().add((ContextProcessor) filter);
        }
        if (filter instanceof Matcher)
        {
            this.getValueFilters().add((Matcher) filter);
        }
        if (filter instanceof PropertyWriteFilter)
        {
            this.getPropertyFilters().add((PropertyWriteFilter) filter);
        }
        if (filter instanceof NameWriteFilter)
        {
            this.getNameFilters().add((NameWriteFilter) filter);
        }
        if (filter instanceof LabelFilter)
        {
            this.getLabelFilters().add((LabelFilter) filter);
        }
    }

    /**
     * Returns false at the first filter that rejects the property, checking the writer's
     * preFilters before this config's; with both lists null it returns true.
     */
    public boolean applyPreFilters(JsonWriter writer, Object object, String propertyName)
    {
        if (writer.preFilters != null)
        {
            for (PropertyFilter propertyPreFilter : writer.preFilters)
            {
                if (!propertyPreFilter.apply(writer, object, propertyName))
                {
                    return false;
                }
            }
        }

        if (preFilters != null)
        {
            for (PropertyFilter propertyPreFilter : preFilters)
            {
                if (!propertyPreFilter.apply(writer, object, propertyName))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same short-circuit order as applyPreFilters, using each Matcher's matches result for the
     * object, key and value.
     */
    public boolean applyValueFilters(JsonWriter writer, Object object, String key, Object propertyValue)
    {
        if (writer.valueFilters != null)
        {
            for (Matcher valueFilter : writer.valueFilters)
            {
                if (!valueFilter.matches(object, key, propertyValue))
                {
                    return false;
                }
            }
        }

        if (valueFilters != null)
        {
            for (Matcher valueFilter : valueFilters)
            {
                if (!valueFilter.matches(object, key, propertyValue))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Chains the name through every processor, each getting the previous result: key "userName"
     * might become "user_name" in a writer processor, and the config's processors then receive
     * "user_name".
     */
    protected String applyNameProcessors(JsonWriter writer, Object object, String key, Object propertyValue)
    {
        String name = key;
        if (writer.nameProcessors != null)
        {
            for (NameFilter nameFilter : writer.nameProcessors)
            {
                name = nameFilter.process(object, name, propertyValue);
            }
        }

        if (nameProcessors != null)
        {
            for (NameFilter nameFilter : nameProcessors)
            {
                name = nameFilter.process(object, name, propertyValue);
            }
        }

        return name;
    }

    /**
     * Optionally stringifies numbers and booleans, optionally parses a JSON-text property, then
     * passes the value through writer value processors, config value processors, writer context
     * processors and config context processors, each receiving the previous output.
     */
    protected Object processValue(JsonWriter writer, FieldWriter property, Object object, String propertyName, Object propertyValue)
    {
        if (propertyValue != null) /*则属性值不为空*/
        {
            typed:
            {
                // Stringifying applies when the output stream enables it globally or the
                // property's feature bits include the WriteNonStringValueAsString mask.
                if (writer.out.writeNonStringValueAsString || (property != null && (property.getFeatures() & SecureMode.WriteNonStringValueAsString.mask) != 0))
                {
                    boolean isRefValue = propertyValue instanceof Number || propertyValue instanceof Boolean; /*是否为数字或者是布尔值，返回true或者false*/

                    if (isRefValue) /*如果是数字或布尔值*/
                    {
                        String format = null;
                        // Only numbers with a non-null property consult a format; booleans always
                        // fall to toString, so true becomes "true".
                        if ((propertyValue instanceof Number) && property != null) /** 如果是一个Number派生类且属性不为空*/
                        {
                            format = property.getFormat(); /*获得格式配置*/
                        }

                        if (format != null) /*如果配置了format*/
                        {
                            // With format "0.00", 3.14159 becomes "3.14".
                            DecimalFormat decimalFormat = new DecimalFormat(format); /*格式转换*/
                            propertyValue = decimalFormat.format(propertyValue);
                            // Leaving the labelled block skips the JSON-value parse below, so a
                            // stringified value is never reparsed.
                            break typed; /*跳出去*/
                        }
                        else /*没配置format*/
                        {
                            propertyValue = propertyValue.toString(); /*直接toString*/
                            break typed; /*跳出去*/
                        }
                    }
                }
                // The value is cast to String, so a JSON-value property must hold text here or a
                // ClassCastException follows.
                if (property != null&& property.isJsonValue()) /*属性不为空且标记为JSON值*/
                {
                    propertyValue = JSON.parse((String) propertyValue); /*则解析属性值*/
                }
            }
        }

        // These stages run even when the value is null, so processors must accept null.
        if (writer.valueProcessors != null) /*写入器的值处理器不为空*/
        {
            for (ValueProcessor valueProcessor : writer.valueProcessors)
            {
                propertyValue = valueProcessor.process(object, propertyName, propertyValue);
            }
        }

        if (valueProcessors != null) /*值处理器不为空*/
        {
            for (ValueProcessor valueProcessor : valueProcessors)
            {
                propertyValue = valueProcessor.process(object, propertyName, propertyValue);
            }
        }

        if (writer.contextProcessors != null) /*写入器的上下文处理器不为空*/
        {
            for (ContextProcessor contextProcessor : writer.contextProcessors)
            {
                // Context processors also get the property, which may be null when processValue is
                // called without one.
                propertyValue = contextProcessor.process(property, object, propertyName, propertyValue);
            }
        }

        if (contextProcessors != null)
        {
            for (ContextProcessor contextProcessor : contextProcessors)
            {
                propertyValue = contextProcessor.process(property, object, propertyName, propertyValue);
            }
        }

        return propertyValue;
    }

    /**
     * All three must hold: the output's directEnabled, an untouched defaultFlag, and the writer's
     * writeDirect.
     */
    protected boolean isDirectWritable(JsonWriter writer)
    {
        return writer.out.directEnabled && defaultFlag && writer.writeDirect;
    }
}
