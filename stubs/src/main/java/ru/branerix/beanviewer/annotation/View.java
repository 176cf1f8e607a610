// Stand-in for the maker's UI framework (ru.branerix.beanviewer): one view (page variant) of a bean class.
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface View {
	String title();
	String keyView() default "";
	String[] layoutKeys() default {};
	ActionViewer[] actions() default {};
}
