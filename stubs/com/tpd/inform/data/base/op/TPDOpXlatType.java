// Stand-in for the array client API: a translated value passed to operations (e.g. an object-set type).
package com.tpd.inform.data.base.op;

import com.tpd.inform.data.base.TPDXlatType;

import java.math.BigInteger;

public class TPDOpXlatType extends TPDXlatType {
    private BigInteger value;

    public TPDOpXlatType() {
    }

    public static TPDOpXlatType build(BigInteger value, String shortDescription, String description) {
        TPDOpXlatType x = new TPDOpXlatType();
        x.setValue(value);
        x.setShortDescription(shortDescription);
        x.setDescription(description);
        return x;
    }

    public BigInteger getValue() { return value; }
    public void setValue(BigInteger value) { this.value = value; }
}
