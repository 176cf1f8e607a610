/*
 * Id filter viewer narrowed to a single Long. setValue wraps a lone Long into a one-element array,
 * and getValue returns the first id, or null for a null or empty array. The "contentclazz"
 * property can name a class to use instead of the inherited content class. If that class is not
 * found, the stack trace is printed and the inherited class stays.
 */
package ru.raltezo.common.ui.directories;

import ru.branerix.beanviewer.core.UIFactory;

public class FRCAsyncViewerForIdSingle<T> extends FRCAsyncDirectoryViewerForID<T> {

	public FRCAsyncViewerForIdSingle(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public Object getValue() {
		Object o = super.getValue();
		if ( o == null ) return null;
		Long[] ll = (Long[]) o;
		if ( ll.length > 0){
			return ll[0];
		}else{
			return null;
		}
	}
	@Override
	public void setValue(Object object) {
		if ( object == null ){
			super.setValue(null);
		}else if ( object instanceof Long){
			Long[] ll = new Long[1];
			ll[0] = (Long) object;
			super.setValue(ll);
		}else{
			super.setValue(object);
		}
	}
	
	public Class<?> getContentClass() {
		if(content!= null) return content;
		return super.getContentClass();
	}
	
	Class<?> content = null;
	@Override
	public void setPropertyField(String key, String value) {
		if("contentclazz".equals(key)){
			try {
				content = Class.forName(value);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		super.setPropertyField(key, value);
	}
}
