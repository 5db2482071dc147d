// Stand-in for the array client API: create parameters of a host.
package com.tpd.inform.data.host.op;

import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.TPDHostPersona;

public class TPDCreateHost extends TPDBaseOp {
    private TPDHostPersona persona;
    private TPDHostDescriptors descriptors;
    private TPDAddPath paths;

    // The last three arguments (always null in the module) are kept as plain objects.
    public TPDCreateHost(String name, String domain, TPDHostPersona persona, TPDHostDescriptors descriptors,
            TPDAddPath paths, Object location, Object comment, Object contact) {
        super(name);
        setDomain(domain);
        this.persona = persona;
        this.descriptors = descriptors;
        this.paths = paths;
    }

    public TPDHostPersona getPersona() { return persona; }
    public TPDHostDescriptors getDescriptors() { return descriptors; }
    public TPDAddPath getPaths() { return paths; }
}
