/*
 * Single-method callback; the clean task passes the finished result text to onResult once.
 */
package org.weltedex.memory;

public interface ResultCallback<D>
{
	void onResult(D msg);
}
