// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

/** A directory entry (code, description) of the parameter catalogue; type 0..3 as TypeParameterViewer. */
public class SystemParameter extends Directories {
	private Integer type;
	private Class<?> className;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Class<?> getClassName() {
		return className;
	}

	public void setClassName(Class<?> className) {
		this.className = className;
	}

	/** Same parameter = same id (lists match a picked parameter against their values). */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof SystemParameter && getId() != null && getId().equals(((SystemParameter) o).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? System.identityHashCode(this) : getId().hashCode();
	}

	@Override
	public String toString() {
		return getDescription() == null ? String.valueOf(getCode()) : getCode() + " - " + getDescription();
	}
}
