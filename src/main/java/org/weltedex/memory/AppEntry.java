/*
 * Plain holder for one running user app's process name, label and icon.
 */
package org.weltedex.memory;

import android.graphics.drawable.Drawable;

public class AppEntry
{
	public String processName;
	public CharSequence label;
	public Drawable icon;
}
