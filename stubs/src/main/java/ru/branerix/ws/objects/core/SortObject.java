// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;

public class SortObject implements Serializable {
	public static final int DIRECTION_ASC = 0;
	public static final int DIRECTION_DESC = 1;

	private String name;
	private int direction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public static SortObject getInstance(String name, int direction) {
		SortObject so = new SortObject();
		so.setName(name);
		so.setDirection(direction);
		return so;
	}
}
