// Stand-in for the console framework: the JSON body of a POST/PUT, read with Jackson 1.9.
package com.hp.tpd.share.converters;

import com.hp.tpd.share.BaseException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

public class JsonActionParameters<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String json;

    public JsonActionParameters(String json) {
        this.json = json;
    }

    public <C> C convert(Class<C> wrapperClass) throws BaseException {
        try {
            return MAPPER.readValue(json, wrapperClass);
        } catch (IOException | RuntimeException e) {
            throw badRequest(e);
        }
    }

    public Object getValue(String key) throws BaseException {
        JsonNode node;
        try {
            node = MAPPER.readTree(json);
        } catch (IOException | RuntimeException e) {
            throw badRequest(e);
        }
        JsonNode field = node == null ? null : node.get(key);
        if (field == null || field.isNull()) {
            return null;
        }
        if (field.isTextual()) {
            return field.getTextValue();
        }
        if (field.isBoolean()) {
            return field.getBooleanValue();
        }
        if (field.isNumber()) {
            return field.getNumberValue();
        }
        return field.toString();
    }

    private static BaseException badRequest(Exception e) {
        return new BaseException("Invalid request body: " + e.getMessage(), 400)
                .setExtendedErrorMessage("Errors.InvalidInput", String.valueOf(e.getMessage()));
    }
}
