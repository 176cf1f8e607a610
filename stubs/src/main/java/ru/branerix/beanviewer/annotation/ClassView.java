// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a filter sub-form of a field.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ClassView {
	String name();
	Class<?> clazz();
	Class<?> extractor();
	String keyView() default "";
}
