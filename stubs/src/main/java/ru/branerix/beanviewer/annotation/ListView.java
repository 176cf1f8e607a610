// Stand-in for the maker's UI framework (ru.branerix.beanviewer): view annotation of a bean class.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListView {
	View[] views();
}
