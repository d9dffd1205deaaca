/*
 * Generic error and success callback; launchApp reports failures through onError with a text
 * message.
 */
package org.weltedex.memory;

public interface MessageCallback<D>
{
	void onError(D msg);
	void onSuccess(D msg);
}
