// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a field toolbar button.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ActionField {
	Class<?> clazz();
	Check[] checks() default {};
	String keyView() default "";
	boolean doubleclick() default false;
}
