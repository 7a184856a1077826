/*
 * Holds fastjson serialization metadata for a bean type: its class, its JSONType annotation, two
 * names, a feature bit set and two FieldSerializer arrays.
 */
package com.ads.mediation;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.FieldSerializer;

public class SerializeBeanInfo {

    protected final Class<?>               beanType;

    protected final JSONType               jsonType;

    protected final String                 typeName;

    protected final String                 name;

    protected int                          features;

    protected final FieldSerializer        serializers[], deserializers[];

    public SerializeBeanInfo(Class<?> typeName, JSONType jsonType, String type, String subType, int typeKey, FieldSerializer[] unwrappedFields, FieldSerializer[] fields){

        this.beanType = typeName;
        this.jsonType = jsonType;
        // The parameters are assigned crosswise: type goes to name, subType to typeName, typeKey
        // to features, unwrappedFields to serializers, and fields to deserializers.
        this.name = type;
        this.typeName = subType;
        this.features = typeKey;
        this.serializers = unwrappedFields;
        this.deserializers = fields;
    }
}
