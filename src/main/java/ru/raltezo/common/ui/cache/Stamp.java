/*
 * A serializable pair of a cached value and its trial number. Saving works only if the value
 * itself is serializable.
 */
package ru.raltezo.common.ui.cache;

import java.io.Serializable;

public class Stamp implements Serializable{

	public Stamp(Object obj, long trial) {
		super();
		this.obj = obj;
		this.trial = trial;
	}
	long trial;
	Object obj;
	public long getTrial(){
		return trial;
	}
	public Object getObject(){
		return obj;
	}
}
