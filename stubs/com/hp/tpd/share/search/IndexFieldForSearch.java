// Stand-in for the console framework: marks a model property for the console's search index.
package com.hp.tpd.share.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IndexFieldForSearch {
}
