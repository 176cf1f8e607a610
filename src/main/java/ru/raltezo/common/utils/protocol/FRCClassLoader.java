/*
 * Subclasses ClassLoader without adding or overriding anything, so all behaviour is inherited.
 */
package ru.raltezo.common.utils.protocol;

public class FRCClassLoader extends ClassLoader{
	
}
