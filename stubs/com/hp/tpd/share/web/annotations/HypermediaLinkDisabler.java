// Stand-in for the console framework: a method that tells whether a hypermedia link (rel + method) is enabled.
package com.hp.tpd.share.web.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HypermediaLinkDisabler {
    String rel();

    String method();
}
