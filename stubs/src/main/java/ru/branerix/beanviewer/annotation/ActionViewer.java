// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a page button.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ActionViewer {
	Class<?> clazz();
	Check[] checks() default {};
}
