/*
 * Fastjson codec that writes strings as JSON strings and reads JSON values into String,
 * StringBuffer or StringBuilder. Reading takes a fast path when the current token is a string
 * literal, and parseString also accepts integer literals by their text; any other value is parsed
 * fully and converted with toString. A JSON null reads as null.
 */
package com.ads.mediation;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class StringSerializer implements ObjectDeserializer, ObjectSerializer {

    /**
     * The codec keeps no state, so this one object can be registered wherever a string codec is
     * needed.
     */
    public static StringSerializer INSTANCE = new StringSerializer();

    public StringSerializer(){

    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType,
                      int features) throws IOException {
        // A non-String argument fails here with ClassCastException.
        String strVal = (String) object;

        writeString(serializer, strVal);
    }

    public void writeString(JSONSerializer serializer, String strVal) {
        SerializeWriter out = serializer.out;

        // Passing WriteNullStringAsEmpty lets the writer emit an empty string instead of null when
        // that feature is turned on.
        if (strVal == null) {
            out.writeNull(SerializerFeature.WriteNullStringAsEmpty);
            return;
        }

        out.writeString(strVal);
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        if (clazz == StringBuffer.class) {
            JSONLexer lexer = parser.lexer;

            // token 4: string literal, token 16: comma
            if (lexer.token() == 4) {
                String val = lexer.stringVal();
                // nextToken(16) advances past the literal, telling the lexer a comma is the likely
                // next token inside an object or array.
                lexer.nextToken(16);

                return (T) new StringBuffer(val);
            }

            // Any other value is parsed and turned into text, so 42 becomes a StringBuffer holding
            // "42".
            Object objVal = parser.parse();
            if (objVal == null) {
                return null;
            }

            return (T) new StringBuffer(objVal.toString());
        }

        if (clazz == StringBuilder.class) {
            JSONLexer lexer = parser.lexer;
            if (lexer.token() == 4) {
                String val = lexer.stringVal();
                lexer.nextToken(16);
                return (T) new StringBuilder(val);
            }
            Object objVal = parser.parse();
            if (objVal == null) {
                return null;
            }
            return (T) new StringBuilder(objVal.toString());
        }

        // Every other target type, String included, is handled by parseString.
        return (T) parseString(parser);

    }

    public static <T> T parseString(DefaultJSONParser parser) {
        JSONLexer lexer = parser.getLexer();

        if (lexer.token() == 4) {
            String val = lexer.stringVal();
            lexer.nextToken(16);

            return (T) val;
        }

        // token 2: integer literal
        if (lexer.token() == 2) {
            // numberString keeps the literal as written, so 12345678901234567890 is returned
            // intact with no numeric overflow.
            String val = lexer.numberString();
            lexer.nextToken(16);

            return (T) val;
        }

        // Decimals, booleans, objects and arrays are parsed fully and returned as their toString
        // text.
        Object objVal = parser.parse();
        if (objVal == null) {
            return null;
        }

        return (T) objVal.toString();
    }

    @Override
    public int getFastMatchToken() {
        return 4;
    }

}
