// Stand-in for the maker's UI framework (ru.branerix.beanviewer): an access check "Service:method".
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Check {
	String checkId();
}
