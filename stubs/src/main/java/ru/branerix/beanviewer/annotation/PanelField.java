// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a toolbar / sub-panel attached to a field.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PanelField {
	ActionField[] actions() default {};
	String name() default "";
	int order() default 0;
	ClassView[] classView() default {};
}
