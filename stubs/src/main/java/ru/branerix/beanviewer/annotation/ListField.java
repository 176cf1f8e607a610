// Stand-in for the maker's UI framework (ru.branerix.beanviewer): field variants on a bean getter.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListField {
	Field[] fields();
}
