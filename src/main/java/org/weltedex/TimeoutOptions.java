/*
 * Fixed list of thirteen selectable numeric values, from 0 up to 999.
 */
package org.weltedex;

public interface TimeoutOptions
{
	/** 可选的数值选项 */
	float[] OPTIONS = {0,0.5f,1,2,3,5,10,15,30,50,100,500,999};
}
