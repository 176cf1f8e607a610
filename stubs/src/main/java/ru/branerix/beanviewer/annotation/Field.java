// Stand-in for the maker's UI framework (ru.branerix.beanviewer): one field variant (Object.class = not set).
package ru.branerix.beanviewer.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Field {
	String title();
	int order() default 0;
	Class<?> viewer() default Object.class;
	Class<?> content() default Object.class;
	Class<?> changeAction() default Object.class;
	String keyView() default "";
	boolean readOnly() default false;
	boolean visible() default true;
	boolean emptyItemPresent() default false;
	boolean showInManagerPanel() default false;
	String propertiesLayout() default "";
	String[] propertiesUI() default {};
	String[] propertiesField() default {};
	String[] validators() default {};
	PanelField[] panels() default {};
}
